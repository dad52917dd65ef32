/*
 * Shows a list of payment rows for the id returned by MainActivity.patientid(). onCreate checks
 * connectivity with ConnectionDetector. When connected, it starts the inner paymentList task;
 * otherwise it only shows an alert and sends no request. The task shows a progress dialog, then
 * fetches a JSON array with an HTTP GET on a background thread. It turns each element into a map
 * of four string fields in the shared paymentList field, dismisses the dialog and binds that list
 * to the ListView through a SimpleAdapter. paymentList must be created before the task is
 * executed, since doInBackground appends to it.
 */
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

public class PaymentHistory extends ListActivity{

    // Progress Dialog
    private ProgressDialog pDialog;

    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    String id;
    // Creating JSON Parser object
    JSONParser jsonParser = new JSONParser();

    /**
     * Rows for the list, one map per payment, keyed by the TAG_ constants. It stays null when
     * there was no connection, because it is only created on the connected path.
     */
    ArrayList<HashMap<String, String>> paymentList;

    JSONArray payment = null;

    /**
     * The URL-encoded id is appended to the end of this string, so the query value is the id
     * itself; for example an id of P 12 is sent as P+12.
     */
    private static final String URL = "https://www.clinic-portal.example/doctor/payment_history_list.php?id=";

    // ALL JSON node names
    private static final String TAG_APP_AMOUNT = "amount";
    private static final String TAG_APP_DATE = "date";
    private static final String TAG_APP_PAID_FOR = "paid_for";
    /**
     * These keys are used twice: as the field names read from each JSON object, and as the map
     * keys the SimpleAdapter reads back when filling rows.
     */
    private static final String TAG_SRNO ="srno";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_history);


        // The id is read before the connectivity check, so it is set even when no request follows.
        id=MainActivity.patientid();
        cd = new ConnectionDetector(getApplicationContext());

        if(!cd.isConnectingToInternet()){
            alert.showAlertDialog(PaymentHistory.this, "Internet Connection Error", "Please connect to working Internet connection", false);
        }
        else{


            // Hashmap for ListView
            paymentList = new ArrayList<HashMap<String, String>>();

            // execute returns at once, so the list view below is set up while the request is still
            // running.
            new paymentList().execute();

            ListView lv = getListView();

            // Until an adapter with rows is set, the list shows the R.id.empty view. That view
            // stays visible if the response has no entries or fails to parse before any row is
            // added.
            lv.setEmptyView(findViewById(R.id.empty));
        }

    }

    /**
     * Loads the rows off the main thread; it takes no arguments and its String result is always
     * null.
     */
    class paymentList extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PaymentHistory.this);
            pDialog.setTitle("Please Wait...");
            pDialog.setMessage("Listing Appointments...");
            pDialog.setIndeterminate(false);
            // The user may cancel the dialog with back; that only hides it and does not stop the
            // request or the later list update.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * getting payment history JSON
         * */
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            String json = jsonParser.makeHttpRequest(URL+ URLEncoder.encode(id), "GET", params);



            // Check your log cat for JSON reponse
            Log.d("Albums JSON: ", "> " + json);

            // Parsing stops at the first JSONException, such as a response that is not an array or
            // an object missing one of the four keys. Maps added before that stay in the list and
            // are still shown.
            try {


                // Getting array of payments
                payment = new JSONArray(json);

                if(payment != null){
                    // looping through all payments
                    for (int i = 0; i < payment.length(); i++) {
                        // getJSONObject throws if an element is not an object, which ends the loop
                        // through the catch below.
                        JSONObject c = payment.getJSONObject(i);

                        // Storing each json item values in variable

                        String srno = c.getString(TAG_SRNO);
                        // getString also converts numbers to text, so an amount of 250 in the JSON
                        // arrives as the string 250.
                        String amount = c.getString(TAG_APP_AMOUNT);
                        String paid_for = c.getString(TAG_APP_PAID_FOR);
                        String date = c.getString(TAG_APP_DATE);
                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_SRNO, srno);
                        map.put(TAG_APP_AMOUNT, amount);
                        map.put(TAG_APP_PAID_FOR, paid_for);
                        map.put(TAG_APP_DATE, date);


                        // adding HashList to ArrayList
                        paymentList.add(map);
                    }
                }else{
                    Log.d("Albums: ", "null");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute reads paymentList directly.
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all payments
            pDialog.dismiss();
            // updating UI
            runOnUiThread(new Runnable() {
                // The key array and id array are paired by position: srno fills R.id.srno, amount
                // fills R.id.payment_amount, paid_for fills R.id.payment_paid_for and date fills
                // R.id.payment_date.
                public void run() {
                    /**
                     * Updating parsed JSON data into ListView
                     * */


                    ListAdapter adapter = new SimpleAdapter(PaymentHistory.this, paymentList,
                            R.layout.list_item_payment, new String[]{ TAG_SRNO, TAG_APP_AMOUNT,TAG_APP_PAID_FOR,
                            TAG_APP_DATE}, new int[]{R.id.srno,R.id.payment_amount,
                            R.id.payment_paid_for, R.id.payment_date});
                    // updating listview
                    setListAdapter(adapter);
                }
            });

        }

    }
}
