/*
 * Lets a patient choose a new time slot for an existing online appointment and sends it to the
 * server. onCreate reads the date, the hospital appointment id and a starting time from the
 * launching intent. The radio-group listener then replaces that time whenever a slot is checked.
 * login checks connectivity and that a slot is checked, then runs SendHeadData, which posts the
 * time, date, patient id and appointment id off the main thread and keeps the reply in the static
 * chk. onPostExecute reads chk, then either opens UserPanel and closes this screen or shows the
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThursdayRescheduleOnline extends AppCompatActivity {
    final Context context = this;
    /**
     * Holds the server reply with its newlines removed, or an empty string when no reply came.
     * Because it is static, every instance of this activity shares it. The background thread
     * writes it before onPostExecute reads it on the main thread.
     */
    public static  String chk;
    private ProgressDialog pDialog;
    /**
     * The slot that is sent. It starts as the intent's "r1" extra and is replaced by the text of
     * the checked radio button, with all spaces removed.
     */
    public String r1;
    public String r2;
    public String r3;
    public String r4;
    public TextView sh1, sh2, sh3;
    String appoint;
    String id;
    boolean error;
    private String response;
    public RadioGroup radioGroup1;
    /**
     * Endpoint that receives the reschedule request built in doInBackground.
     */
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/update_book_appointment_for_online.php";
    String date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thursday_reschedule_online);
        appoint=MainActivity.patientid();
        radioGroup1 = (RadioGroup)findViewById(R.id.name);
        sh1=(TextView)findViewById(R.id.sh1);
        sh2=(TextView)findViewById(R.id.sh2);
        sh3=(TextView)findViewById(R.id.sh3);
        // The listener is set before the intent's r1 is read, so r1 keeps the intent value until
        // the user checks a button.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup group, int checkedId )
            {

                RadioButton rb1 = (RadioButton) findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                // Removes every space, not only the ones at the ends, so a label such as "10:30
                // AM" is sent as "10:30AM".
                r1=r1.replace(" ","");


            }
        });


        Intent i = getIntent();
        Bundle b=i.getExtras();
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with extras or this line throws.
        date=b.getString("date");
        // getStringExtra returns null when "hos_app_id" is missing, and that null then goes into
        // the request pairs as the appointment id.
        id=i.getStringExtra("hos_app_id");
        r1=b.getString("r1");
    }
    private Boolean validationSuccess() {
        Boolean success = true;
        // getCheckedRadioButtonId returns -1 when nothing is checked, and the <= 0 test catches
        // that. A time passed in the intent alone never passes this check.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            success = false;
        }



        return success;

    }
    /**
     * Both checks must pass before a task starts. Without a network it shows the long connection
     * toast. With no slot checked, validationSuccess shows its own toast. In either case nothing
     * is sent.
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
     * Background Async Task that sends the rescheduled appointment
     * */

    private class SendHeadData extends AsyncTask<String, Void, Void> {


        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each run creates a new dialog that cannot be cancelled and stores it in the shared
            // pDialog field, which onPostExecute dismisses.
            pDialog = new ProgressDialog(ThursdayRescheduleOnline.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();



        }

        /**
         * Posting the appointment in background thread
         * */
        @Override
        protected Void doInBackground(String... arg) {

            // The pairs are built on the background thread from the field values at the moment the
            // task runs.
            List<NameValuePair> detaildata = new ArrayList<NameValuePair>();
            detaildata.add(new BasicNameValuePair("time", r1));
            detaildata.add(new BasicNameValuePair("date", date));
            detaildata.add(new BasicNameValuePair("patient_id", appoint));
            detaildata.add(new BasicNameValuePair("hos_app_id", id));




            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, detaildata);

            // Stripping newlines makes a reply of "1\n" compare equal to "1". A null reply becomes
            // "", so onPostExecute can call equals safely and shows nothing for it.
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

            // Three outcomes: "1" means the reschedule was accepted, "No" shows nothing and keeps
            // the screen open, and any other non-empty reply shows the already-booked toast.
            if (chk.equals("1")) {
                // Shows the custom reschedule layout as a centred toast before the screen is left.
                Context context = getApplicationContext();
                LayoutInflater li = getLayoutInflater();
                View layout = li.inflate(R.layout.toast_reschedule, null);
                final Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(50);
                toast.show();



                // REORDER_TO_FRONT brings an existing UserPanel in this task to the front instead
                // of stacking a new copy. The accepted slot goes along as "r1".
                Intent in = new Intent(ThursdayRescheduleOnline.this, UserPanel.class);
                in.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle b=new Bundle();
                b.putString("r1", r1);
                in.putExtras(b);
                startActivity(in);
                // Finishing after startActivity removes this screen from the back stack, so Back
                // does not return to the slot picker.
                ThursdayRescheduleOnline.this.finish();


            }
            else if (!chk.equals("No") && !chk.isEmpty()) {

                Context context = getApplicationContext();
                LayoutInflater li = getLayoutInflater();
                View layout = li.inflate(R.layout.toast_already_booked_appointment, null);
                final Toast toast = new Toast(context);
                toast.setView(layout);
                // Centred horizontally at the bottom and raised by a 200-pixel vertical offset.
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 200);
                toast.setDuration(1000);
                toast.show();

            }

        }

    }
    /**
     * Inflates the appointment_back menu whose item ids onOptionsItemSelected handles. Returning
     * true lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.appointment_back, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch(item.getItemId())
        {

            // Each handled item starts its screen on top of this one without finishing it, then
            // reaches return true to mark the click as consumed. Ids that don't match go to the
            // superclass.
            case R.id.appointment:
                Intent i3 = new Intent(ThursdayRescheduleOnline.this,ChooseAppointment.class);
                startActivity(i3);
                break;
            case R.id.opencase:
                Intent i1 = new Intent(ThursdayRescheduleOnline.this,ViewCasesSelection.class);
                startActivity(i1);
                break;
            case R.id.newcase:
                Intent i = new Intent(ThursdayRescheduleOnline.this,NewCase.class);
                startActivity(i);
                break;
            case R.id.uploadreport:
                Intent i2 = new Intent(ThursdayRescheduleOnline.this,ViewReport.class);
                startActivity(i2);
                break;
            case R.id.counselling:
                Intent i4 = new Intent(ThursdayRescheduleOnline.this,Counselling.class);
                startActivity(i4);
                break;
            case R.id.helpful:
                Intent i5 = new Intent(ThursdayRescheduleOnline.this,HealthTips.class);
                startActivity(i5);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


}
