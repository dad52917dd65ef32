/*
 * Lets a patient pick an online time slot for a date and book it. onCreate reads the date and
 * hos_app_id from the intent extras and the patient id from MainActivity. When online,
 * LoadOnlineList fetches that date's slots by GET and binds them to the list, and a
 * swipe-to-refresh repeats the load into a fresh list. Tapping a row stores its time in
 * sonline_slot and asks for confirmation; Yes runs SchedulerChecker, which POSTs the booking and
 * keeps the reply in static chk. Both tasks share pDialog, and sonline_slot must be set before
 * SchedulerChecker runs.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import in.brilarel.com.shnapp.helper.AlertDialogManager;
import in.brilarel.com.shnapp.helper.ConnectionDetector;
import in.brilarel.com.shnapp.helper.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A plain list screen whose rows are slots; it keeps the ids and the chosen slot in fields so the
 * dialog and the tasks can reach them.
 */
public class OnlineAppointmentReschedule extends AppCompatActivity {

    //Swipe to refresh
    SwipeRefreshLayout mSwipeRefreshLayout;

    //Error
    boolean error;

    // Connection detector
    ConnectionDetector cd;

    // Alert Dialog Manager
    AlertDialogManager alert = new AlertDialogManager();

    // Progress Dialog
    private ProgressDialog pDialog;

    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();

    /**
     * Rows parsed by LoadOnlineList. A new empty list is made before each load, so a refresh does
     * not add its rows after the rows of the earlier load.
     */
    ArrayList<HashMap<String, String>> onlineList;

    // JSONArray
    JSONArray online_appointment = null;

    /**
     * Assigned right after execute(). That still comes before LoadOnlineList.onPostExecute uses
     * it, because onPostExecute is posted to the UI thread and runs after this code returns.
     */
    ListView lv;

    // online schedules JSON url
    private static final String URL_ONLINE_APPOINTMENT_LIST = "https://www.clinicbook.example/doctor/j_online_schedules.php?date=";

    // ALL JSON node names
    private static final String ID = "id";
    /**
     * The TIME value is bound to R.id.online_slot, and that view's text is what a row click sends
     * as the booking time.
     */
    private static final String TIME = "time";

    /**
     * Used three times: in the slot query, as the POST "date", and as an extra for UserPanel.
     */
    String date;

    //Checking Appointment response
    private String response;

    //URL  FOR SETTING TIME
    private String URL_FOR_CHECKING =  "https://www.clinicbook.example/doctor/update_book_appointment_for_online.php";

    //Checking regarding the values for appointment
    public static String chk;

    //Online slot
    String sonline_slot,sid;

    //Patient ID
    String patient_id,hos_app_id;

    //Dialog
    final Context context = this;


    /**
     * Reads the extras, checks the connection, starts the first load and sets up refresh and row
     * clicks. All of this happens only when a connection is found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.online_appointment_reschedule);

        //Patient ID
        patient_id = MainActivity.patientid();

        cd = new ConnectionDetector(getApplicationContext());

        // getExtras() is dereferenced straight away, so this screen must be started with both
        // "date" and "hos_app_id" extras.
        Intent i = getIntent();
        Bundle bundle = i.getExtras();

        date = bundle.getString("date");
        hos_app_id = bundle.getString("hos_app_id");

        // Check for internet connection
        if (!cd.isConnectingToInternet()) {

            // When offline only this alert appears. No list, refresh or click listener is set up,
            // so nothing can be booked.
            alert.showAlertDialog(OnlineAppointmentReschedule.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);

        } else {

            //Swipe to Refresh
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swifeRefresh);

            // A pull-down rebuilds onlineList and runs a fresh LoadOnlineList for the same date.
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    mSwipeRefreshLayout.setColorSchemeResources(R.color.holo_red, R.color.cyan, R.color.indigo);

                    // Hashmap for ListView
                    onlineList = new ArrayList<HashMap<String, String>>();

                    // Loading slots in Background Thread
                    new LoadOnlineList().execute();

                    // Get listview
                    lv = (ListView) findViewById(R.id.list);
                    lv.setEmptyView(findViewById(R.id.empty));
                }
            });

            // Hashmap for ListView
            onlineList = new ArrayList<HashMap<String, String>>();

            // Loading slots in Background Thread
            new LoadOnlineList().execute();

            // Get listview
            lv = (ListView) findViewById(R.id.list);
            // Single choice mode lets the tapped row keep its selected look while the confirmation
            // dialog is open.
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv.setEmptyView(findViewById(R.id.empty));


            //Listener for same
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    view.setSelected(true);

                    //get time
                    sonline_slot = ((TextView)view.findViewById(R.id.online_slot)).getText().toString();

                    // The dialog relies on sonline_slot having just been set from the tapped row.
                    dlog();
                }
            });
        }
    }


    ///////Dialog
    public void dlog() {
        // Builds a confirmation dialog that cannot be dismissed by touching outside or pressing
        // back. Only Yes or No closes it.
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
        builder3.setMessage("Are you sure you want to book this appointment?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            // Yes starts the booking task and closes the dialog. The task's own
                            // progress dialog then takes over.
                            public void onClick(
                                    DialogInterface dialog, int id) {
                                //Booking the selected slot
                                new SchedulerChecker().execute();
                                dialog.cancel();

                            }
                        });
        builder3.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        AlertDialog alert = builder3.create();
        alert.setTitle("Alert!!");
        alert.show();
    }

    /**
     * SCHEDULER CHECKER
     */
    private class SchedulerChecker extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(OnlineAppointmentReschedule.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot leave the wait while the POST is in flight.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... urls) {

