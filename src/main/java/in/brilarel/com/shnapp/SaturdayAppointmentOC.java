/*
 * Lets a patient pick a time slot for an online call on a given date and sends the booking to a
 * server in the background. onCreate takes the date and an initial r1 from the launching intent
 * and the patient id from MainActivity; the radio listener then replaces r1 with the chosen label.
 * login requires a connected network and a checked slot before it starts SendHeadData.
 * SendHeadData posts time, date and patient_id and keeps the reply in the static chk. A reply of
 * "1" continues to OnlinePayment; other replies stay on this screen.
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
import android.view.MenuInflater;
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

public class SaturdayAppointmentOC extends AppCompatActivity {
    final Context context = this;
    public RadioGroup radioGroup1;
    public String r1,r2,r3,r4;
    public TextView sh1,sh2,sh3;
    boolean error;
    /**
     * Static, so all instances share the latest reply; set on the worker thread, read on the UI
     * thread.
     */
    public static String chk;
    String date;
    String appoint;
    private ProgressDialog pDialog;
    private String response;
    private String URL_NEW_PREDICTION = "https://www.clinicbooking.example/doctor/online_call_booking.php";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saturday_appointment_oc);
        // Used for the request and for the patient_id extra given to the cases screen.
        appoint = MainActivity.patientid();
        radioGroup1=(RadioGroup)findViewById(R.id.name);
        sh1=(TextView)findViewById(R.id.sh1);
        sh2 =(TextView)findViewById(R.id.sh2);
        sh3 =(TextView)findViewById(R.id.sh3);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb1 =(RadioButton) findViewById(checkedId);

                r1 = rb1.getText().toString().trim();
                // Strips inner spaces as well as the ends, e.g. " 5 : 00 PM " becomes "5:00PM",
                // which is sent as time.
                r1= r1.replace(" ", "");
            }
        });

        Intent i=getIntent();
        Bundle bundle = i.getExtras();
        // Relies on the intent having extras; date travels to the server as given.
        date = bundle.getString("date");

        // Initial value only; picking a slot replaces it through the listener above.
        r1=bundle.getString("r1");



    }
    private Boolean validationSuccess() {
        boolean valid  = true;

        // A value of -1 means no button is checked, so the request is refused until one is.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*",Toast.LENGTH_SHORT).show();
            valid = false;
        }

        return valid;
    }
    /**
     * Network is checked first; the slot check and request only happen when connected.
     */
    public void login(View v) {
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null here means no active network at all.
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if(nf != null && nf.isConnected() == true) {
            if(validationSuccess()) {
                // A new task per tap, because an AsyncTask instance cannot execute twice.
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
            pDialog = new ProgressDialog(SaturdayAppointmentOC.this);
            pDialog.setMessage("Please wait...");
            // The dialog blocks further taps until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();


            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("patient_id",appoint));



            ServiceHandler sh = new ServiceHandler();

            // Synchronous call, kept on the worker thread so the UI does not freeze.
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);

           // Removing newlines lets a reply of "1\n" match "1". A missing reply is stored as ""
           // and leads to no toast at all.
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

            // Dismissed first so the following screen or toast is not covered.
            if (pDialog.isShowing()) {
                pDialog.dismiss();

            }
            // A reply of "1" opens the payment screen; "No" shows nothing; any other non-empty reply shows
            // the already-booked toast.
            if (chk.equals("1"))


            {
                Context context = getApplicationContext();

// Get the inflater
                LayoutInflater inflater = getLayoutInflater();

// Inflate a layout
                View layout = inflater.inflate(R.layout.toast, null);


// Create a toast with custom layout
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(50);

                // REORDER_TO_FRONT reuses a running OnlinePayment if one exists. The slot text
                // goes along as r1, and finish drops this screen from the back stack.
                Intent i = new Intent(SaturdayAppointmentOC.this, OnlinePayment.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle bundle = new Bundle();

                bundle.putString("r1", r1);


                i.putExtras(bundle);
                startActivity(i);
                finish();
            }
            else if (!chk.equals("No") && !chk.isEmpty() ) {


                Context context = getApplicationContext();

// Get the inflater
                LayoutInflater inflater = getLayoutInflater();

// Inflate a layout
                View layout = inflater.inflate(R.layout.toast_already_booked_appointment, null);


// Create a toast with custom layout
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.setDuration(1000);
                toast.show();


            }



        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater=getMenuInflater();
        // Returning true is what makes the menu appear.
        menuInflater.inflate(R.menu.appointment_back, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Known ids open a screen and return true; anything else is left to the superclass.
        switch (item.getItemId()){

            case R.id.appointment:
            {

                Intent i3=new Intent(SaturdayAppointmentOC.this,ChooseAppointment.class);
                startActivity(i3);


            }
            break;
            case R.id.opencase:

            {
                Intent i=new Intent(SaturdayAppointmentOC.this,ViewCasesSelection.class);
                // Forwards the patient id so the cases screen knows whose cases to list.
                i.putExtra("patient_id", appoint);
                startActivity(i);



            }
            break;
            case R.id.newcase: {
                Intent i1=new Intent(SaturdayAppointmentOC.this,NewCase.class);
                startActivity(i1);



            }
            break;
            case R.id.uploadreport: {
                Intent i2=new Intent(SaturdayAppointmentOC.this,ViewReport.class);
                startActivity(i2);


            }
            break;

            case R.id.counselling: {
                Intent i4=new Intent(SaturdayAppointmentOC.this,Counselling.class);
                startActivity(i4);

            }
            break;

            case R.id.helpful: {
                Intent i5=new Intent(SaturdayAppointmentOC.this,HealthTips.class);
                startActivity(i5);

            }
            break;
            default:return super.onOptionsItemSelected(item);

        }

        return true;

    }
}
