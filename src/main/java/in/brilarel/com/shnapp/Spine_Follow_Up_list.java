package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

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
 * Lists the follow-ups of one album and case type from the server; tapping a row opens that
 * follow-up's summary.
 */
public class Spine_Follow_Up_list extends AppCompatActivity{

	AlertDialogManager alert = new AlertDialogManager();
	ConnectionDetector cd;
	JSONParser jsonParser = new JSONParser();
	/**
	 * Created only when a connection is present, so LoadAlbums never runs while it is null.
	 */
	ArrayList<HashMap<String, String>> albumsList;
	public String album_id;
	public String case_type;
	ListView lv;

	JSONArray followup = null;

	// Follow-up list url
	private	static final String URL_ALBUMS = "https://www.clinicapp.example/doctor/followup_list.php?album_id=";

	// json nodes
	private static final String TAG_ID = "followup_id";
	private static final String TAG_SRNO = "srno";
	private static final String TAG_LAST_FOLLOWUPDATE = "date";

	// Progress Dialog
	private ProgressDialog pDialog;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		setContentView(R.layout.spine_follow_up_list);
		Intent i = getIntent();
		album_id = i.getStringExtra("album_id");
		case_type = i.getStringExtra("case_type");
		cd = new ConnectionDetector(getApplicationContext());

		//Check if Internet Connection is present or not
		if(!cd.isConnectingToInternet()){
			//Internet Connection not present
			alert.showAlertDialog(Spine_Follow_Up_list.this, "Internet Connection Error", "Please connect to working Internet connection", false);

		}
		else{
			//Internet connection present
			// Hashmap for ListView
			albumsList = new ArrayList<HashMap<String, String>>();

			// Loading follow-up list
			new LoadAlbums().execute();

			// Assigned after execute() without risk: onPostExecute runs on the UI thread, only
			// after onCreate has returned, so lv is set before setAdapter uses it.
			lv = (ListView) findViewById(R.id.list);
			// R.id.empty shows while no adapter is set and when the list has no rows, including
			// after a failed parse.
			lv.setEmptyView(findViewById(R.id.empty));

			//ACTION WHEN LIST ITEM IS CLICKED
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {

					Intent i = new Intent(getApplicationContext(), Spine_Followup_Summary.class);
					// getting follow-up id
					String album_id = ((TextView) view.findViewById(R.id.album_id)).getText().toString();

					i.putExtra("album_id", album_id);
					startActivity(i);

				}
			});
		}
	}


	class LoadAlbums extends AsyncTask<String, String, String> {

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so only onPostExecute closes it.
			pDialog = new ProgressDialog(Spine_Follow_Up_list.this);
			pDialog.setMessage("Listing ...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * getting follow-up list JSON
		 * */
		protected String doInBackground(String... args) {
			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			//getting JSON string from URL
			String json = jsonParser.makeHttpRequest(URL_ALBUMS+URLEncoder.encode(album_id)+"&case_type="+URLEncoder.encode(case_type), "GET", params);
			// Check your log cat for JSON reponse
			Log.d("Albums JSON: ", "> " + json);

			try {
				// A body that is not a JSON array goes to the catch below, and the list shows no
				// rows.
				followup = new JSONArray(json);

				if (followup != null) { 

					// looping through all follow-ups
					for (int i = 0; i < followup.length(); i++) { 
						JSONObject c = followup.getJSONObject(i);
						// Storing each json item in variable
						String	id = c.getString(TAG_ID);
						// getString throws if a key is absent, which ends the loop; rows added
						// before that stay in the list.
						String srno = c.getString(TAG_SRNO);
						// casetype holds the follow-up date from the "date" node; it fills
						// R.id.casetype in each row.
						String	casetype = c.getString(TAG_LAST_FOLLOWUPDATE); 			
						// creating new HashMap
						HashMap<String, String> map = new HashMap<String, String>();
						map.put(TAG_ID,id);
						map.put(TAG_SRNO, srno);
						map.put(TAG_LAST_FOLLOWUPDATE, casetype);
						// Filled on the worker thread; the adapter reads it only in onPostExecute,
						// after the loop has finished.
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

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String result) {
			// dismiss the dialog after getting all follow-ups
			pDialog.dismiss();
			// updating UI from Background Thread
			runOnUiThread(new Runnable() {
				// onPostExecute is already on the UI thread, so runOnUiThread runs this block at
				// once.
				public void run() {
					// Keys and view ids pair by position: followup_id to album_id, srno to srno,
					// date to casetype.
					ListAdapter adapter = new SimpleAdapter(
												   Spine_Follow_Up_list.this, albumsList,
							R.layout.list_item_spine_followup,
							new String[] { TAG_ID,
									TAG_SRNO, TAG_LAST_FOLLOWUPDATE },
							new int[] { R.id.album_id, R.id.srno,
									R.id.casetype});
					// updating listview
					lv.setAdapter(adapter);

				}
			});

		}

	}

}
