package in.brilarel.com.shnapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import in.brilarel.com.shnapp.helper.AlertDialogManager;
import in.brilarel.com.shnapp.helper.ConnectionDetector;
import in.brilarel.com.shnapp.helper.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one row per online appointment for the patient id; when offline only an alert is shown and
 * no request is made.
 */
public class MyAccount_OnlineCall extends ListActivity {

    // Connection detector
    ConnectionDetector cd;

    // Alert Dialog Manager
    AlertDialogManager alert = new AlertDialogManager();

    // Progress Dialog
    private ProgressDialog pDialog;

    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();

    /**
     * Created only when online, filled on the background thread and bound in onPostExecute.
     */
    ArrayList<HashMap<String, String>> onlinecallList;

    // appointments JSONArray
    JSONArray onlinecall = null;

    //Patient ID
    String id;


    // appointments JSON url
    private static final String URL = "https://www.clinicbook.example/doctor/online_appointment_list.php?id=";

    // ALL JSON node names
    private static final String TAG_SRNO = "srno";
    private static final String TAG_APP_DATE = "app_date";
    private static final String TAG_APP_TIME = "app_time";
    /**
     * booked_date is required in every element; getString throws when it is missing, like the
     * other three tags.
     */
    private static final String TAG_APP_BOOKED = "booked_date";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_account_online_call);

        //Patient ID
        id = MainActivity.patientid();

        cd = new ConnectionDetector(getApplicationContext());

        // Check for internet connection
        if (!cd.isConnectingToInternet()) {

            alert.showAlertDialog(MyAccount_OnlineCall.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);

        } else {

            // Hashmap for ListView
            onlinecallList = new ArrayList<HashMap<String, String>>();

            // Loading appointments in Background Thread
            new OnlineCallList().execute();

            // Get listview
            ListView lv = getListView();
            // The empty view shows while no adapter is set and when the reply has no rows or fails
            // to parse.
            lv.setEmptyView(findViewById(R.id.empty));
        }
    }

    /**
     * Background Async Task to Load all appointments by making HTTP Request
     */
    class OnlineCallList extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancelable: back closes the dialog, but the request keeps running and the list still
            // fills.
            pDialog = new ProgressDialog(MyAccount_OnlineCall.this);
            pDialog.setTitle("Please Wait...");
            pDialog.setMessage("Listing Appointments...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting appointments JSON
         * */
        protected String doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Getting JSON from URL
            String json = jsonParser.makeHttpRequest(URL + URLEncoder.encode(id) , "GET", params);

            // Check your log cat for JSON response
            Log.d("Albums JSON: ", "> " + json);

            try {
                // The reply must be a top-level JSON array; anything else throws JSONException and
                // the list stays empty.
                onlinecall = new JSONArray(json);

                if (onlinecall != null) {
                    // looping through all appointments
                    for (int i = 0; i < onlinecall.length(); i++) {
                        JSONObject c = onlinecall.getJSONObject(i);

                        // Storing each json item values in variable
                        String srno = c.getString(TAG_SRNO);
                        String appdate = c.getString(TAG_APP_DATE);
                        String apptime = c.getString(TAG_APP_TIME);
                        // A missing field throws and ends the loop; earlier rows stay, later ones
                        // are dropped.
                        String bookeddate = c.getString(TAG_APP_BOOKED);

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_SRNO, srno);
                        map.put(TAG_APP_DATE, appdate);
                        map.put(TAG_APP_TIME, apptime);
                        map.put(TAG_APP_BOOKED,bookeddate);

                        // adding HashList to ArrayList
                        onlinecallList.add(map);

                    }
                } else {
                    Log.d("Albums: ", "null");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads onlinecallList.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog and show
         * the data in UI
         **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all appointments
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // onPostExecute already runs on the UI thread, so this Runnable runs at once.
                public void run() {
                    // Four keys map by position to four ids; booked_date fills R.id.oc_app_booked.
                    ListAdapter adapter = new SimpleAdapter(
                            MyAccount_OnlineCall.this, onlinecallList,
                            R.layout.list_item_online_call, new String[] { TAG_SRNO,
                            TAG_APP_DATE, TAG_APP_TIME, TAG_APP_BOOKED },
                            new int[] { R.id.srno, R.id.oc_app_date,
                                    R.id.oc_app_time, R.id.oc_app_booked });
                    // updating listview
                    setListAdapter(adapter);
                }
            });
        }
    }
}
