/*
 * Books an in-person appointment slot for the current patient on a date passed in by the launching
 * screen. onCreate reads the date and a starting r1 value from the intent extras, and the radio
 * group listener then replaces r1 with the label of the chosen slot. The login click handler
 * checks connectivity and that a slot is selected, then runs SendHeadData, which posts r1, the
 * date and the patient id and stores the reply in the static chk. onPostExecute reads chk on the
 * UI thread to choose between a success screen, no action, or an already-booked message.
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

public class MondayAppointment extends AppCompatActivity {
    final Context context = this;
    public TextView sh1,sh2,sh3;
    public String r1,r2,r3,r4;
    String appoint;
    public RadioGroup radioGroup1;
    private ProgressDialog pDialog;
    /**
     * Booking endpoint that SendHeadData posts the slot, date and patient id to.
     */
    private String URL_NEW_PREDICTION = "https://www.clinic-service.example/doctor/book_appointment.php";
    String date;
    boolean error;
    private String response;
    /**
     * Static, so the last reply is shared by every instance of this class; it holds the server
     * reply with newlines removed, or "" when no reply came back.
     */
    public static String chk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monday_appointment);
        // The patient id is read once here and reused both for the booking request and for the
        // open-cases menu item.
        appoint = MainActivity.patientid();
        radioGroup1 = (RadioGroup) findViewById(R.id.name);
        sh1 = (TextView) findViewById(R.id.sh1);
        sh2 = (TextView) findViewById(R.id.sh2);
        sh3 = (TextView) findViewById(R.id.sh3);
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Trims the label and removes inner spaces too, so a label such as " 10 - 11 AM "
                // is sent as "10-11AM".
                RadioButton rb1 = (RadioButton) findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                r1 = r1.replace(" ", "");

            }

        });
        // The launching intent must carry extras; with none, b is null and the getString calls
        // below throw NullPointerException.
        Intent i = getIntent();
        Bundle b = i.getExtras();
        date = b.getString("date");
        // This value stays in r1 only until the user picks a radio button, whose listener
        // overwrites it.
        r1=b.getString("r1");
    }

    /**
     * getCheckedRadioButtonId returns -1 when nothing is checked, so the <= 0 test treats that as
     * no selection and prompts the user instead of sending.
     */
    private Boolean validationSuccess() {
        Boolean valid=true;
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        return valid;
    }
    /**
     * Click handler; connectivity is checked before validation, so with no network the user sees
     * only the connection message, even if no slot is picked.
     */
    public void login(View e) {
        if (!isNetworkAvailable()) {
            final Toast toast = Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG);
            toast.show();
        } else {
            if(validationSuccess()){
                new SendHeadData().execute();
            }
        }
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so the null test must
     * come before isConnected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * doInBackground runs off the UI thread and reads r1, date and appoint from the activity,
     * while onPreExecute and onPostExecute run on the UI thread and own pDialog.
     */
    private class SendHeadData extends AsyncTask<String, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MondayAppointment.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot close it before onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }
        protected Void doInBackground(String... arg) {

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The chosen slot label is sent under the key hospital_name.
            nameValuePairs.add(new BasicNameValuePair("hospital_name",r1));
            nameValuePairs .add(new BasicNameValuePair("date", date));
            nameValuePairs.add(new BasicNameValuePair("patient_id", appoint));
            ServiceHandler sh = new ServiceHandler();
            // making a request to url and getting response
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, nameValuePairs);
            // Newlines are removed so a reply of "1\n" still matches "1" in onPostExecute; a null
            // reply becomes "" and falls into the no-action branch.
            chk=response != null ? response.replace("\n", "") : "";
            if (response != null) {
                Log.d("Response: ", "> " + response);
            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }
            return null;
        }
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A reply of "1" means booked: show the centred success toast, open UserPanel
            // (reordered to the front if it is already in the task) with the chosen slot, then
            // close this screen.
            if(chk.equals("1")){Context context = getApplicationContext();
                // Create layout inflator object to inflate toast.xml file
                LayoutInflater inflater = getLayoutInflater();

                View layout = inflater.inflate(R.layout.toast, null);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.CENTER,0,0);
                toast.setDuration(50);
                toast.show();

                Intent i = new Intent(MondayAppointment.this, UserPanel.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // adding other extras here
                Bundle b = new Bundle();
                b.putString("r1",r1);
                i.putExtras(b);
                startActivity(i);
                finish();
            }
            else if(chk.equals("No") || chk.isEmpty()){

            }
            else{Context context = getApplicationContext();
                // Create layout inflator object to inflate toast.xml file
                LayoutInflater inflater = getLayoutInflater();

                // Any reply other than "1", "No" or empty shows the already-booked layout, placed
                // 200 pixels above the bottom edge.
                View layout = inflater.inflate(R.layout.toast_already_booked_appointment, null);
                Toast toast = new Toast(context);
                toast.setView(layout);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,200);
                toast.setDuration(1000);
                toast.show();

            }}}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.appointment_back, menu);
        return true;
    }
    /**
     * Each item opens another patient screen; only the open-cases item forwards the patient id,
     * and unknown ids fall back to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.opencase:
                Intent i1 = new Intent(MondayAppointment.this, ViewCasesSelection.class);
                i1.putExtra("patient_id", appoint);
                startActivity(i1);
                return true;
            case R.id.appointment:
                Intent i3 = new Intent(MondayAppointment.this, ChooseAppointment.class);
                startActivity(i3);
                return true;
            case R.id.newcase:
                Intent i9 = new Intent(MondayAppointment.this, NewCase.class);
                startActivity(i9);
                return true;
            case R.id.uploadreport:
                Intent i10 = new Intent(MondayAppointment.this, ViewReport.class);
                startActivity(i10);
                return true;
            case R.id.counselling:
                Intent i11 = new Intent(MondayAppointment.this, Counselling.class);
                startActivity(i11);
                return true;
            case R.id.helpful:
                Intent i12 = new Intent(MondayAppointment.this, HealthTips.class);
                startActivity(i12);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
