/*
 * Books an appointment on the date passed in by the caller: the user picks a slot from a radio
 * group, and a background task posts the slot label, date and patient id. onCreate reads the
 * patient id from MainActivity, and the date and a starting slot from the intent extras. The radio
 * listener then replaces the slot with each checked button's label. login checks connectivity and
 * that a slot is chosen before starting the task. The task's onPostExecute reads the static chk
 * and either returns to UserPanel or shows an already-booked toast. The options menu moves to
 * other screens.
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

public class FridayAppointment extends AppCompatActivity {

    final Context context = this;
    /**
     * This patient id comes from MainActivity.patientid() in onCreate; it is posted as patient_id
     * and also passed to the case viewer from the menu.
     */
    String appoint;
    private ProgressDialog pDialog;
    private String response;
    /**
     * This is the response with newlines removed, shared from doInBackground to onPostExecute; it
     * is static, so all instances share it.
     */
    public static String chk;
    boolean error;
    String date;
    public RadioGroup radioGroup1;
    /**
     * r1 starts as the intent extra and is replaced by the label of any radio button the user
     * checks; it is the value posted for the slot.
     */
    public String r1,r2,r3,r4;
    public TextView sh1;
    public TextView sh2;
    public TextView sh3;

    //booking url
    private String URL_NEW_PREDICTION = "https://www.clinic-server.example/doctor/book_appointment.php";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friday_appointment);

        appoint=MainActivity.patientid();
        radioGroup1 = (RadioGroup) findViewById(R.id.name);
        sh1 = (TextView) findViewById(R.id.sh1);
        sh2 = (TextView) findViewById(R.id.sh2);
        sh3 = (TextView) findViewById(R.id.sh3);



        // The listener is attached before r1 is read from the extras, but it only fires when a
        // button is checked. Until then, the extra stays the value that is sent.
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                final RadioButton rb1=(RadioButton)findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                // All spaces are removed, so a label "Slot A" is sent as "SlotA".
                r1=r1.replace(" ", "");
            }
        });

        Intent i=getIntent();
        Bundle bundle=i.getExtras();
        // getExtras returns null when the intent carries no extras, so this screen must be started
        // with a bundle that holds date and r1.
        date=bundle.getString("date");
        r1=bundle.getString("r1");

    }

    //==============================================================================================
    private Boolean validationSuccess() {
        Boolean b = true;
        int selectedId = radioGroup1.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 when nothing is checked; the <= 0 test also rejects
        // an id of 0.
        if (selectedId <= 0) {
            Toast.makeText(getApplicationContext(),
                    "Please select time slot first*", Toast.LENGTH_SHORT).show();
            b = false;
        }

        return b;
    }

    public void login(View v) {
        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf=cn.getActiveNetworkInfo();
        // Validation runs only when the device is connected, so an offline tap shows just the
        // connectivity toast.
        if(nf != null && nf.isConnected())
        {
            if (validationSuccess()) {
                new SendHeadData().execute();
            }
        }
        else
        {
            Toast.makeText(FridayAppointment.this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    //=============================================
    //for booking the appointment

    private class SendHeadData extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(FridayAppointment.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // The chosen slot label is sent under the hospital_name key, next to the date and
            // patient id.
            params.add(new BasicNameValuePair("hospital_name",  r1));
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("patient_id", appoint ));

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);
            // Newlines are removed so the body can be compared exactly; a null response becomes
            // empty, which shows nothing.
            chk = response != null ? response.replace("\n", "") : "";

            // Only logging depends on null here; chk has already been set to empty for the checks
            // in onPostExecute.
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

            // An exact "1" means the appointment is booked. UserPanel is brought forward, reusing
            // a running instance because of REORDER_TO_FRONT, and receives r1. This screen then
            // finishes, so Back does not return to it.
            if(chk.equals("1")){

                Context context = getApplicationContext();
                Toast.makeText(FridayAppointment.this, "Your Appointment Has Been Booked", Toast.LENGTH_LONG).show();

                Intent i=new Intent(FridayAppointment.this, UserPanel.class);

                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle bundle = new Bundle();
                bundle.putString("r1", r1);
                i.putExtras(bundle);
                startActivity(i);
                finish();
            }
            else if(!chk.equals("No") && !chk.isEmpty())
            {

                // This branch covers any non-empty body other than "1" and "No"; "No" and an empty
                // or failed response show nothing at all.
                Context context = getApplicationContext();

                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_already_booked_appointment, null);
                Toast toast = new Toast(context);
                toast.setView(layout);
                // The custom already-booked layout is shown centred at the bottom, lifted 200
                // pixels from the edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 200);
                toast.setDuration(1000);
                toast.show();
            }
        }
    }

    //===========================



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.appointment_back, menu);
        // Returning true makes the appointment_back menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item starts its screen and returns true; only opencase forwards the patient
        // id, and unknown ids go to the superclass.
        int id = item.getItemId();

        if (id == R.id.appointment) {
            Intent i3=new Intent(FridayAppointment.this, ChooseAppointment.class);
            startActivity(i3);

        } else if (id == R.id.opencase) {
            Intent i=new Intent(FridayAppointment.this, ViewCasesSelection.class);
            i.putExtra("patient_id", appoint);
            startActivity(i);

        }else if (id == R.id.newcase) {
            Intent i=new Intent(FridayAppointment.this, NewCase.class);
            startActivity(i);

        }else if (id == R.id.uploadreport) {
            Intent i2=new Intent(FridayAppointment.this,ViewReport.class);
            startActivity(i2);


        } else if (id == R.id.counselling) {
            Intent i4=new Intent(FridayAppointment.this,Counselling.class);
            startActivity(i4);

        }else if (id == R.id.helpful) {
            Intent i5=new Intent(FridayAppointment.this,HealthTips.class);
            startActivity(i5);

        } else {
            // Unhandled items, such as the home button, keep the default behaviour of
            // AppCompatActivity.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


}
