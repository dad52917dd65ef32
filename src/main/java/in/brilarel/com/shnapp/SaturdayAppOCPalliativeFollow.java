/*
 * Lets a patient pick a Saturday time slot for a palliative follow-up, checks it with the booking
 * server, and opens the follow-up payment screen if the server approves. onCreate reads the date,
 * the earlier slot and the follow-up details from the launching intent, and a radio-group listener
 * keeps r1 in step with the checked button. login tests connectivity and the slot choice, then
 * starts SendHeadData, which sends time, date, case type and patient id off the main thread. The
 * server's reply, stored in the static chk, decides in onPostExecute between payment and the
 * already-booked toast.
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

public class SaturdayAppOCPalliativeFollow extends AppCompatActivity {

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
     * Cleaned server reply, written in doInBackground on the worker thread and read in
     * onPostExecute; being static, it is shared by every instance of this activity.
     */
    public static String chk;
    String album_id,case_type,patientname;
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturday_app_ocpalliative_follow);
        // Patient id comes from MainActivity.patientid() and is sent as patient_id with each
        // check.
        appoint = MainActivity.patientid();

        radioGroup1 = (RadioGroup) findViewById(R.id.name);
        sh1 = (TextView)findViewById(R.id.sh1);
        sh2 = (TextView)findViewById(R.id.sh2);
        sh3 = (TextView)findViewById(R.id.sh3);
        // Each checked button's label becomes the slot, trimmed and with inner spaces removed, so
        // a label " 10:30 AM " gives "10:30AM".
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb1=(RadioButton)findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                r1 = r1.replace(" ","");

            }
        });
        // The launching intent must carry extras, since date and r1 are read from its bundle with
        // no null check; album_id, case_type and patientname are only handed on to the payment
        // screen.
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        date = bundle.getString("date");
        album_id = i.getStringExtra("album_id");
        case_type = i.getStringExtra("case_type");
        patientname = i.getStringExtra("patientname");
        // r1 starts as the slot passed in and is replaced by the listener once the user checks a
        // button.
        r1 = bundle.getString("r1");

    }
    private Boolean validationSuccess() {

        boolean valid = true;

        // getCheckedRadioButtonId returns -1 when nothing is checked, which the <= 0 test catches.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            valid=false;
        }

        return valid;
    }

    /**
     * Click handler for the submit view: offline it only shows a toast; online it validates and
     * starts a new SendHeadData, one task per passing tap.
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

            Toast.makeText(SaturdayAppOCPalliativeFollow.this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }



    private class SendHeadData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SaturdayAppOCPalliativeFollow.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so it stays on screen until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            // Sent as the fixed text Palliative rather than the case_type read from the intent.
            params.add(new BasicNameValuePair("case_type", "Palliative"));
            params.add(new BasicNameValuePair("patient_id", appoint));

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2,params);
            if (response != null) {
                // Newlines are stripped so a reply of "1\n" matches "1"; a null reply leaves chk
                // null.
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

            // Reply "1" accepts the slot; finishing this screen keeps Back from returning to it.
            if("1".equals(chk)) {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast, null);



                Intent i = new Intent(SaturdayAppOCPalliativeFollow.this, Palliative_Follow_Payment.class);
                Bundle bundle = new Bundle();
                bundle.putString("r1", r1);
                bundle.putString("case_type", "Palliative");
                i.putExtra("album_id", album_id);
                i.putExtra("case_type", case_type);
                i.putExtra("patientname",patientname);
                // putExtras runs after putExtra, so the bundle's case_type of Palliative replaces
                // the value copied from the incoming intent.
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
