/*
 * Lists the prescriptions of the case named by the "album_id" extra and opens PrescriptionHead for
 * the one tapped. onCreate starts LoadPrescriptions, whose background step fetches the case's
 * prescriptions into prescriptionList, and onPostExecute binds them on the main thread. Each row
 * shows srno and medication and keeps presc_id for the tap.
 */
package in.brilarel.com.shnapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import in.brilarel.com.shnapp.helper.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The prescriptions of a case; a row opens that prescription.
 */
public class HeadPrescriptionList extends ListActivity {

    private static final String URL_PRESCRIPTIONS = "https://www.clinic-portal.example/doctor/prescription_list.php?album_id=";
    JSONParser jsonParser = new JSONParser();
    ArrayList<HashMap<String, String>> prescriptionList = new ArrayList<HashMap<String, String>>();
    private ProgressDialog pDialog;
    String album_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_prescription_list);
        // Must be present, because it is URL-encoded into the request and encoding null throws.
        album_id = getIntent().getStringExtra("album_id");
        getListView().setEmptyView(findViewById(R.id.empty));
        new LoadPrescriptions().execute();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, PrescriptionHead.class);
        // presc_id isn't shown in the row; it was kept in the map for this tap.
        i.putExtra("presc_id", prescriptionList.get(position).get("presc_id"));
        startActivity(i);
    }

    class LoadPrescriptions extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HeadPrescriptionList.this);
            pDialog.setMessage("Listing Prescriptions...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * Runs off the main thread; prescriptionList is filled here and shown only once
         * onPostExecute binds it.
         */
        protected String doInBackground(String... args) {
            String json = jsonParser.makeHttpRequest(URL_PRESCRIPTIONS + URLEncoder.encode(album_id), "GET",
                    new ArrayList<NameValuePair>());
            try {
                JSONArray prescriptions = new JSONArray(json);
                for (int i = 0; i < prescriptions.length(); i++) {
                    JSONObject c = prescriptions.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("presc_id", c.getString("presc_id"));
                    map.put("srno", c.getString("srno"));
                    map.put("medication", c.getString("medication"));
                    prescriptionList.add(map);
                }
            } catch (JSONException e) {
                Log.e("HeadPrescriptionList", "Bad prescription list", e);
            }
            return null;
        }

        protected void onPostExecute(String result) {
            pDialog.dismiss();
            setListAdapter(new SimpleAdapter(HeadPrescriptionList.this, prescriptionList,
                    R.layout.list_item_prescription, new String[] {"srno", "medication"},
                    new int[] {R.id.srno, R.id.medication}));
        }
    }
}
