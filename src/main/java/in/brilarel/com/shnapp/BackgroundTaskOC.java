/*
 * Fetches the open online-call times for one date and shows them in the calling screen's
 * RecyclerView. The constructor casts its Context to DisplayOnlineAppointment, so only that screen
 * can start the task, and doInBackground uses that screen's date field as the query. Each slot
 * object gives only its "time" to a new OnlineCall, and onPostExecute binds a RecyclerAdapterOC
 * over the list on the main thread.
 */
package in.brilarel.com.shnapp;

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

/**
 * Loads the free online slots of the date that DisplayOnlineAppointment was given into its table.
 */
public class BackgroundTaskOC extends AsyncTask<Void, Void, Void> {

    private static final String URL_SLOTS = "https://www.clinicbook.example/doctor/j_online_schedules.php?date=";
    DisplayOnlineAppointment ctx;
    ArrayList<OnlineCall> arrayList = new ArrayList<OnlineCall>();

    public BackgroundTaskOC(Context ctx) {
        this.ctx = (DisplayOnlineAppointment) ctx;
    }

    @Override
    protected Void doInBackground(Void... params) {
        String json = new JSONParser().makeHttpRequest(URL_SLOTS + URLEncoder.encode(ctx.date),
                "GET", new ArrayList<NameValuePair>());
        try {
            JSONArray slots = new JSONArray(json);
            for (int i = 0; i < slots.length(); i++) {
                // A slot without "time" stops the loop; times read before it are still shown.
                arrayList.add(new OnlineCall(slots.getJSONObject(i).getString("time")));
            }
        } catch (JSONException e) {
            Log.e("BackgroundTaskOC", "Bad slot list", e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        RecyclerView recyclerView = (RecyclerView) ctx.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(ctx));
        recyclerView.setAdapter(new RecyclerAdapterOC(arrayList));
    }
}
