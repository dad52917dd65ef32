/*
 * Fetches the intervention summary of one case and fills a column of TextViews with it. onCreate
 * reads album_id from the intent and, when a connection is present, starts LoadSingleTrack. Its
 * background step sends a GET with album_id in the query and copies string values from the JSON
 * array reply into the activity's String fields. Its post-execute step reads those fields on the
 * main thread, builds HTML-formatted sentences from them and hides each view whose value came back
 * empty. The two steps share state only through those fields and albums, and AsyncTask's ordering
 * makes sure the fields are written before onPostExecute reads them.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class HeadInterventionSummary extends AppCompatActivity {
    ConnectionDetector cd;
    private ProgressDialog pDialog;
    AlertDialogManager alert = new AlertDialogManager();
    JSONParser jsonParser = new JSONParser();
    JSONArray albums = null;
    /**
     * All value fields start as "", so the equals("") checks in onPostExecute never meet null and
     * a view whose key was never read gets hidden. For example, an empty reply array leaves every
     * field "" and every view gone.
     */
    String album_id = null,song_id=null,spine="",peripheral="",trigger="",stellate="",sympathetic="",celiac="",splanchnic="",superior="",ganglion="",intrathecal="",spinal="",other="",physiotherapy="",exercises="",psychological="",diet="",yog="",followdate="";

    /**
     * Keys read from each object of the reply; each constant maps to the String field it fills.
     */
    private static final String SPINE_INTERVENTION = "spine_intervention";
    private static final String FOLLOWDATE = "followdate";
    private static final String PERIPHERAL_INTERVENTION = "peripheral_intervention";
    private static final String TRIGGER_POINT = "trigger_point_injection";
    private static final String STELLATE_GANGLION = "stellate_ganglion";
    private static final String SYMPATHETIC_GANGLION = "sympathetic_ganglion";
    private static final String CELIAC_PLEXUS = "celiac_plexus";
    private static final String SPLANCHNIC_NERVE = "splanchnic_nerve";
    private static final String SUPERIOR_HYPOGASTRIC = "superior_hypogastric";
    private static final String GANGLION_IMPAR = "ganglion_impar";
    private static final String INTRATHECAL_IMPLANTABLE = "intrathecal_implantable";
    private static final String SPINAL_CORD = "spinal_cord";
    private static final String OTHER_REFERRAL = "other_referral";
    private static final String PSYSIOTHERAPY = "physiotherapy_holistic";
    private static final String EXERCISES = "exercises";
    private static final String PSYCHOLOGICAL = "psychological_holistic";
    private static final String DIETARY = "dietary";
    private static final String YOGA = "yoga";
    /**
     * album_id is appended as is, without URL encoding, and is the only query parameter.
     */
    private static final String URL_SONG = "https://www.clinicserver.example/doctor/headache_intervention_summary.php?album_id=";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_intervention_summary);
        cd = new ConnectionDetector(getApplicationContext());
        // Offline, no request is started and album_id is not read, so the fields keep their ""
        // values and the views keep the layout's defaults. Up is enabled only in the online
        // branch.
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(HeadInterventionSummary.this,
                    "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        } else {
            // Getting intent data
            album_id = getIntent().getStringExtra("album_id");
            // Calling async task to load the intervention summary
            new LoadSingleTrack().execute();
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.head_case_summary, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up only finishes, returning to whichever screen started this one; in the shown
                // flow that is HeadCaseSummary, which stays on the stack.
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    class LoadSingleTrack extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HeadInterventionSummary.this);
            pDialog.setTitle("Please Wait...");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            // Dismissing the spinner does not stop the task, and onPostExecute will still fill the
            // views.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected String doInBackground(String... args) {

            // params stays empty; the album id travels in the query string built next.
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            String PHOTO_URL = URL_SONG + album_id;
            String json = jsonParser.makeHttpRequest(PHOTO_URL, "GET", params);

            Log.d("Single Track JSON: ", json);

            try {
                // Each object overwrites the same fields, so with several objects the last one
                // wins; for a two-object reply, the second object's values are shown.
                albums = new JSONArray(json);
                if (albums != null) {
                    for (int i = 0; i < albums.length(); i++) {
                        JSONObject c = albums.getJSONObject(i);
                        // getString throws JSONException when a key is missing. The catch below
                        // then ends the loop: fields assigned before that key hold their new
                        // values and the rest keep their earlier ones.
                        spine = c.getString(SPINE_INTERVENTION);
                        peripheral = c.getString(PERIPHERAL_INTERVENTION);
                        trigger = c.getString(TRIGGER_POINT);
                        stellate=c.getString(STELLATE_GANGLION);
                        sympathetic=c.getString(SYMPATHETIC_GANGLION);
                        celiac=c.getString(CELIAC_PLEXUS);
                        splanchnic=c.getString(SPLANCHNIC_NERVE);
                        superior=c.getString(SUPERIOR_HYPOGASTRIC);
                        ganglion=c.getString(GANGLION_IMPAR);

                        intrathecal=c.getString(INTRATHECAL_IMPLANTABLE);
                        spinal=c.getString(SPINAL_CORD);
                        other=c.getString(OTHER_REFERRAL);
                        physiotherapy=c.getString(PSYSIOTHERAPY);
                        exercises=c.getString(EXERCISES);
                        psychological=c.getString(PSYCHOLOGICAL);
                        diet=c.getString(DIETARY);
                        yog=c.getString(YOGA);
                        followdate=c.getString(FOLLOWDATE);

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
            // onPostExecute already runs on the main thread, so the Runnable executes at once.
            runOnUiThread(new Runnable() {
                public void run() {
                    // Views are looked up each time the task finishes. Every ID must exist in
                    // head_intervention_summary, or the setText calls below meet a null view.
                    TextView spine_intervention = (TextView) findViewById(R.id.spine_intervention);
                    TextView peripheral_intervention = (TextView) findViewById(R.id.peripheral_intervention);
                    TextView trigger_point = (TextView) findViewById(R.id.trigger_point);
                    TextView stellate_ganglion = (TextView) findViewById(R.id.stellate_ganglion);
                    TextView sympathetic_ganglion = (TextView) findViewById(R.id.sympathetic_ganglion);
                    TextView celiac_plexus = (TextView) findViewById(R.id.celiac_plexus);
                    TextView splanchnic_nerve = (TextView) findViewById(R.id.splanchnic_nerve);
                    TextView superior_hypogastric = (TextView) findViewById(R.id.superior_hypogastric);
                    TextView ganglion_impar = (TextView) findViewById(R.id.ganglion_impar);
                    TextView intrathecal_implantable = (TextView) findViewById(R.id.intrathecal_implantable);
                    TextView spinal_cord = (TextView) findViewById(R.id.spinal_cord);
                    TextView other_referral = (TextView) findViewById(R.id.other_referral);
                    TextView physiotherapy_holistic = (TextView) findViewById(R.id.physiotherapy_holistic);
                    TextView psychological_holistic = (TextView) findViewById(R.id.psychological_holistic);
                    TextView dietary = (TextView) findViewById(R.id.dietary);
                    TextView yoga = (TextView) findViewById(R.id.yoga);
                    TextView date = (TextView) findViewById(R.id.date);
                    // A string always equals itself, so the text is set for every field, including
                    // empty ones, and the equals("") check that follows then hides the view. For
                    // example, spine = "nerve block" shows "Patient might need nerve block." with
                    // the prefix in italics and the value in bold, while spine = "" sets "Patient
                    // might need ." and then makes the view GONE.
                    if (spine.equals(spine)) {
                        // Html.fromHtml turns the <i> and <b> tags into italic and bold spans; the
                        // server value is inserted into the markup unescaped.
                        spine_intervention.setText(Html.fromHtml("<i>Patient might need </i>"+"<b>"+spine+".</b>"));}
                    if (spine.equals("")) {spine_intervention.setVisibility(View.GONE);}
                    if (peripheral.equals(peripheral)) {
                        peripheral_intervention.setText(Html.fromHtml("<b>"+peripheral+".</b>"));}
                    if (peripheral.equals("")) {peripheral_intervention.setVisibility(View.GONE);}
                    if (trigger.equals(trigger)) {
                        trigger_point.setText(Html.fromHtml("<b>"+trigger+".</b>"));}
                    if (trigger.equals("")) {trigger_point.setVisibility(View.GONE);}
                    if (stellate.equals(stellate)) {
                        stellate_ganglion.setText(Html.fromHtml("<b>"+stellate+".</b>"));}
                    if (stellate.equals("")) {stellate_ganglion.setVisibility(View.GONE);}
                    if (sympathetic.equals(sympathetic)) {
                        sympathetic_ganglion.setText(Html.fromHtml("<b>"+sympathetic+".</b>"));}
                    if (sympathetic.equals("")) {sympathetic_ganglion.setVisibility(View.GONE);}
                    if (celiac.equals(celiac)) {
                        celiac_plexus.setText(Html.fromHtml("<b>"+celiac+".</b>"));}
                    if (celiac.equals("")) {celiac_plexus.setVisibility(View.GONE);}

                    if (splanchnic.equals(splanchnic)) {
                        splanchnic_nerve.setText(Html.fromHtml("<b>"+splanchnic+".</b>"));}
                    if (splanchnic.equals("")) {splanchnic_nerve.setVisibility(View.GONE);}

                    if (superior.equals(superior)) {
                        superior_hypogastric.setText(Html.fromHtml("<b>"+superior+".</b>"));}
                    if (superior.equals("")) {superior_hypogastric.setVisibility(View.GONE);}

                    if (ganglion.equals(ganglion)) {
                        ganglion_impar.setText(Html.fromHtml("<b>"+ganglion+".</b>"));}
                    if (ganglion.equals("")) {ganglion_impar.setVisibility(View.GONE);}

                    if (intrathecal.equals(intrathecal)) {
                        intrathecal_implantable.setText(Html.fromHtml("<b>"+intrathecal+".</b>"));}
                    if (intrathecal.equals("")) {intrathecal_implantable.setVisibility(View.GONE);}

                    if (spinal.equals(spinal)) {
                        spinal_cord.setText(Html.fromHtml("<b>"+spinal+".</b>"));}
                    if (spinal.equals("")) {spinal_cord.setVisibility(View.GONE);}
                    if (other.equals(other)) {
                        // &nbsp; keeps a non-breaking space on each side of the bold referral name
                        // so it does not run into the italic text.
                        other_referral.setText(Html.fromHtml("<i>Patient will need reference of &nbsp;</i>"+"<b>"+other+"</b>"+"<i>&nbsp; specialists for further evaluation and management to improve pain of the patient.</i>"));}
                    if (other.equals("")) {other_referral.setVisibility(View.GONE);}
                    if (physiotherapy.equals(physiotherapy)) {
                        // This sentence also carries exercises, which has no view of its own.
                        // Exercises is shown only through this line, and only when physiotherapy
                        // is non-empty, because the visibility here depends on physiotherapy
                        // alone.
                        physiotherapy_holistic.setText(Html.fromHtml("<i>For overall long term improvement patient would need holistic rehabilitation in the form of &nbsp;</i>"+"<b>Physiotherapy</b>"+"<i>&nbsp;with&nbsp;</i>"+"<b>"+physiotherapy+"</b>"+ "<i>&nbsp;and also exercises&nbsp;</i>"+"<b>"+exercises+"</b>"+"<i>&nbsp;under guidance initially for 2-3 weeks then on their own."));}
                    if (physiotherapy.equals("")) {physiotherapy_holistic.setVisibility(View.GONE);}
                    if (psychological.equals(psychological)) {
                        psychological_holistic.setText(Html.fromHtml("<i>Psychological rehabilitation would be needed and for the same patient can take the help of &nbsp;</i>"+"<b>"+psychological+".</b>"));}
                    if (psychological.equals("")) {psychological_holistic.setVisibility(View.GONE);}

                    // The dietary and yoga sentences are fixed text; diet and yog decide only
                    // whether each view stays visible.
                    if (diet.equals(diet)) {dietary.setText(Html.fromHtml("<i>Diet habits of the patient should be improved as suggested by dietician considering the weight, illness or disease of the patient.</i>"));}
                    if (diet.equals("")) {dietary.setVisibility(View.GONE);}
                    if (yog.equals(yog)) {yoga.setText(Html.fromHtml("<i>Daily habit of Yoga improve your health.</i>"));}
                    if (yog.equals("")) {yoga.setVisibility(View.GONE);}
                    // followdate is shown as received, with no date parsing or formatting.
                    if (followdate.equals(followdate)) {date.setText(Html.fromHtml("<i>Your next suggested followup date is&nbsp;</i>"+"<b>"+followdate+".</b>"));}
                    if (followdate.equals("")) {date.setVisibility(View.GONE);}


                }

            });
        }
    }
}
