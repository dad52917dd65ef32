/*
 * Books an online-call slot for a date passed in by the launching screen, using the same flow as
 * the in-person booking screen. onCreate reads the date and patient id and keeps r1 updated from
 * the radio group. login requires a network and a checked slot before it starts SendHeadData. That
 * task posts time, date and patient_id to the online-call endpoint on a background thread and
 * keeps the newline-stripped reply in the static chk. On the UI thread, a "1" opens OnlinePayment
 * with the slot, and other replies follow the shared rules.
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

public class TuesdayAppointmentOC extends AppCompatActivity {

    final Context context = this;

    public RadioGroup radioGroup1;
    public TextView sh1,sh2,sh3;

    /**
     * r1 carries the chosen slot label, spaces removed. It is posted as "time" and then handed to
     * OnlinePayment.
     */
    public String r1, r2, r3, r4;

    String appoint;

    String date;

    private ProgressDialog pDialog;
    boolean error;

    private String response;
    /**
     * Online-call booking endpoint. Only a reply of exactly "1" after newline removal counts as
     * acceptance.
     */
    private String URL_NEW_PREDICTION = "https://www.appointments.example/doctor/online_call_booking.php";

    /**
     * One value for all instances because it is static. It is written in doInBackground before
     * onPostExecute reads it, so it is never null at that point.
     */
    public static String chk = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuesday_appointment_oc);

        // Patient id fetched once at creation and reused for the request and the open-case menu
        // route.
        appoint = MainActivity.patientid();

        radioGroup1 = (RadioGroup) findViewById(R.id.name);

        sh1=(TextView)findViewById(R.id.sh1);
        sh2=(TextView)findViewById(R.id.sh2);
        sh3=(TextView)findViewById(R.id.sh3);

        // Updates r1 each time the checked button changes, so the last selection wins.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb1 = (RadioButton) findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                // A label like "10:00 AM" is posted as "10:00AM" once the spaces are removed.
                r1 = r1.replace(" ", "");
            }
        });

        Intent i =getIntent();
        Bundle extras = i.getExtras();
        // Booking date supplied by the previous screen and posted as-is.
        date = extras.getString("date");
        // This seeds r1 from the launching intent. The listener replaces it when a slot is picked,
        // and validationSuccess sends nothing before that. The launcher must supply extras,
        // because getExtras() returns null when the intent carries none.
        r1 = extras.getString("r1");

    }

    /**
     * Returns false and shows a short toast when no slot is checked. A cleared RadioGroup reports
     * -1, which the zero-or-below test catches.
     */
    private Boolean validationSuccess()
    {
        Boolean success = true;
        //check if one option is selected
        if(radioGroup1.getCheckedRadioButtonId() <=0)
        {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            success = false;
        }
        return success;
    }

    /**
     * Order matters: connectivity first, then selection. Without a network, only the connection
     * toast appears and no task starts.
     */
    public void login(View v)
    {
        ConnectivityManager cn= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active, which is why the null test comes before isConnected.
        NetworkInfo nf=cn.getActiveNetworkInfo();

        if(nf != null && nf.isConnected()==true)
        {
            if(validationSuccess()) {

                // Each tap builds a new task, since one AsyncTask can run only once.
                new SendHeadData().execute();
            }
        }
        else
        {
            Toast.makeText(this,"Check your internet connection",Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.appointment_back, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.appointment:
                //Moves to activity (ChooseAppointment)
                Intent i3=new Intent(this,ChooseAppointment.class);
                startActivity(i3);
                return true;
            case R.id.opencase:
                //Moves to activity (ViewCasesSelection)
                Intent i=new Intent(this,ViewCasesSelection.class);
                // Only this menu route forwards the patient id.
                i.putExtra("patient_id",appoint);
                startActivity(i);
                return true;
            case R.id.newcase:
                //Moves to activity (NewCase)
                Intent i1=new Intent(this,NewCase.class);
                startActivity(i1);
                return true;
            case R.id.uploadreport:
                //Moves to activity (ViewReport)
                Intent i2=new Intent(this,ViewReport.class);
                startActivity(i2);
                return true;
            case R.id.counselling:
                //Moves to activity (Counselling)
                Intent i4=new Intent(this,Counselling.class);
                startActivity(i4);
                return true;
            case R.id.helpful:
                //Moves to activity (HealthTips)
                Intent i5=new Intent(this,HealthTips.class);
                startActivity(i5);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The request runs on a worker thread. The dialog and result handling run on the UI thread
     * before and after it.
     */
    private class SendHeadData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(TuesdayAppointmentOC.this);
            pDialog.setMessage("Please wait...");
            // Blocks Back and outside taps until the reply arrives and onPostExecute dismisses the
            // dialog.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {

            // Defining the list that stores parameter to be sent to the server for booking
            List<NameValuePair> params = new ArrayList<>();

            // Adding the booking data to be sent
            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("patient_id", appoint));
            // Getting the string response from the url

            ServiceHandler sh = new ServiceHandler();
            // Waits on this thread for the server. It yields the body text, or null if nothing was
            // received.
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);

            // A reply of "1\n" becomes "1" and can match. A null reply becomes "" so the
            // comparisons below are safe from a NullPointerException.
            chk=response != null ? response.replace("\n","") : "";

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

            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // A reply of "1" means accepted and moves on to payment. "No" is ignored without any
            // message. Any other non-empty reply shows the already-booked toast.
            if (chk.equals("1") ){

                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast,null);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.setDuration(50);

                // Acceptance leads to OnlinePayment, reusing an existing instance in the task if
                // there is one, with the slot passed as "r1".
                Intent intent = new Intent(TuesdayAppointmentOC.this, OnlinePayment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle bundle = new Bundle();
                bundle.putString("r1",r1);
                intent.putExtras(bundle);
                startActivity(intent);
                // Removes this screen from the back stack once the booking is accepted.
                finish();

            }
            else if (chk.equals("No") || chk.isEmpty())
            {}
            else{
                // Any other non-empty reply, such as "0", shows the already-booked message near
                // the bottom of the screen.
                Context context = getApplicationContext();
                LayoutInflater inflater2 = getLayoutInflater();
                View layout2 = inflater2.inflate(R.layout.toast_already_booked_appointment,null);
                Toast toast2 = new Toast(context);
                toast2.setView(layout2);
                toast2.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,200);
                toast2.setDuration(1000);
                toast2.show();
            }

        }

    }

}
