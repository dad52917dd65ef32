/*
 * Fetches every case of the logged-in patient and shows each one as a row of a RecyclerView.
 * doInBackground runs the GET off the main thread and turns each JSON object into a HeadOtherPain
 * in arrayList. onPostExecute then runs on the main thread and binds a RecyclerAdapter over that
 * list. The Context passed in must be an Activity whose layout has R.id.recyclerView.
 */
package in.brilarel.com.shnapp;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import in.brilarel.com.shnapp.helper.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads all the patient's cases into the cases table of the screen that runs it.
 */
public class BackgroundTask extends AsyncTask<Void, Void, Void> {

    private static final String URL_CASES = "https://www.clinicserver.example/doctor/case_list.php?id=";
    Context ctx;
    ArrayList<HeadOtherPain> arrayList = new ArrayList<HeadOtherPain>();

    public BackgroundTask(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String json = new JSONParser().makeHttpRequest(URL_CASES + URLEncoder.encode(MainActivity.patientid()),
                "GET", new ArrayList<NameValuePair>());
        try {
            JSONArray cases = new JSONArray(json);
            for (int i = 0; i < cases.length(); i++) {
                JSONObject c = cases.getJSONObject(i);
                arrayList.add(new HeadOtherPain(c.getString("srno"), c.getString("caseid"),
                        c.getString("patientname"), c.getString("casetype"), c.getString("status")));
            }
        } catch (JSONException e) {
            Log.e("BackgroundTask", "Bad case list", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        RecyclerView recyclerView = (RecyclerView) ((Activity) ctx).findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.setAdapter(new RecyclerAdapter(arrayList));
    }
}
