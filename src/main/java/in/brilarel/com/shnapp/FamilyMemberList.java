/*
 * Lists the family members linked to the logged-in patient and sends the user back to the login
 * screen when one is picked. onCreate takes the patient id from MainActivity, checks connectivity,
 * and starts LoadAlbums and wires the list only when online. LoadAlbums shows a progress dialog,
 * fetches a JSON array for that id off the UI thread, and turns each element into a map in
 * albumsList. It then binds the maps to list rows through a SimpleAdapter. Tapping any row opens
 * dlog, the logout confirmation.
 */
package in.brilarel.com.shnapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

public class FamilyMemberList extends ListActivity {
    /**
     * The URL-encoded patient id is appended after the trailing "id=" to form the GET request.
     */
    private static final String URL_ALBUMS = "https://www.healthdesk.example/doctor/family_member_list.php?id=";
    private static final String TAG_MEMBER_NAME = "family_member_name";
    private static final String TAG_ID = "id";
    private static final String TAG_SRNO = "srno";
    private static final String TAG_USER_NAME = "user_name";
    private static final String TAG_USER_PASSWORD = "user_pass";
    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    private ProgressDialog pDialog;
    JSONParser jsonParser = new JSONParser();
    String id;
    /**
     * Shared between the background fetch, which fills it, and onPostExecute, which binds it; it
     * must exist before the task starts.
     */
    ArrayList<HashMap<String, String>> albumsList;
    JSONArray albums = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_member_list);
        id=MainActivity.patientid();
        cd = new ConnectionDetector(getApplicationContext());

        // When offline, only the error dialog appears; no task runs and no list listener is
        // attached.
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(FamilyMemberList.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        }
        else {
            albumsList = new ArrayList<HashMap<String, String>>();
            // loading albums in background thread
            new LoadAlbums().execute();

            // The empty view is shown while the list has no adapter or no rows, which covers the
            // time before loading ends and a response with no members.
            ListView lv = getListView();
            lv.setEmptyView(findViewById(R.id.empty));
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                    // Every row leads to the same dialog; the tapped position is not used.
                    dlog();
                }
            });
        }
    }
    /**
     * setCancelable(false) means the dialog closes only through Yes or No; Yes opens MainActivity
     * and then dismisses, while No only dismisses.
     */
    public void dlog(){
        AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
        builder3.setMessage("You will be Logged out from Master Account and require your family member user name and password to log in their account?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        Intent i=new Intent(FamilyMemberList.this,MainActivity.class);
                        FamilyMemberList.this.startActivity(i);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder3.create();
        alert.setTitle("Alert!!");
        alert.show();
    }

    class LoadAlbums extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the screen stays blocked until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(FamilyMemberList.this);
            pDialog.setMessage("Listing Family Member ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // params is empty because the id travels in the query string; the one-argument
            // URLEncoder.encode uses the platform default charset.
            String json = jsonParser.makeHttpRequest(URL_ALBUMS + URLEncoder.encode(id), "GET", params);
            // the response carries member passwords, so only its size is logged
            Log.d("Albums JSON: ", "> " + (json != null ? json.length() : 0) + " chars");

            try {
                albums = new JSONArray(json);

                if (albums != null) {
                    // looping through All albums
                    for (int i = 0; i < albums.length(); i++) {
                        // Each element must carry all four keys; a missing one throws
                        // JSONException, which ends the loop, so rows added before it are kept and
                        // later ones are dropped.
                        JSONObject c = albums.getJSONObject(i);

                        // Storing each json item in variable
                        String srno = c.getString(TAG_SRNO);
                        String member_name = c.getString(TAG_MEMBER_NAME);
                        String user_name = c.getString(TAG_USER_NAME);
                        String user_password = c.getString(TAG_USER_PASSWORD);

                        // creating new HashMap
                        HashMap<String, String> map = new HashMap<String, String>();

                        // adding each child node to HashMap key => value
                        map.put(TAG_SRNO, srno);
                        map.put(TAG_MEMBER_NAME, member_name);
                        map.put(TAG_USER_NAME, user_name);
                        map.put(TAG_USER_PASSWORD, user_password);

                        // adding HashList to ArrayList
                        albumsList.add(map);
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
            runOnUiThread(new Runnable() {
                public void run() {
                    // Keys and view ids pair by position: srno to srno, member name to
                    // patientname, user name to casetype, and password to status.
                    ListAdapter adapter = new SimpleAdapter(FamilyMemberList.this, albumsList,
                            R.layout.list_items_family_member, new String[] { TAG_SRNO,
                            TAG_MEMBER_NAME, TAG_USER_NAME,TAG_USER_PASSWORD},
                            new int[] { R.id.srno, R.id.patientname,
                                    R.id.casetype, R.id.status });

                    setListAdapter(adapter);
                }
            });

        }

    }
}
