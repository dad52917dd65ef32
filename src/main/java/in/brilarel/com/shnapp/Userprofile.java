/*
 * Shows a user's profile fetched from a server and lets the user edit and send back the contact
 * fields. onCreate checks connectivity, reads the patient id and fallback phone and email from the
 * launching intent, then runs LoadSingleTrack. That task GETs a JSON array, copies entry fields
 * into the activity's string fields and fills the views on the UI thread. btnUpdate copies the
 * edit texts back into those same fields through page1, starts SendCancerData to POST them with
 * the patient id, and passes them to UserPanel. The string fields are the state shared between
 * loading, editing and sending, and both tasks reuse the one pDialog field.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import in.brilarel.com.shnapp.helper.AlertDialogManager;
import in.brilarel.com.shnapp.helper.ConnectionDetector;
import in.brilarel.com.shnapp.helper.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method taking a View is reached from the layout as a click handler; the rest is
 * driven by onCreate and the two AsyncTasks.
 */
public class Userprofile extends AppCompatActivity {

    /**
     * Wrapper layouts for the inputs, looked up only in LoadSingleTrack.onPostExecute after the
     * profile arrives.
     */
    private TextInputLayout phoneno, email, maritalstatus, occupation, address, city, country, pincode;
    /**
     * Bound in onCreate; the load task writes into them, and page1 reads them back before an
     * update is sent.
     */
    private EditText input_phoneno, input_email, input_marital, input_occupation, input_address, input_city, input_country, input_pincode;

    // Loading progress bar
    private ProgressDialog pDialog;

    /**
     * Profile values shared by both tasks and btnUpdate. Most start as "" so that, if the fetch
     * returns no entries, the empty checks in onPostExecute hide those views. phonenos and emails
     * only get values from the intent extras, which default to "".
     */
    String phonenos, emails, maritals = "", occupations = "", addresss = "", citys = "", countrys = "", pincodes = "";
    String relativename = "", relativecontact = "", relations = "", username = "", sexx = "", ages = "";

    // JSON parser class
    JSONParser jsonParser = new JSONParser();

    // Albums JSONArray
    JSONArray albums = null;

    String album_id = null;
    String song_id = null;

    /**
     * Patient id from the intent; used in the GET URL, the FamilyMemberList extra and the
     * patient_id POST parameter. It stays null when onCreate finds no connection.
     */
    String id;
    final Context context = this;

    /**
     * Base URL; the URL-encoded id is appended to it for the profile GET.
     */
    private static final String URL_SONG = "https://www.app-server.example/doctor/profile_summary.php?id=";

    /**
     * JSON keys read from each profile object; each key must be present or getString throws.
     */
    private static final String NAME = "user";
    private static final String SEX = "sex";
    private static final String AGE = "age";
    private static final String PHONE_NO = "number";
    private static final String EMAIL = "email";
    private static final String MARITAL_STATUS = "mstatus";
    private static final String OCCUPATION = "occupation";
    private static final String ADDRESS = "address";
    private static final String CITY = "city";
    private static final String COUNTRY = "country";
    private static final String PINCODE = "pincode";
    private static final String RELATIVE_NAME = "relativename";
    private static final String RELATIVE_CONTACT = "relativecontact";
    private static final String RELATION = "relation";

    /**
     * Endpoint that SendCancerData posts the edited fields to.
     */
    private String URL_NEW_PREDICTION = "https://www.app-server.example/doctor/update_user_info.php";

    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();