            // POST parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // These four POST fields come from the intent extras, the tapped row and MainActivity.
            params.add(new BasicNameValuePair("date",date));
            params.add(new BasicNameValuePair("time",sonline_slot));
            params.add(new BasicNameValuePair("patient_id",patient_id));
            params.add(new BasicNameValuePair("hos_app_id",hos_app_id));


            ServiceHandler sh = new ServiceHandler();

            // The raw reply is kept in response. chk, below, holds the cleaned copy that decides
            // the result.
            response = sh.makeServiceCall(URL_FOR_CHECKING, 2, params);
            // Newlines and tabs are stripped so that padded replies still compare, e.g. "1\n"
            // becomes "1". A null reply becomes "", so onPostExecute can call equals and isEmpty
            // without a null check.
            chk = response != null ? response.replaceAll("\\n|\\t","") : "";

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
            // Dismisses the dialog only if it is still showing.
            if (pDialog.isShowing())
                pDialog.dismiss();


            //Booking succeeded
            if (chk.equals("1")) {
                // A reply of exactly "1" shows the custom toast layout centred on screen.
                Context context = getApplicationContext();
                View toastRoot = getLayoutInflater().inflate(R.layout.toast,null);
                Toast toast = new Toast(context);
                toast.setView(toastRoot);
                toast.setGravity(Gravity.CENTER, 0,0);
                toast.setDuration(50);
                toast.show();

                // REORDER_TO_FRONT brings an existing UserPanel forward instead of stacking a new
                // copy. finish() then removes this screen, and the booked date and time travel
                // along as extras.
                Intent i = new Intent(OnlineAppointmentReschedule.this, UserPanel.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                //Sending
                Bundle bundle = new Bundle();
                bundle.putString("date",date);
                bundle.putString("time",sonline_slot);
                i.putExtras(bundle);
                startActivity(i);
                finish();

            } else if (!chk.equals("No") && !chk.isEmpty()) {

                // Reached for any non-empty reply other than "1" or "No". The replies "No" and ""
                // (which includes a failed request) show nothing at all.
                Context context = getApplicationContext();
                View toastRoot = getLayoutInflater().inflate(R.layout.toast_already_booked_appointment, null);
                Toast toast = new Toast(context);
                toast.setView(toastRoot);
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.setDuration(1000);
                toast.show();
            }
        }
    }



    /**
     * Loads the slots for the date and binds them to lv. It is started from onCreate and from each
     * swipe refresh.
     */
    class LoadOnlineList extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(OnlineAppointmentReschedule.this);
            pDialog.setMessage("Fetching Appointment Lists...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            // Stops the swipe spinner as soon as the blocking progress dialog appears, so only one
            // indicator shows.
            mSwipeRefreshLayout.setRefreshing(false);
            pDialog.show();
        }

        /**
         * getting slots JSON
         */
        protected String doInBackground(String... args) {

            // The date travels in the URL-encoded query string, so the params list stays empty.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            String json = jsonParser.makeHttpRequest(URL_ONLINE_APPOINTMENT_LIST + URLEncoder.encode(date), "GET", params);

            // Check your log cat for JSON response
            Log.d("Albums JSON: ", "> " + json);

            try {
                // A reply that is not a JSON array, or an item without "id" or "time", throws
                // JSONException, which is caught here. Items parsed before the failure stay in
                // onlineList.
                online_appointment = new JSONArray(json);

                if (online_appointment != null) {
                    // looping through all slots
                    for (int i = 0; i < online_appointment.length(); i++) {
                        JSONObject c = online_appointment.getJSONObject(i);

                        // Storing each json item values in variable
                        String id = c.getString(ID);
                        // Only these two fields are kept per slot. The id is shown in R.id.id but
                        // is not sent when booking.
                        String time = c.getString(TIME);

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(ID, id);
                        map.put(TIME, time);

                        // adding HashList to ArrayList
                        onlineList.add(map);

                    }
                } else {
                    Log.d("OnlineList: ", "null");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads onlineList directly.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog and show
         * the data in UI
         */
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all slots
            pDialog.dismiss();
            // updating UI from Background Thread
            runOnUiThread(new Runnable() {
                // Binds ID to R.id.id and TIME to R.id.online_slot in each row. An empty list
                // shows R.id.empty through the list's empty view.
                public void run() {
                    /**
                     * Updating parsed JSON data into ListView
                     * */
                    ListAdapter adapter = new SimpleAdapter(
                            OnlineAppointmentReschedule.this, onlineList,
                            R.layout.list_item_online_schedules, new String[]{ID,
                            TIME},
                            new int[]{R.id.id, R.id.online_slot});
                    // updating listview
                    lv.setAdapter(adapter);
                }
            });
        }
    }
}
