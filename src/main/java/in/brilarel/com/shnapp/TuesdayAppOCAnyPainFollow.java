/*
 * Lets a patient choose a time slot for a follow-up "Any Pain" case and asks the server whether it
 * can be booked. It also carries the album id, case type and patient name from the launching
 * intent through to the follow-up payment screen. The radio listener keeps r1 set to the checked
 * slot. login checks connectivity and the selection before SendHeadData posts the time, date,
 * fixed case type and patient id, and stores the trimmed reply in the static chk. onPostExecute
 * opens Anypain_Follow_Payment on "1", shows the already-booked toast for any other non-empty
 * reply except "No", and otherwise does nothing.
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
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TuesdayAppOCAnyPainFollow extends AppCompatActivity {
    final Context context = this;
    /**
     * Static reply holder that every instance shares. The background thread writes it and
     * onPostExecute reads it after the task ends.
     */
    public static  String chk;
    private ProgressDialog pDialog;
    public String r1;
    public String r2;
    public String r3;
    public String r4;
    public TextView sh1, sh2, sh3;
    String appoint;
    boolean error;
    private String response;
    public RadioGroup radioGroup1;
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";
    /**
     * album_id, case_type and patientname are only read from the intent and passed on when the
     * check succeeds. They are never posted to the server.
     */
    String date,album_id=null,case_type=null,patientname=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuesday_app_ocany_pain_follow);
        appoint=MainActivity.patientid();
        radioGroup1 = (RadioGroup)findViewById(R.id.name);
        sh1=(TextView)findViewById(R.id.sh1);
        sh2=(TextView)findViewById(R.id.sh2);
        sh3=(TextView)findViewById(R.id.sh3);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup group, int checkedId )
            {

                RadioButton rb1 = (RadioButton) findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                // Removes every space, so "10:30 AM" becomes "10:30AM" before it is sent.
                r1=r1.replace(" ","");


            }
        });


        Intent i = getIntent();
        Bundle b=i.getExtras();
        // Throws if the intent has no extras, because getExtras would then return null.
        date=b.getString("date");
        // getStringExtra returns null for a missing key, so each of these three values may be null
        // and is forwarded that way.
        album_id=i.getStringExtra("album_id");
        case_type=i.getStringExtra("case_type");
        patientname=i.getStringExtra("patientname");
        r1=b.getString("r1");
    }
    private Boolean validationSuccess() {
        Boolean success = true;
        // getCheckedRadioButtonId gives -1 when no button is checked, which fails this test even
        // if r1 came from the intent.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            success = false;
        }



        return success;

    }
    /**
     * Shows the connection toast when offline. Otherwise it starts SendHeadData only if a slot is
     * checked.
     */
    public void login(View v){
        ConnectivityManager cn = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        final NetworkInfo nf = cn.getActiveNetworkInfo();

        if(nf != null && nf.isConnected()==true ){

            if(validationSuccess()==true ) {
                new SendHeadData().execute();
            }

        }
        else {

            Toast toast = Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG);
            toast.show();

        }
    }

    /**
     * Background Async Task that checks the selected booking slot
     * */

    private class SendHeadData extends AsyncTask<String, Void, Void> {


        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog that cannot be cancelled is created for each run and stored in pDialog
            // for onPostExecute to dismiss.
            pDialog = new ProgressDialog(TuesdayAppOCAnyPainFollow.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();



        }

        /**
         * Posting the booking check in background thread
         * */
        @Override
        protected Void doInBackground(String... arg) {

            List<NameValuePair> detaildata = new ArrayList<NameValuePair>();
            detaildata.add(new BasicNameValuePair("time", r1));
            detaildata.add(new BasicNameValuePair("date", date));
            // Posts the fixed "Any Pain" value, not the case_type read from the intent.
            detaildata.add(new BasicNameValuePair("case_type", "Any Pain"));
            detaildata.add(new BasicNameValuePair("patient_id", appoint));




            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, detaildata);

            // A reply of "1\n" becomes "1", and a null reply becomes "", which neither branch of
            // onPostExecute acts on.
            chk = response != null ? response.replace("\n","") : "";

            if (response != null) {

                Log.d("Response: ", "> " + response);
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // "1" goes to payment, "No" does nothing, and any other non-empty reply shows the already-booked
            // toast.
            if (chk.equals("1")) {



                // The follow-up payment screen receives the slot along with the three values
                // forwarded from the intent.
                Intent in = new Intent(TuesdayAppOCAnyPainFollow.this, Anypain_Follow_Payment.class);
                Bundle b = new Bundle();
                b.putString("r1", r1);
                b.putString("case_type","Any Pain");
                in.putExtra("album_id",album_id);
                // putExtras(b) runs after this line and copies b's "case_type" of "Any Pain" into
                // the same key. The receiver therefore gets "Any Pain", not the value read from
                // the intent.
                in.putExtra("case_type",case_type);
                in.putExtra("patientname",patientname);
                in.putExtras(b);
                startActivity(in);
                // Finishing after the launch removes this screen from the back stack, so Back does
                // not return to it.
                TuesdayAppOCAnyPainFollow.this.finish();


            }
            else if (!chk.equals("No") && !chk.isEmpty()) {

                Context context = getApplicationContext();
                LayoutInflater li = getLayoutInflater();
                View layout = li.inflate(R.layout.toast_already_booked_appointment, null);
                final Toast toast = new Toast(context);
                toast.setView(layout);
                // Centred horizontally at the bottom with a 200-pixel upward offset.
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 200);
                toast.setDuration(1000);
                toast.show();

            }

        }

    }
    /**
     * Returns true without inflating anything, so this screen shows no menu items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


}
