/*
 * Shows the details of one prescription, identified by the presc_id intent extra, fetched from the
 * spine prescription endpoint. If ConnectionDetector reports no connection, onCreate only shows an
 * alert. Otherwise it starts LoadSingleTrack and turns on the action bar's up button. The task
 * downloads a JSON array in the background and stores six string fields from each element in
 * activity fields. onPostExecute then copies those fields into six TextViews of the
 * prescription_spine layout. Every element writes to the same fields, so the last element of the
 * array is the one displayed.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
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

public class PrescriptionSpine extends AppCompatActivity {

    private ProgressDialog pDialog;


    /**
     * presc_id is appended as is, without URL encoding. When the extra was absent, the null value
     * becomes the literal text null in the URL.
     */
    private static final String URL_SONG = "https://www.clinic-portal.example/doctor/spine_prescription.php?presc_id=";

    private static final String TAG_MEDICATION = "medication";
    private static final String TAG_ROUTE = "route";
    private static final String TAG_DOSE = "dose";
    private static final String TAG_HOWMANYTIMESADAY = "howmany";
    private static final String TAG_SIDEFFECTS= "sideffects";
    private static final String TAG_NOTES = "notes";


    /**
     * Only medication is initialised, to an empty string; the other five fields begin as null and
     * display as empty text if the response supplies nothing.
     */
    String selectroute, howmanytimesaday, selectdoses, sideeffects, notess, medication = "";
    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    // JSON parser class
    JSONParser jsonParser = new JSONParser();



    JSONArray albums = null;
    String presc_id = null;
    String song_id = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prescription_spine);

        cd = new ConnectionDetector(getApplicationContext());

        if(!cd.isConnectingToInternet()){
            alert.showAlertDialog(PrescriptionSpine.this, "Internet Connection Error", "Please connect to working Internet connection", false);

        }else{

            Intent i = getIntent();
            // Null when the launching intent has no presc_id extra.
            presc_id = i.getStringExtra("presc_id");


            // calling background Async task to load the prescription details
            new LoadSingleTrack().execute();

            // The up arrow enabled here is handled in onOptionsItemSelected under
            // android.R.id.home.
            ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);


        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        MenuInflater inflater = getMenuInflater();
        // This screen inflates the head_case_summary menu resource.
        inflater.inflate(R.menu.head_case_summary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        boolean result=false;
        // The home item closes the activity and returns true; every other item is passed to the
        // superclass, whose result is returned.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Background Async Task to get the prescription details
     * */
    class LoadSingleTrack extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PrescriptionSpine.this);
            pDialog.setTitle("Please Wait ...");
            pDialog.setMessage("Loading Details ...");
            pDialog.setIndeterminate(false);
            // The dialog cannot be dismissed by the user and stays until onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting prescription JSON
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            String json = jsonParser.makeHttpRequest(URL_SONG + presc_id, "GET", params);

            // Check your log cat for JSON reponse
            Log.d("Single Track JSON: ", json);

            // Any JSONException, such as a non-array body or a missing key, aborts the loop.
            // Values assigned before the failure remain in the fields and are still displayed.
            try {



                // Getting array of prescription entries
                albums = new JSONArray(json);

                if(albums != null){
                    // looping through all prescription entries
                    for (int i = 0; i < albums.length(); i++) {
                        // The six fields are overwritten on every pass; for a three-element array,
                        // the third element's values are shown.
                        JSONObject c = albums.getJSONObject(i);

                        // Storing each json item in variable

                        medication = c.getString(TAG_MEDICATION);
                        // Fields are read in this order, so a missing route key leaves medication
                        // and dose updated while howmany, sideffects and notes keep their previous
                        // values.
                        selectdoses= c.getString(TAG_DOSE);
                        selectroute = c.getString(TAG_ROUTE);
                        howmanytimesaday= c.getString(TAG_HOWMANYTIMESADAY);
                        sideeffects= c.getString(TAG_SIDEFFECTS);
                        notess= c.getString(TAG_NOTES);
                    }
                }else{
                    Log.d("Albums: ", "null");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The null result is not used; the UI update reads the activity fields instead.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog and show
         * the data in UI
         * **/
        protected void onPostExecute(String file_url) {

            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {


                    // Displaying the prescription details
                    TextView mname = (TextView) findViewById(R.id.mname);
                    TextView dose = (TextView) findViewById(R.id.dose);
                    TextView routes = (TextView) findViewById(R.id.routes);
                    TextView howmanytimes = (TextView) findViewById(R.id.howmanytimes);
                    TextView suggestedside = (TextView) findViewById(R.id.suggestedside);
                    TextView notes = (TextView) findViewById(R.id.notes);

                    // Html.fromHtml renders any markup in the medication text; the other fields
                    // are set as plain strings.
                    mname.setText(Html.fromHtml(medication));
                    dose.setText(selectdoses);
                    routes.setText(selectroute);
                    howmanytimes.setText(howmanytimesaday);
                    suggestedside.setText(sideeffects);
                    notes.setText(notess);
                }
            });

        }

    }
}