    /**
     * Written in SendCancerData.doInBackground and read in its onPostExecute; AsyncTask runs the
     * two in that order.
     */
    boolean error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile);
        input_phoneno = (EditText) findViewById(R.id.input_phoneno);
        input_email = (EditText) findViewById(R.id.input_email);
        input_marital = (EditText) findViewById(R.id.input_marital);
        input_occupation = (EditText) findViewById(R.id.input_occupation);
        input_address = (EditText) findViewById(R.id.input_address);
        input_city = (EditText) findViewById(R.id.input_city);
        input_country = (EditText) findViewById(R.id.input_country);
        input_pincode = (EditText) findViewById(R.id.input_pincode);

        // Without a connection only the alert is shown, so no profile is loaded and id stays null.
        cd = new ConnectionDetector(getApplicationContext());
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(Userprofile.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        }else{
            // getting patient id and contact details
            Intent i = getIntent();
            // The launching intent must carry extras, because bundle is used without a null check.
            Bundle bundle = i.getExtras();
            id = bundle.getString("patient_id");
            // The two-argument getString returns "" when the key is absent, so these fields are
            // never null here.
            phonenos = bundle.getString("phonenos", "");
            emails = bundle.getString("emails", "");

            // starting background task to load the profile
            new LoadSingleTrack().execute();
        }
    }

    /**
     * Opens the family member list for the same patient id.
     */
    public void family_member(View v){
        Intent i = new Intent(this, FamilyMemberList.class);
        i.putExtra("patient_id", id);
        startActivity(i);
    }

    public void family_member_add(View v){
        dlog();
    }

    /**
     * Builds a non-cancelable confirmation; Logout starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing MainActivity in the
     * task.
     */
    public void dlog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("You will be Logout from this Account and require new family member details for Signup form, by entering your current phone number in master account number")
                .setCancelable(false)
                .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                    // This id parameter shadows the activity's id field inside the listener.
                    public void onClick(DialogInterface dialog, int id) {
                        Intent i = new Intent(Userprofile.this, MainActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert!!");
        alert.show();
    }

    /**
     * Snapshots all eight inputs into the shared string fields. It must run before SendCancerData
     * starts, because its doInBackground reads these fields.
     */
    public void page1() {

        phonenos = input_phoneno.getText().toString();
        emails = input_email.getText().toString();
        maritals = input_marital.getText().toString();
        occupations = input_occupation.getText().toString();
        addresss = input_address.getText().toString();
        citys = input_city.getText().toString();
        countrys = input_country.getText().toString();
        pincodes = input_pincode.getText().toString();
    }

    /**
     * Order matters: page1 fills the fields, then the POST starts in the background, then the same
     * values go to UserPanel.
     */
    public void btnUpdate(View v) {

        Intent intent = new Intent(this, UserPanel.class);
        page1();
        // execute returns at once, so UserPanel is started while the POST may still be running.
        new SendCancerData().execute();
        Bundle bundle = new Bundle();
        bundle.putString("phonenos", phonenos);
        bundle.putString("emails", emails);
        bundle.putString("maritals", maritals);
        bundle.putString("occupations", occupations);
        bundle.putString("addresss", addresss);
        bundle.putString("citys", citys);
        bundle.putString("countrys", countrys);
        bundle.putString("pincodes", pincodes);
        intent.putExtras(bundle);

        // REORDER_TO_FRONT brings an existing UserPanel in the task to the front instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

        // This check runs after the request has been started and only shows a toast.
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();

        if (nf == null || !nf.isConnected()) {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Background Async Task to load the user profile
     */
    class LoadSingleTrack extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in the shared pDialog field so that onPostExecute can dismiss it; the user
            // can cancel it with back.
            pDialog = new ProgressDialog(Userprofile.this);
            pDialog.setTitle("Please Wait...");
            pDialog.setMessage("Loading...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Getting profile json and parsing
         */
        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<>();

            // getting JSON string from URL
            String json = jsonParser.makeHttpRequest(URL_SONG + URLEncoder.encode(id), "GET", params);
            // Check your log cat for JSON response
            Log.d("Single Track JSON: ", json);

            // The response must be a JSON array of objects. With two entries, the loop copies the
            // first, then overwrites every field with the second, so the last entry wins. A
            // missing key throws JSONException, ends the loop and leaves the rest of the fields
            // with their earlier values.
            try {
                albums = new JSONArray(json);
                if (albums != null) {
                    // looping through all entries
                    for (int i = 0; i < albums.length(); i++) {
                        JSONObject c = albums.getJSONObject(i);

                        // Storing each json item in variable
                        username = c.getString(NAME);
                        sexx = c.getString(SEX);
                        ages = c.getString(AGE);
                        phonenos = c.getString(PHONE_NO);
                        emails = c.getString(EMAIL);
                        maritals = c.getString(MARITAL_STATUS);
                        occupations = c.getString(OCCUPATION);
                        addresss = c.getString(ADDRESS);
                        citys = c.getString(CITY);
                        countrys = c.getString(COUNTRY);
                        pincodes = c.getString(PINCODE);
                        relativename = c.getString(RELATIVE_NAME);
                        relativecontact = c.getString(RELATIVE_CONTACT);
                        relations = c.getString(RELATION);
                    }
                } else {
                    Log.d("Albums: ", "null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads the shared fields instead.
            return null;
        }

        /**
         * After completing background task dismiss progress dialog
         **/
        @Override
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after loading the profile
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Looked up here and not in onCreate; these layout fields are not read
                    // elsewhere in the code shown.
                    phoneno = (TextInputLayout) findViewById(R.id.phoneno);
                    email = (TextInputLayout) findViewById(R.id.email);
                    maritalstatus = (TextInputLayout) findViewById(R.id.maritalstatus);
                    occupation = (TextInputLayout) findViewById(R.id.occupation);
                    address = (TextInputLayout) findViewById(R.id.address);
                    city = (TextInputLayout) findViewById(R.id.city);
                    country = (TextInputLayout) findViewById(R.id.country);
                    pincode = (TextInputLayout) findViewById(R.id.pincode);

                    TextView user_profile_name = (TextView) findViewById(R.id.user_profile_name);
                    TextView sex = (TextView) findViewById(R.id.sex);
                    TextView age = (TextView) findViewById(R.id.age);

                    //limitting the input phone number to 10 digits
                    int maxLength = 10;
                    // LengthFilter caps the phone input at 10 characters, whatever they are.
                    input_phoneno.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    // After every edit of the email field, passes it with true to
                    // Validation.isEmailAddress. The watcher is added once per load.
                    input_email.addTextChangedListener(new TextWatcher() {
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        public void afterTextChanged(Editable s) {
                            Validation.isEmailAddress(input_email, true);
                        }
                    });

                    TextView relative_name = (TextView) findViewById(R.id.relative_name);
                    TextView relative_contact = (TextView) findViewById(R.id.relative_contact);
                    TextView relation = (TextView) findViewById(R.id.relation);

                    //display data in set layout
                    if (username.equals(username))
                        user_profile_name.setText(Html.fromHtml("<i>Full Name: &nbsp;</i><b>" + username + "</b>"));
                    // Each value is first set as text, and its view is hidden when the value is
                    // "". For example, ages "" makes the age row GONE. A hidden input still
                    // exists, so page1 reads its text as "" and sends that.
                    if (username.equals(""))
                        user_profile_name.setVisibility(View.GONE);
                    if (sexx.equals(sexx))
                        sex.setText(Html.fromHtml("<i>Sex: &nbsp;</i><b>" + sexx + "</b>"));
                    if (sexx.equals(""))
                        sex.setVisibility(View.GONE);
                    if (ages.equals(ages))
                        age.setText(Html.fromHtml("<i>Age: &nbsp;</i><b>" + ages + "</b>"));
                    if (ages.equals(""))
                        age.setVisibility(View.GONE);
                    // Values go through Html.fromHtml, so server text is parsed as HTML: for
                    // example "a &amp; b" shows as "a & b", and tags are not shown as text.
                    if (phonenos.equals(phonenos))
                        input_phoneno.setText(Html.fromHtml(phonenos));
                    if (phonenos.equals(""))
                        input_phoneno.setVisibility(View.GONE);
                    if (emails.equals(emails))
                        input_email.setText(Html.fromHtml(emails));
                    if (emails.equals(""))
                        input_email.setVisibility(View.GONE);
                    if (maritals.equals(maritals))
                        input_marital.setText(Html.fromHtml(maritals));
                    if (maritals.equals(""))
                        input_marital.setVisibility(View.GONE);
                    if (occupations.equals(occupations))
                        input_occupation.setText(Html.fromHtml(occupations));
                    if (occupations.equals(""))
                        input_occupation.setVisibility(View.GONE);
                    if (addresss.equals(addresss))
                        input_address.setText(Html.fromHtml(addresss));
                    if (addresss.equals(""))
                        input_address.setVisibility(View.GONE);
                    if (citys.equals(citys))
                        input_city.setText(Html.fromHtml(citys));
                    if (citys.equals(""))
                        input_city.setVisibility(View.GONE);
                    if (countrys.equals(countrys))
                        input_country.setText(Html.fromHtml(countrys));
                    if (countrys.equals(""))
                        input_country.setVisibility(View.GONE);
                    if (pincodes.equals(pincodes))
                        input_pincode.setText(Html.fromHtml(pincodes));
                    if (pincodes.equals(""))
                        input_pincode.setVisibility(View.GONE);
                    if (relativename.equals(relativename))
                        relative_name.setText(Html.fromHtml("<i>Relative Name: &nbsp;</i><b>" + relativename + "</b>"));
                    if (relativename.equals(""))
                        relative_name.setVisibility(View.GONE);
                    if (relativecontact.equals(relativecontact))
                        relative_contact.setText(Html.fromHtml("<i>Relative Contact: &nbsp;</i><b>" + relativecontact + "</b>"));
                    if (relativecontact.equals(""))
                        relative_contact.setVisibility(View.GONE);
                    if (relations.equals(relations))
                        relation.setText(Html.fromHtml("<i>Relation: &nbsp;</i><b>" + relations + "</b>"));
                    if (relations.equals(""))
                        relation.setVisibility(View.GONE);

                }
            });
        }
    }

    /**
     * Inflates head_case_summary into the action bar; returning true makes the menu shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.head_case_summary, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/Up closes this screen
        boolean response;
        switch (item.getItemId()) {
            // Home/Up closes this screen; other items fall through to the superclass.
            case android.R.id.home:
                finish();
                response = true;
                break;
            default:
                response = super.onOptionsItemSelected(item);
                break;
        }

        return response;
    }

    /**
     * Posts the edited profile fields and reports success or failure with a toast.
     */
    private class SendCancerData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Userprofile.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {

            // Preparing post params
            List<NameValuePair> params = new ArrayList<>();
            // The server reads these parameter names; patient_id ties the update to the loaded
            // profile.
            params.add(new BasicNameValuePair("phoneno", phonenos));
            params.add(new BasicNameValuePair("emails", emails));
            params.add(new BasicNameValuePair("maritals", maritals));
            params.add(new BasicNameValuePair("occupations", occupations));
            params.add(new BasicNameValuePair("addresss", addresss));
            params.add(new BasicNameValuePair("citys", citys));
            params.add(new BasicNameValuePair("countrys", countrys));
            params.add(new BasicNameValuePair("pincodes", pincodes));
            params.add(new BasicNameValuePair("patient_id", id));


            ServiceHandler serviceClient = new ServiceHandler();

            // A null result counts as failure below.
            String json = serviceClient.makeServiceCall(URL_NEW_PREDICTION, 2, params);

            if (json != null) {
                try {
                    // Extract JSON response
                    JSONObject jsonObj = new JSONObject(json);
                    // A response without a boolean "error" key throws and is handled as failure by
                    // the catch.
                    error = jsonObj.getBoolean("error");

                    if (error)
                        Log.e("Add Prediction Error: ", "> " + jsonObj.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    error = true;
                }
            } else {
                Log.e("JSON Data", "JSON data error!");
                error = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // isShowing guards the dismiss in case the dialog is already gone.
            super.onPostExecute(result);
            // Dismiss the progress dialog after the update
            if (pDialog.isShowing())
                pDialog.dismiss();

            /*Checking for success message*/
            if (error == false) {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                // The toast text depends only on error, which is true when the request fails, the
                // response cannot be parsed or the server reports an error.
                Toast.makeText(Userprofile.this, "Your Profile Successfully Updated", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Userprofile.this, "Error", Toast.LENGTH_LONG).show();
            }

        }

    }
}
