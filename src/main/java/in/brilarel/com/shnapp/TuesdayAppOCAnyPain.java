/*
 * Lets a patient choose a time slot for an "Any Pain" booking and asks the server whether it can
 * be booked before moving on to payment. onCreate reads the date and a starting time from the
 * intent, and the radio listener replaces the time with the checked slot. login checks
 * connectivity and the selection, then SendHeadData posts the time, date, a fixed case type and
 * the patient id, and keeps the reply in the static chk. On "1" the payment screen opens and this
 * one closes. A reply of "No" or no reply leaves the screen unchanged, and any other reply shows
 * the already-booked toast.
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

public class TuesdayAppOCAnyPain extends AppCompatActivity {
    final Context context = this;
    /**
     * Static, so every instance shares it. It is set on the background thread from the reply, with
     * newlines removed, or to "" when no reply came.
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
    /**
     * Booking-check endpoint. It receives a case type and no appointment id.
     */
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";
    String date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuesday_app_ocany_pain);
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
                // Removes every space, so a label such as "10:30 AM" is sent as "10:30AM".
                r1=r1.replace(" ","");


            }
        });


        Intent i = getIntent();
        Bundle b=i.getExtras();
        // Needs the intent to carry extras. If getExtras returns null, this line throws.
        date=b.getString("date");
        r1=b.getString("r1");
    }
    private Boolean validationSuccess() {
        Boolean success = true;
        // A value of -1 means nothing is checked. A time from the intent alone never passes this
        // check.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            success = false;
        }



        return success;

    }
    /**
     * Runs the check only when there is a connection and a slot is checked. Otherwise it shows a
     * toast and sends nothing.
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
            // A new dialog that cannot be cancelled is made for each run and kept in pDialog so
            // onPostExecute can dismiss it.
            pDialog = new ProgressDialog(TuesdayAppOCAnyPain.this);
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
            // The case type is always the fixed "Any Pain", however the screen was opened.
            detaildata.add(new BasicNameValuePair("case_type", "Any Pain"));
            detaildata.add(new BasicNameValuePair("patient_id", appoint));




            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, detaildata);

            // Turns a reply of "1\n" into "1", and a null reply into "" so the equals calls in
            // onPostExecute never see null.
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

            // A reply of "No", or an empty chk when no reply came, fails both tests. The screen
            // then stays open with nothing shown apart from the dismissed dialog.
            if (chk.equals("1")) {


                // The payment screen gets the slot as "r1" and the case type in one bundle.
                // Finishing this screen keeps Back from returning to the slot picker.
                Intent in = new Intent(TuesdayAppOCAnyPain.this, AnyPainPaymentPage.class);
                Bundle b = new Bundle();
                b.putString("r1", r1);
                b.putString("case_type","Any Pain");
                in.putExtras(b);
                startActivity(in);
                TuesdayAppOCAnyPain.this.finish();


            }
            else if (!chk.equals("No") && !chk.isEmpty()) {

                Context context = getApplicationContext();
                LayoutInflater li = getLayoutInflater();
                View layout = li.inflate(R.layout.toast_already_booked_appointment, null);
                final Toast toast = new Toast(context);
                toast.setView(layout);
                // Centred horizontally at the bottom, raised by a 200-pixel vertical offset.
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 200);
                toast.setDuration(1000);
                toast.show();

            }

        }

    }
    /**
     * Returns true without inflating a menu, so this screen adds no action-bar items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


}
