/*
 * Fetches all cases of a patient, keeps only the open head pain ones, and lists them; a tap opens
 * HeadCaseSummary for that case. onCreate picks the patient and starts LoadCases, which fills
 * caseList in the background. onPostExecute then binds the list on the main thread, with KEYS used
 * both as map keys and as columns.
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
 * The patient's open head pain cases; a row opens the case.
 */
public class HeadCaseList extends ListActivity {

    private static final String URL_CASES = "https://www.clinicserver.example/doctor/case_list.php?id=";
    /**
     * Used both to copy fields from each JSON case and as the adapter's columns, so its order must
     * match the view ids in onPostExecute.
     */
    private static final String[] KEYS = {"srno", "caseid", "patientname", "casetype", "status"};
    JSONParser jsonParser = new JSONParser();
    ArrayList<HashMap<String, String>> caseList = new ArrayList<HashMap<String, String>>();
    private ProgressDialog pDialog;
    String patient_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_case_list);
        // A patient_id extra wins; without one, the logged-in patient's cases are listed.
        patient_id = getIntent().hasExtra("patient_id") ? getIntent().getStringExtra("patient_id") : MainActivity.patientid();
        getListView().setEmptyView(findViewById(R.id.empty));
        new LoadCases().execute();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, HeadCaseSummary.class);
        // The case's caseid is sent under the extra name "album_id".
        i.putExtra("album_id", caseList.get(position).get("caseid"));
        i.putExtra("case_type", caseList.get(position).get("casetype"));
        i.putExtra("patientname", caseList.get(position).get("patientname"));
        startActivity(i);
    }

    class LoadCases extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HeadCaseList.this);
            pDialog.setMessage("Listing Cases...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            String json = jsonParser.makeHttpRequest(URL_CASES + URLEncoder.encode(patient_id), "GET",
                    new ArrayList<NameValuePair>());
            try {
                JSONArray cases = new JSONArray(json);
                for (int i = 0; i < cases.length(); i++) {
                    JSONObject c = cases.getJSONObject(i);
                    // The match is exact and case-sensitive. "Head Pain" with "Open" passes, while
                    // "head pain" or "Closed" is skipped.
                    if (c.getString("casetype").equals("Head Pain") && c.getString("status").equals("Open")) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        for (String key : KEYS) {
                            map.put(key, c.getString(key));
                        }
                        caseList.add(map);
                    }
                }
            } catch (JSONException e) {
                Log.e("HeadCaseList", "Bad case list", e);
            }
            return null;
        }

        protected void onPostExecute(String result) {
            pDialog.dismiss();
            setListAdapter(new SimpleAdapter(HeadCaseList.this, caseList, R.layout.row_layout, KEYS,
                    new int[] {R.id.srno, R.id.caseid, R.id.patientname, R.id.casetype, R.id.status}));
        }
    }
}
