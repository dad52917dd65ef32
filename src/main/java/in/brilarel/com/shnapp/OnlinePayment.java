package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Pays for an online call: shows what is paid for (the case type when one is given, with the slot
 * time from r1 and the patient's name for a follow-up) and posts the payment with every extra the
 * screen was handed. The payment script answers 1 when the payment was made; then the home screen
 * comes back, otherwise the page stays.
 */
public class OnlinePayment extends AppCompatActivity {

    String appoint, time, paid_for, patientname;
    private ProgressDialog pDialog;
    private String response;
    private String URL_PAYMENT = "https://www.clinic-server.example/doctor/online_payment.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_payment);
        // The logged-in patient, posted as patient_id.
        appoint = MainActivity.patientid();
        Intent intent = getIntent();
        // Taken through slotTime() so that a subclass can leave it out. When it is null, no Time
        // line is shown and the time is posted as empty.
        time = slotTime();
        // An empty case_type extra still counts as given; only a missing one falls back to "Online
        // Call".
        paid_for = intent.hasExtra("case_type") ? intent.getStringExtra("case_type") : "Online Call";
        // Present only for follow-ups. When it is missing, the Patient line is left off.
        patientname = intent.getStringExtra("patientname");

        String details = "Paying for: " + paid_for;
        if (time != null) {
            details += "\nTime: " + time;
        }
        if (patientname != null) {
            details += "\nPatient: " + patientname;
        }
        ((TextView) findViewById(R.id.payment_details)).setText(details);
    }

    /** The slot time the call is booked for, which the slot screens hand on as r1. */
    String slotTime() {
        return getIntent().getStringExtra("r1");
    }

    public void pay(View v) {
        new Pay().execute();
    }

    private class Pay extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(OnlinePayment.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("patient_id", appoint));
            params.add(new BasicNameValuePair("paid_for", paid_for));
            params.add(new BasicNameValuePair("time", time));
            // Every extra is added after the fixed fields under its own name. An extra named like
            // a fixed field is posted as a second field of that name.
            ServiceHandler.addExtras(params, getIntent().getExtras());
            response = new ServiceHandler().makeServiceCall(URL_PAYMENT, 2, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A failed call is treated like a refusal: the page stays so the patient can press pay
            // again.
            if (response != null && response.replace("\n", "").equals("1")) {
                Toast.makeText(OnlinePayment.this, "Payment Successful", Toast.LENGTH_LONG).show();
                Intent i = new Intent(OnlinePayment.this, UserPanel.class);
                // Brings the existing home screen forward instead of stacking a new one. finish()
                // keeps back from returning to a finished payment.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(OnlinePayment.this, "Payment was not made, please try again", Toast.LENGTH_LONG).show();
            }
        }
    }
}
