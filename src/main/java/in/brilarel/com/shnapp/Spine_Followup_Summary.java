package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import in.brilarel.com.shnapp.helper.AlertDialogManager;
import in.brilarel.com.shnapp.helper.ConnectionDetector;
import in.brilarel.com.shnapp.helper.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the follow-up summary, investigation and impression of a single follow-up.
 **/
public class Spine_Followup_Summary extends AppCompatActivity {
    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    JSONParser jsonParser = new JSONParser();
    JSONArray followup = null;
    /**
     * Holds the follow-up id sent by the list screen under the key "album_id"; it is set only when
     * a connection is present.
     */
    String album_id = null;
    String case_type = null;
    /**
     * These three keep the values of the last array element; they stay null if the body holds no
     * elements or fails to parse.
     */
    String follow_up;
    String investigation;
    String impression;
    private static final String URL = "https://www.clinicapp.example/doctor/followup_summary.php?album_id=";

    private static final String FOLLOWUP = "follow_up_summary";
    private static final String INVESTIGATION = "investigation";
    private static final String IMPRESSION = "impression";


    private ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spine_followup_summary);

        cd = new ConnectionDetector(getApplicationContext());

        //Check if Internet Connection is present or not
        if (!cd.isConnectingToInternet()) {
            //Internet Connection not present
            alert.showAlertDialog(Spine_Followup_Summary.this, "Internet Connection Error", "Please connect to working Internet connection", false);

        } else {

            //Internet connection present
            Intent i = getIntent();
            // The list screen sends a follow-up id under this key.
            album_id = i.getStringExtra("album_id");
            case_type = i.getStringExtra("case_type");
            // Results reach the TextViews on the UI thread only after onCreate returns.
            new LoadSingleTrack().execute();
            // getSupportActionBar returns null when the theme has no action bar, so these calls
            // require a theme with one.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);

        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.head_case_summary, menu);

        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean b = true;
        // Up only finishes this screen, returning to whatever started it, rather than opening a
        // declared parent.
        switch (item.getItemId()) {

            case android.R.id.home: {
                this.finish();
                b = true;
                break;
            }
            default:
                b = super.onOptionsItemSelected(item);
        }
        return b;
    }
    /**
     * Background Async Task to load the follow-up summary by making http request
     * */
    class LoadSingleTrack extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            // Not cancelable, so only onPostExecute closes the dialog.
            super.onPreExecute();
            pDialog = new ProgressDialog(Spine_Followup_Summary.this);
            pDialog.setTitle("Please Wait ...");
            pDialog.setMessage("Loading Details ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting follow-up summary JSON
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            //getting JSON string from URL
            String json = jsonParser.makeHttpRequest(URL+album_id, "GET", params);

            // Check your log cat for JSON reponse
            Log.d("Single Track JSON: ", json);

            try {
                followup = new JSONArray(json);

                if (followup != null) {

                    // looping through all entries
                    for (int i = 0; i < followup.length(); i++) {
                        JSONObject c = followup.getJSONObject(i);
                        // Storing each json item in variable
                        follow_up = c.getString(FOLLOWUP);
                        investigation = c.getString(INVESTIGATION);
                        impression = c.getString(IMPRESSION);
                    }
                } else {
                    Log.d("Albums: ", "null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String result) {
            // dismiss the dialog after getting the details
            pDialog.dismiss();
            // Already on the UI thread here, so runOnUiThread runs this block at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Displaying all data in textviews
                    TextView txt_follow = (TextView) findViewById(R.id.follow);
                    TextView txt_invest = (TextView) findViewById(R.id.invest);
                    TextView txt_impress = (TextView) findViewById(R.id.impress);

                    // AsyncTask makes the fields written in doInBackground visible here.
                    txt_follow.setText(follow_up
                    );
                    txt_invest.setText(investigation
                    );
                    txt_impress.setText(impression
                    );


                }
            });

        }

    }
}
