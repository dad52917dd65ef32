package in.brilarel.com.shnapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Asks the server a date's weekday (1 Monday to 7 Sunday, 0 when the doctor is away) and opens
 * that day's screen with the date and the given extras. A day with no screen is not available.
 */
public class DayScreenTask extends AsyncTask<String, Void, Void> {

    private final Activity screen;
    private final String url, date;
    private final Class<?>[] days;
    private final Intent extras;
    private ProgressDialog pDialog;
    private String chk;

    /**
     * @param days the screen of each weekday, Monday first; null where a day has none
     */
    public DayScreenTask(Activity screen, String url, String date, Class<?>[] days, Intent extras) {
        // extras are copied onto the day screen's intent. The date is added after them, so it
        // overrides any "date" among them.
        this.screen = screen;
        this.url = url;
        this.date = date;
        this.days = days;
        this.extras = extras;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(screen);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected Void doInBackground(String... args) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("date", date));
        params.add(new BasicNameValuePair("patient_id", MainActivity.patientid()));
        String response = new ServiceHandler().makeServiceCall(url, 2, params);
        chk = response == null ? "" : response.replace("\n", "");
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (pDialog.isShowing())
            pDialog.dismiss();
        // indexOf("") is 0, so the length check below is what keeps an empty reply off Monday. For
        // example, "3" gives 2, which opens days[2], Wednesday.
        int day = "1234567".indexOf(chk);
        // A reply longer than one character, such as "12", is refused even though indexOf finds
        // it.
        if (chk.length() == 1 && day >= 0 && days[day] != null) {
            Intent i = new Intent(screen, days[day]);
            i.putExtras(extras);
            i.putExtra("date", date);
            screen.startActivity(i);
        } else if (chk.equals("0")) {
            Toast.makeText(screen, "Doctor is not available please select another date", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(screen, "Sorry Not Available", Toast.LENGTH_LONG).show();
        }
    }
}
