/*
 * Shows the summary screen for one headache case and sends the user on from it. Each button
 * handler starts another screen with the case's album_id and case_type, both taken from the
 * launching intent. Closing a case goes through a confirmation dialog and then the Closecase task,
 * which sends a GET to the close-case endpoint on a background thread and afterwards returns to
 * HeadCaseList for the patient. patient_id comes from MainActivity.patientid() and is handed to
 * HeadCaseList on both ways out, the Up item and a finished close. The hardware back key is
 * swallowed, so these two paths and the started screens are how this screen is left.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import in.brilarel.com.shnapp.helper.AlertDialogManager;
import in.brilarel.com.shnapp.helper.ConnectionDetector;
import in.brilarel.com.shnapp.helper.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class HeadCaseSummary extends AppCompatActivity{
    /**
     * Set once in onCreate. album_id and case_type identify the case to every screen started here
     * and to the close request; patientname is forwarded only to the follow-up form.
     */
    String album_id=null,case_type=null,patientname=null,patient_id;
    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    JSONParser jsonParser = new JSONParser();
    /**
     * Created anew by each Closecase run in onPreExecute and dismissed in its onPostExecute.
     */
    private ProgressDialog pDialog;
    JSONArray albums = null;
    private static final String URL = "https://www.clinicserver.example/doctor/close_case.php?id=";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_case_summary);
        patient_id=MainActivity.patientid();
        Intent i = getIntent();
        album_id = i.getStringExtra("album_id");
        case_type = i.getStringExtra("case_type");
        patientname = i.getStringExtra("patientname");
        cd = new ConnectionDetector(getApplicationContext());
        // Offline, the alert is shown instead of enabling Up on the action bar; the intent extras
        // above are already read either way.
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(HeadCaseSummary.this,
                    "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);}

    }

    public void summary(View v) {
        Intent i = new Intent(HeadCaseSummary.this, HeadInterventionSummary.class);
        i.putExtra("album_id", album_id);
        i.putExtra("case_type", case_type);
        startActivity(i);
    }

    public void prescription(View v) {
        Intent i = new Intent(HeadCaseSummary.this, HeadPrescriptionList.class);
        i.putExtra("album_id", album_id);
        i.putExtra("case_type", case_type);
        startActivity(i);
    }

    public void paindiagram(View v) {
        Intent i = new Intent(HeadCaseSummary.this, HeadImage.class);
        i.putExtra("album_id", album_id);
        i.putExtra("case_type", case_type);
        startActivity(i);
    }
    public void followup(View v) {
        Intent i = new Intent(HeadCaseSummary.this, FurtherFollowupHead.class);
        i.putExtra("album_id", album_id);
        i.putExtra("case_type", case_type);
        i.putExtra("patientname", patientname);
        startActivity(i);
    }
    public void followsummary(View v) {
        Intent i = new Intent(HeadCaseSummary.this, Spine_Follow_Up_list.class);
        i.putExtra("album_id", album_id);
        i.putExtra("case_type", case_type);
        startActivity(i);
    }

    public void askdr(View v) {
        Intent i = new Intent(HeadCaseSummary.this,HeadCaseMessagedr.class);
        i.putExtra("album_id", album_id);
        i.putExtra("case_type", case_type);
        startActivity(i);
    }

    public void closecase(View v) {
        dlog();
    }

    public void dlog() {
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);

        // setCancelable(false) keeps the dialog up until Yes or No is pressed. Yes starts
        // Closecase and No only dismisses, so nothing is sent unless the user confirms.
        builder3.setMessage("Are you sure you want to close this case?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                new Closecase().execute();
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }

                });
        AlertDialog alert = builder3.create();
        alert.setTitle("Alert!!");
        alert.show();
    }


    /**
     * The empty body means the back key does nothing here, so the screen is left only through the
     * Up item, a started screen, or a finished close.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.head_case_summary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up does not rely on the back stack: it starts HeadCaseList explicitly with
                // patient_id and finishes this screen so it is not returned to.
                Intent i = new Intent(HeadCaseSummary.this, HeadCaseList.class);
                i.putExtra("patient_id", patient_id);
                startActivity(i);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Runs the close request off the main thread: onPreExecute shows pDialog, doInBackground makes
     * the network call, and onPostExecute dismisses the dialog and navigates.
     */
    class Closecase extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HeadCaseSummary.this);
            pDialog.setTitle("Please Wait...");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // The user can dismiss this spinner, but that does not cancel the task, so
            // onPostExecute still navigates when the request returns.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Both values are URL-encoded so that characters such as spaces or '&' stay inside
            // their parameters; for example, a case_type of "a b" is sent as "a+b". params stays
            // empty because everything travels in the query string.
            String CLOSE_CASE = URL  + URLEncoder.encode(album_id) + "&case_type=" + URLEncoder.encode(case_type);
            String json = jsonParser.makeHttpRequest(CLOSE_CASE, "GET", params);
            Log.d("Single Track JSON: ", json);

            try {
                // The reply is parsed into albums only to walk its elements. A JSONException is
                // printed and swallowed, and the null return leads to onPostExecute either way.
                albums = new JSONArray(json);
                if (albums != null) {
                    for (int i = 0; i < albums.length(); i++) {
                        albums.getJSONObject(i);
                    }
                } else {
                    Log.d("Albums: ", "null");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String file_url) {
            pDialog.dismiss();
            // onPostExecute already runs on the main thread, so runOnUiThread executes the
            // Runnable at once. It reopens HeadCaseList for patient_id, finishes this screen and
            // shows the toast, whatever the server replied.
            runOnUiThread(new Runnable() {
                public void run() {
                    Intent i = new Intent(HeadCaseSummary.this, HeadCaseList.class);
                    i.putExtra("patient_id", patient_id);
                    startActivity(i);
                    HeadCaseSummary.this.finish();
                    Toast.makeText(HeadCaseSummary.this,"Case Closed!", Toast.LENGTH_LONG).show();
                }
            });

        }
    }
}
