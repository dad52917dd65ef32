/*
 * Shows the patient's account summary: counts of total cases, open cases and appointments, plus a
 * payment-history link. onCreate checks connectivity first; when offline it shows an alert and
 * stops, otherwise it wires the two navigation buttons, reads the patient id and credentials from
 * the intent and starts Account. Account fetches a JSON array over GET and copies four values into
 * the activity's string fields. Its onPostExecute then writes those fields into TextViews, hiding
 * each row whose value is empty. The opencases and payment_detail click handlers forward the same
 * id and credentials to other screens.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.brilarel.com.shnapp.helper.AlertDialogManager;
import in.brilarel.com.shnapp.helper.ConnectionDetector;
import in.brilarel.com.shnapp.helper.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAccount extends AppCompatActivity {

    // alert dialog manager
    AlertDialogManager alert = new AlertDialogManager();

    // Connection detector
    ConnectionDetector cd;
    /**
     * Loaded only on the connected path of onCreate, and played each time linearvisible toggles
     * the hidden panel.
     */
    Animation slideDownAnimation1;
    String username,password;

    // Progress Dialog
    private ProgressDialog pDialog;

    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();

    /**
     * Holds the array parsed from the last Account reply.
     */
    JSONArray albums = null;

    // Album id
    String album_id = null;

    // track id
    String song_id = null;

    // Account JSON url
    private static final String URL="https://www.clinic-service.example/doctor/my_account.php?id=";

    // ALL JSON node names


    private static final String TOTALCASES="totalcases";
    /**
     * JSON keys read from each reply object; getString throws JSONException when any one of them
     * is missing.
     */
    private static final String OPENCASES = "opencases";
    private static final String APPOINTMENT="appointment";
    private static final String PAYMENTHISTORY="paymenthistory";
    /**
     * These default to "", so a failed or empty fetch leaves every summary row hidden in
     * onPostExecute.
     */
    String id,totalcases="",opencases="",appointment="",paymenthistory="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account);

        // On the connected path this value is replaced by the patient_id extra, so the request
        // uses the intent's id.
        id=MainActivity.patientid();
            cd = new ConnectionDetector(getApplicationContext());

        // When offline, onCreate returns here: no buttons are wired, no extras are read, and
        // Account is not started.
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(MyAccount.this,
                    "Internet Connection Error",
                    "Please connect to working Internet connection", false);
            // stop executing code by return
            return;
        }
        else{
            Button online_button= (Button)findViewById(R.id.btn_online_call) ;
            Button hospital_button=(Button)findViewById(R.id.btn_hospital_appointments);
            slideDownAnimation1 = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.slide_down_animation);

            online_button.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    Intent i_signup = new Intent(MyAccount.this, MyAccount_OnlineCall.class);
                    startActivity(i_signup);
                }
            });
            hospital_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent i_signup = new Intent(MyAccount.this, MyAccount_HospitalAppointments.class);
                    startActivity(i_signup);
                }
            });
            // The launching intent must carry extras; with none, b is null and reading patient_id
            // throws NullPointerException.
            Intent i = getIntent();

            // getting attached intent data
            Bundle b = i.getExtras();

            // reading the patient's id and credentials
            id = b.getString("patient_id");
            username = b.getString("username");
            password = b.getString("password");
            // Started only after id is set, because doInBackground builds the request URL from it.
            new Account().execute();

        }

    }

    /**
     * Click handler that flips the hidden panel between VISIBLE and GONE; the slide-down animation
     * plays on both transitions.
     */
    public void linearvisible(View v){
        LinearLayout ll=(LinearLayout)findViewById(R.id.hidden);
        ll.startAnimation(slideDownAnimation1);
        if(ll.getVisibility()==View.VISIBLE){
            ll.setVisibility(View.GONE);
        }
        else
        {
            ll.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Forwards the id and credentials read in onCreate; Bundle.getString gives null for any key
     * the launching intent did not include.
     */
    public void opencases(View v){
        Intent i1 = new Intent(MyAccount.this, ViewCasesSelection.class);
        i1.putExtra("username",username);
        i1.putExtra("password", password);
        i1.putExtra("patient_id", id);
        startActivity(i1);
    }
    public void payment_detail(View v){
        Intent intent= new Intent(this,PaymentHistory.class);
        intent.putExtra("username",username);
        intent.putExtra("password", password);
        intent.putExtra("patient_id", id);
        startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.head_case_summary, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The home (up) button simply closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Background Async Task to load the account summary by making HTTP Request
     * */
    class Account extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pDialog = new ProgressDialog(MyAccount.this);
            pDialog.setTitle("Please Wait...");
            pDialog
                    .setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Cancelable, so Back can close the dialog while the fetch continues; onPostExecute
            // still calls dismiss afterwards.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting the account summary from url
         */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            String json = jsonParser.makeHttpRequest(URL +URLEncoder.encode(id),
                    "GET", params);

            // Check your log cat for JSON reponse
            Log.d("Single Track JSON: ", json);

            // json was fetched above with a GET to URL plus the URL-encoded id, e.g. an id of "12
            // 3" is sent as id=12+3; params is empty, so nothing else is added.
            try {
                // Getting array of account entries
                albums = new JSONArray(json);

                if (albums != null) {
                    // loop through all albums
                    for (int i = 0; i < albums.length(); i++) {
                        // Every object overwrites the same four fields, so with two objects in the
                        // array the screen shows the second one's values.
                        JSONObject c = albums.getJSONObject(i);

                        totalcases=c.getString(TOTALCASES);
                        opencases=c.getString(OPENCASES);
                        appointment=c.getString(APPOINTMENT);
                        paymenthistory=c.getString(PAYMENTHISTORY);

                    }
                } else {
                    Log.d("Albums: ", "null");
                }
            } catch (JSONException e) {
                // A missing key stops the loop; fields assigned before the failure keep their new
                // values and the rest keep their earlier ones, usually "".
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads the activity fields instead.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog and show
         * the data in UI Always use runOnUiThread(new Runnable()) to update UI
         * from background thread, otherwise you will get error
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all albums
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // onPostExecute already runs on the UI thread, and runOnUiThread runs the Runnable
                // at once when called from that thread.
                public void run() {
                    /**
                     * Updating parsed JSON data into TextViews
                     * */
                    TextView tcases = (TextView) findViewById(R.id.tcases);
                    TextView ocases = (TextView) findViewById(R.id.ocases);
                    TextView tappointment = (TextView) findViewById(R.id.tappointment);
                    TextView phistory = (TextView) findViewById(R.id.phistory);
                    // Each row gets an italic label with the value in bold, e.g. totalcases "5"
                    // shows as Total Cases: 5; a value of "" then hides the row.
                    if(totalcases.equals(totalcases)){
                        tcases.setText(Html.fromHtml("<i>Total Cases: &nbsp;</i><b>" + totalcases+"</b>"));
                    }
                    if(totalcases.equals("")){
                        tcases.setVisibility(View.GONE);
                    }
                    if(opencases.equals(opencases)){
                        ocases.setText(Html.fromHtml("<i>Open Cases: &nbsp;</i><b>" + opencases+"</b>"));
                    }
                    if(opencases.equals("")){
                        ocases.setVisibility(View.GONE);
                    }
                    if(appointment.equals(appointment)){
                        tappointment.setText(Html.fromHtml("<i>Total Appointments: &nbsp;</i><b>" + appointment+"</b>"));
                    }
                    if(appointment.equals("")){
                        tappointment.setVisibility(View.GONE);
                    }
                    if(paymenthistory.equals(paymenthistory)){
                        // The payment row shows a fixed "Click Here" instead of the value;
                        // paymenthistory only decides whether the row is hidden.
                        phistory.setText(Html.fromHtml("<i>Payment History: &nbsp;</i><b>Click Here</b>"));
                    }
                    if(paymenthistory.equals("")){
                        phistory.setVisibility(View.GONE);
                    }
                }
            });

        }

    }

}
