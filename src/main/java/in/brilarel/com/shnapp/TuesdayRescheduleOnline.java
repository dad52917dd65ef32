/*
 * Lets a patient pick a new time slot for an online appointment and sends the reschedule request
 * to a server. onCreate reads the date, hospital appointment id and an initial slot from the
 * launching intent, and takes the patient id from MainActivity. A radio-group listener then
 * replaces r1 with the chosen slot. login checks connectivity and that a slot is selected, then
 * runs SendHeadData, which posts time, date, patient_id and hos_app_id in the background and keeps
 * the trimmed reply in the static chk. onPostExecute reads chk to confirm and move on to
 * UserPanel, or to show an already-booked toast.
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

public class TuesdayRescheduleOnline extends AppCompatActivity {
    /**
     * Patient id, posted as the patient_id parameter.
     */
    String appoint ;
    private String response;
    /**
     * r1 is the slot string posted as time and later handed to UserPanel; it starts as the
     * intent's r1 extra and is overwritten on each radio selection.
     */
    public String r1,r2,r3,r4;
    private String URL_NEW_PREDICTION = "https://www.clinic-backend.example/doctor/update_book_appointment_for_online.php";
    boolean error;
    private ProgressDialog pDialog;
    String date,id;
    /**
     * Static, so it is shared by every instance of this activity; doInBackground writes it and
     * onPostExecute reads it.
     */
    public static String chk;
    public RadioGroup radioGroup1;
    public TextView sh1,sh2,sh3;
    final Context context = this;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuesday_reschedule_online);



        appoint= MainActivity.patientid();


        radioGroup1 = (RadioGroup)findViewById(R.id.name);

        sh1 = (TextView)findViewById(R.id.sh1);
        sh2 = (TextView)findViewById(R.id.sh2);
        sh3 = (TextView)findViewById(R.id.sh3);

        radioGroup1.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        RadioButton rb1 = (RadioButton) findViewById(checkedId);
                        //Get the selected time slot without spaces
                        r1 = rb1.getText().toString().trim();
                        // Trimming and then removing inner spaces turns a label such as "10:00 AM"
                        // into "10:00AM" before it is sent.
                        r1 = r1.replace(" ","");


                    }
                });
        // The launching intent is expected to carry the extras date, hos_app_id and r1.
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        date = bundle.getString("date");
        id = i.getStringExtra("hos_app_id");
        r1 = bundle.getString("r1");


    }

    private Boolean validationSuccess() {
        Boolean checkValState = true;
        // getCheckedRadioButtonId returns -1 when no button is checked, so any value of 0 or less
        // blocks the submission.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            checkValState = false;
        }
        return checkValState;
    }

    public void login(View view){

        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf=cn.getActiveNetworkInfo();
        // A null NetworkInfo (no active network) and a network that is not connected both end in
        // the connection toast.
        if(nf != null && nf.isConnected()==true )
        {
            if (validationSuccess()){
                // Slot validation runs only after the connectivity check passes, so an offline
                // user sees the connection toast even with no slot chosen.
                new SendHeadData().execute();
            }

        }
        else{
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.appointment_back, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // This local id shadows the id field holding hos_app_id; it only holds the menu item id
        // here.
        Intent i,i1,i2,i3,i4,i5;

        switch (id)
        {
            case R.id.appointment:
                i3 = new Intent(this,ChooseAppointment.class);
                startActivity(i3);
                break;
            case R.id.opencase:
                i = new Intent(this,ViewCasesSelection.class);
                startActivity(i);
                break;
            case R.id.newcase:
                i1 = new Intent(this,NewCase.class);
                startActivity(i1);
                break;
            case R.id.uploadreport:
                i2 = new Intent(this,ViewReport.class);
                startActivity(i2);
                break;
            case R.id.counselling:
                i4 = new Intent(this,Counselling.class);
                startActivity(i4);
                break;
            case R.id.helpful:
                i5 = new Intent(this,HealthTips.class);
                startActivity(i5);
                break;
            // Items not matched here go to the superclass, and only its result is returned for
            // them.
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }


    private class SendHeadData extends AsyncTask<String, Void, Void>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(TuesdayRescheduleOnline.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("time",r1));
            params.add(new BasicNameValuePair("date",date));
            params.add(new BasicNameValuePair("patient_id", appoint));
            params.add(new BasicNameValuePair("hos_app_id", id));


            ServiceHandler sh = new ServiceHandler();
            // The request blocks this worker thread; the raw reply is kept in the response field.
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);

            if (response != null ) {
                // Stripping newlines lets a reply such as "1\n" compare equal to "1" below.
                chk = response.replace("\n", "");
                Log.d("Response: ", "> " + response);
            } else {
                chk = null;
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (pDialog.isShowing())
                pDialog.dismiss();

            // No response from the server: nothing to report
            if (chk == null)
                return;

            // A reply of "1" is treated as a successful reschedule.
            if (chk.equals("1")){
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View customToastroot = inflater.inflate(R.layout.toast_reschedule, null);
                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.CENTER, 0, 0);
                customtoast.setDuration(50);
                customtoast.show();

                Intent i  = new Intent(TuesdayRescheduleOnline.this,UserPanel.class);
                // REORDER_TO_FRONT brings an existing UserPanel in the task forward instead of
                // stacking a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Bundle b = new Bundle();
                b.putString("r1",r1);
                i.putExtras(b);
                startActivity(i);

                // Finishing keeps Back from returning to this screen after the reschedule
                // succeeded.
                finish();}

            else if(!chk.equals("No"))
            {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View customToastroot = inflater.inflate(R.layout.toast_already_booked_appointment, null);
                Toast customtoast = new Toast(context);
                customtoast.setView(customToastroot);
                customtoast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                customtoast.setDuration(1000);
                customtoast.show();
            }

        }

    }
}
