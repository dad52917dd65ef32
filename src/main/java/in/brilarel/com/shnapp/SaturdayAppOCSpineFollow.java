/*
 * Lets a patient pick a Saturday time slot for a spine pain follow-up, checks it with the booking
 * server, and opens the spine follow-up payment screen if the server approves. onCreate reads the
 * date, an earlier slot and the follow-up details from the launching intent, and a radio-group
 * listener keeps r1 equal to the checked button's label. login needs a connected network and a
 * checked button before starting SendHeadData, which sends time, date, case type and patient id on
 * a worker thread. The cleaned reply in the static chk decides in onPostExecute whether to go to
 * payment or show the already-booked toast.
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

public class SaturdayAppOCSpineFollow extends AppCompatActivity {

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
     * Static, so all instances of this activity share the last reply; written on the worker
     * thread, read after it ends.
     */
    public static String chk;
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";
    /**
     * These three stay null unless the intent supplies them, and are only passed on to the payment
     * screen.
     */
    String album_id=null;
    String case_type=null;
    String patientname=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturday_app_ocspine_follow);
        // Patient id from MainActivity.patientid(), sent with each check as patient_id.
        appoint = MainActivity.patientid();

        radioGroup1 = (RadioGroup) findViewById(R.id.name);
        sh1 = (TextView)findViewById(R.id.sh1);
        sh2 = (TextView)findViewById(R.id.sh2);
        sh3 = (TextView)findViewById(R.id.sh3);
        // The checked button's label, trimmed and with spaces removed, becomes the slot: " 11:00
        // AM " gives "11:00AM".
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb1=(RadioButton)findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                r1 = r1.replace(" ","");

            }
        });
        // getExtras must not be null here, as date and r1 are read from it directly.
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
		date = bundle.getString("date");
        album_id = i.getStringExtra("album_id");
        case_type = i.getStringExtra("case_type");
        patientname = i.getStringExtra("patientname");

        // Replaced by the listener once the user checks a button.
        r1 = bundle.getString("r1");

    }
    private Boolean validationSuccess() {

        boolean valid = true;

        // -1 from getCheckedRadioButtonId means no selection, caught by the <= 0 test.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            valid=false;
        }

        return valid;
    }

    /**
     * Submit click handler: offline it shows a toast and stops; online each tap that passes
     * validation starts a separate SendHeadData.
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

            Toast.makeText(SaturdayAppOCSpineFollow.this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }



    private class SendHeadData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SaturdayAppOCSpineFollow.this);
            pDialog.setMessage("Please wait...");
            // The user cannot dismiss it, so it stays up until onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            // Sent as the fixed Spine Pain, not the case_type taken from the intent.
            params.add(new BasicNameValuePair("case_type", "Spine Pain"));
            params.add(new BasicNameValuePair("patient_id", appoint));

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2,params);
            if (response != null) {
                // Stripping newlines lets "1\n" equal "1"; a null reply leaves chk null.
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

            // "1" accepts the slot; this screen then finishes so Back does not come back to it.
            if("1".equals(chk))
            {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast, null);



                Intent i = new Intent(SaturdayAppOCSpineFollow.this, Spine_Follow_Payment.class);
                Bundle bundle = new Bundle();
                bundle.putString("r1", r1);
                bundle.putString("case_type", "Spine Pain");
                i.putExtra("album_id", album_id);
                i.putExtra("case_type", case_type);
                i.putExtra("patientname",patientname);
                // Merged after putExtra, so the bundle's case_type of Spine Pain replaces the one
                // copied from the incoming intent.
                i.putExtras(bundle);
                startActivity(i);
                finish();

            }
            else if(chk != null && !chk.equals("No"))
            {
                // Any other non-null reply except "No" shows the already-booked toast; "No" and
                // null show nothing.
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
