/*
 * Lets a patient pick a Saturday time slot for a head-pain case and checks that slot with the
 * server before moving on to payment. onCreate reads the date and any earlier slot from the
 * launching intent, and keeps r1 in step with the radio selection. login checks connectivity and
 * that a slot is chosen, then starts SendHeadData. That task posts the time, date, case type and
 * patient id, keeps the reply in chk, and onPostExecute uses chk to either open the payment screen
 * or show an already-booked toast.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SaturdayAppOCHead extends AppCompatActivity {
    final Context context = this;

    public TextView sh1, sh2, sh3;

    /**
     * The last reply with its newlines removed, or empty when there was no reply. It is static, so
     * every instance of this screen shares it. It is written on the background thread before
     * onPostExecute reads it.
     */
    static public String chk;
    private ProgressDialog pDialog;
    /**
     * The patient id taken from MainActivity when the screen is created, and sent as patient_id.
     */
    String appoint;
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";

    String date;
    private String response;
    public RadioGroup radioGroup1;
    public String r1, r2, r3, r4;
    boolean error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.saturday_app_ochead);
        appoint = MainActivity.patientid();

        radioGroup1 = (RadioGroup) findViewById(R.id.name);
        sh1 = (TextView) findViewById(R.id.sh1);
        sh2 = (TextView) findViewById(R.id.sh2);
        sh3 = (TextView) findViewById(R.id.sh3);

        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Removes every space, not only the ends, so a label such as "10 30 am" is sent as
                // "1030am". A selection replaces any slot that came in with the intent.
                RadioButton rb1 = (RadioButton) findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                r1 = r1.replace(" ", "");
            }
        });

        Intent i = getIntent();
        // getExtras returns null when the intent carries no extras, so this screen expects to be
        // started with at least the date extra.
        Bundle b = i.getExtras();
        date = b.getString("date");
        // Seeds r1 with a slot passed in, so it holds a value before the user touches the group.
        r1 = b.getString("r1");
    }

    private Boolean validationSuccess() {
        Boolean b = true;
        // getCheckedRadioButtonId returns -1 when nothing is checked, so any value at or below
        // zero means no slot was picked and no request is sent.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            b = false;
        }
        return b;
    }

    public void login(View v) {
        ConnectivityManager cn = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // comes before isConnected is asked.
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected() == true) {
            if (validationSuccess()) {
                // Runs only when both the network check and the slot check pass. The task reads
                // r1, date and appoint from the activity.
                new SendHeadData().execute();
            }
        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    private class SendHeadData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(SaturdayAppOCHead.this);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so the screen stays blocked while the request runs.
            // onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {

            // Collect you POST parameters, first
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("case_type", "Head Pain"));
            params.add(new BasicNameValuePair("patient_id", appoint));

            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);
            // Removing newlines lets a reply of "1\n" compare equal to "1". A null reply becomes
            // the empty string, so onPostExecute never sees null.
            chk = response != null ? response.replace("\n", "") : "";
            if (response != null) {
                Log.d("Response: ", "> " + response);
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // There are three outcomes. "1" opens the payment screen with the slot and a fixed
            // case type. "No" or an empty chk, which includes no reply at all, shows nothing. Any
            // other text shows the already-booked toast.
            if (chk.equals("1")) {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                Intent i = new Intent(SaturdayAppOCHead.this, HeadachePaymentPage.class);
                Bundle b = new Bundle();
                b.putString("r1", r1);
                b.putString("case_type", "Head Pain");
                i.putExtras(b);
                startActivity(i);
                // finish removes this screen from the back stack, so going back from payment does
                // not return here.
                finish();
            } else if (!chk.equals("No") && !chk.isEmpty()) {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_already_booked_appointment,null);

                //create a toast object
                Toast toast = new Toast(context);

                //set the view of the toast
                toast.setView(layout);

                // The toast sits at the bottom centre, raised 200 pixels from the bottom edge.
                toast.setGravity(Gravity.BOTTOM|Gravity.CENTER,0,200);

                toast.setDuration(1000);
                toast.show();
            }
        }
    }
}
