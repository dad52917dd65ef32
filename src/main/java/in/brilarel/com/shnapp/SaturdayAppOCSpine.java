/*
 * Lets a patient pick a Saturday time slot for a spine pain visit, checks it with the booking
 * server, and opens the spine payment screen if the server approves. onCreate reads the date and
 * an earlier slot from the launching intent, and a radio-group listener overwrites r1 whenever a
 * button is checked. login requires a connected network and a checked button before starting
 * SendHeadData, which sends time, date, case type and patient id on a worker thread. The reply,
 * kept in the static chk, picks between opening payment and showing the already-booked toast in
 * onPostExecute.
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

public class SaturdayAppOCSpine extends AppCompatActivity {

    final Context context = this;
    public String r1,r2,r3,r4;
    public RadioGroup radioGroup1;
    public TextView sh1,sh2,sh3;
    String appoint;
	String date;
    boolean error;

    private String response;

    private ProgressDialog pDialog;
    /**
     * Reply with newlines removed; static, so every instance of this activity reads and writes the
     * same value.
     */
    public static String chk;
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturday_app_ocspine);
        // Patient id from MainActivity.patientid(), sent as patient_id.
        appoint = MainActivity.patientid();

        radioGroup1 = (RadioGroup) findViewById(R.id.name);
        sh1 = (TextView)findViewById(R.id.sh1);
        sh2 = (TextView)findViewById(R.id.sh2);
        sh3 = (TextView)findViewById(R.id.sh3);
        // A label such as " 9 AM " is trimmed and stripped of inner spaces, giving "9AM".
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb1=(RadioButton)findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                r1 = r1.replace(" ","");

            }
        });
        // The intent must carry extras, as the bundle is used without a null check.
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
		date = bundle.getString("date");

        // Kept until the user checks a button, at which point the listener replaces it.
        r1 = bundle.getString("r1");
	
    }


    /**
     * Blocks the request with a toast when getCheckedRadioButtonId gives -1, meaning no button is
     * checked.
     */
    private Boolean validationSuccess() {

        boolean valid = true;

        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            valid=false;
        }

        return valid;
    }

    /**
     * Submit click handler: without an active connected network only a toast appears; otherwise
     * each tap that passes validation starts its own SendHeadData.
     */
    public void login(View v){

        ConnectivityManager cn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();

        if (nf != null && nf.isConnected()==true ) {

            if (validationSuccess()) {
                new SendHeadData().execute();
            }

        }

        else {

            Toast.makeText(SaturdayAppOCSpine.this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Progress dialog on the UI thread, request on a worker thread, then result handling back on
     * the UI thread, with pDialog shared between the first and last steps.
     */
    private class SendHeadData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SaturdayAppOCSpine.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            // Case type is always sent as the fixed text Spine Pain.
            params.add(new BasicNameValuePair("case_type", "Spine Pain"));
            params.add(new BasicNameValuePair("patient_id", appoint));

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2,params);
            if (response != null) {
                // A reply of "1\n" becomes "1"; on a null reply chk is set to null so
                // onPostExecute does nothing visible.
                chk = response.replace("\n", "");
                Log.d("Response: ", "> " + response);

            } else {
                chk = null;
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing())
                pDialog.dismiss();

            // On "1" only r1 and the case type go to the payment page, and this screen finishes so
            // Back skips it.
            if("1".equals(chk)) {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast, null);



                Intent i = new Intent(SaturdayAppOCSpine.this, SpinePaymentPage.class);
                Bundle bundle = new Bundle();
                bundle.putString("r1", r1);
                bundle.putString("case_type", "Spine Pain");
                i.putExtras(bundle);
                startActivity(i);
                finish();

            }
            else if(chk != null && !chk.equals("No"))
            {
                // A non-null reply other than "No" shows the already-booked toast; "No" shows
                // nothing.
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_already_booked_appointment,null);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.setDuration(1000);
                toast.show();
            }
        }
    }
}
