/*
 * Shows the patient's hospital appointments and online calls in one list and cancels the one
 * tapped. onCreate starts LoadAppointments, which fetches both lists in the background and merges
 * them into appointmentList, one map per row. onListItemClick stores the row's srno and kind and
 * asks for confirmation; the Yes button runs CancelAppointment. That task posts the cancellation,
 * and on a reply of "1" it runs LoadAppointments again.
 */
package in.brilarel.com.shnapp;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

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
 * Lists the patient's hospital appointments and online calls. A tap asks for confirmation and
 * cancels that one; the list is then loaded again.
 */
public class CancelAppointmentList extends ListActivity {

    private static final String URL_HOSPITAL = "https://www.clinicbook.example/doctor/hospital_appointment_list.php?id=";
    private static final String URL_ONLINE = "https://www.clinicbook.example/doctor/online_appointment_list.php?id=";
    private static final String URL_CANCEL = "https://www.clinicbook.example/doctor/cancel_appointment.php";

    JSONParser jsonParser = new JSONParser();
    /**
     * Row positions here match the adapter's rows, and onListItemClick relies on that match.
     */
    ArrayList<HashMap<String, String>> appointmentList;
    private ProgressDialog pDialog;
    /**
     * The tap sets hos_app_id and kind, and CancelAppointment reads them later in the background.
     * chk holds the cancel reply with its newlines removed.
     */
    String id, hos_app_id, kind, chk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_appointment_list);
        id = MainActivity.patientid();
        getListView().setEmptyView(findViewById(R.id.empty));
        new LoadAppointments().execute();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long rowId) {
        hos_app_id = appointmentList.get(position).get("srno");
        kind = appointmentList.get(position).get("kind");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to cancel this appointment?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The task reads the hos_app_id and kind stored just above, so it cancels
                        // the row that was tapped.
                        new CancelAppointment().execute();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.setTitle("Alert!!");
        alert.show();
    }

    class LoadAppointments extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(CancelAppointmentList.this);
            pDialog.setMessage("Listing Appointments...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // A new list is made on each load, so a reload after a cancel starts without the old
            // rows.
            appointmentList = new ArrayList<HashMap<String, String>>();
            // Each entry holds the URL, the kind sent back on cancel, and the label shown in the
            // row. Hospital rows come first, then online ones.
            String[][] lists = {{URL_HOSPITAL, "hospital", "Hospital appointment"}, {URL_ONLINE, "online", "Online call"}};
            for (String[] list : lists) {
                String json = jsonParser.makeHttpRequest(list[0] + URLEncoder.encode(id), "GET", new ArrayList<NameValuePair>());
                try {
                    JSONArray appointments = new JSONArray(json);
                    for (int i = 0; i < appointments.length(); i++) {
                        JSONObject c = appointments.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("srno", c.getString("srno"));
                        map.put("kind", list[1]);
                        map.put("label", list[2]);
                        map.put("app_date", c.getString("app_date"));
                        map.put("app_time", c.getString("app_time"));
                        appointmentList.add(map);
                    }
                } catch (JSONException e) {
                    Log.e("CancelAppointmentList", "Bad list", e);
                }
            }
            return null;
        }

        protected void onPostExecute(String result) {
            pDialog.dismiss();
            setListAdapter(new SimpleAdapter(CancelAppointmentList.this, appointmentList,
                    R.layout.list_item_cancel, new String[] {"label", "app_date", "app_time"},
                    new int[] {R.id.kind, R.id.app_date, R.id.app_time}));
        }
    }

    private class CancelAppointment extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(CancelAppointmentList.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("patient_id", id));
            params.add(new BasicNameValuePair("hos_app_id", hos_app_id));
            params.add(new BasicNameValuePair("kind", kind));
            // Posts the patient id, the tapped row's srno and its kind, "hospital" or "online".
            String response = new ServiceHandler().makeServiceCall(URL_CANCEL, 2, params);
            // No reply becomes "" and newlines are dropped. So a reply of "1\n" counts as
            // cancelled, and no reply counts as failed.
            chk = response == null ? "" : response.replace("\n", "");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // Only an exact "1" is success. Anything else, including "" or "0", shows the failure
            // toast and leaves the list as it is.
            if (chk.equals("1")) {
                Toast.makeText(CancelAppointmentList.this, "Appointment Cancelled", Toast.LENGTH_LONG).show();
                // Reloads both lists from the server instead of removing the row locally.
                new LoadAppointments().execute();
            } else {
                Toast.makeText(CancelAppointmentList.this, "Could not cancel the appointment", Toast.LENGTH_LONG).show();
            }
        }
    }
}
