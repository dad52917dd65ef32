/*
 * Shows the patient's uploaded pictures. On creation, LoadImages fetches the list for the
 * logged-in patient id and parses it into the images field on a background thread. On the main
 * thread it then adds one row per element, captioned with "name", with the picture decoded from
 * the element's base64 "image" text. When no pictures are listed, the empty view is shown instead.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.brilarel.com.shnapp.helper.JSONParser;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The patient's uploaded pictures, each shown with its name, and a button to upload another.
 */
public class ViewReport extends AppCompatActivity {

    LinearLayout reports;
    JSONArray images;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_report);
        reports = (LinearLayout) findViewById(R.id.reports);
        new LoadImages().execute();
    }

    public void upload_report(View v) {
        startActivity(new Intent(this, ImageActivity.class));
    }

    class LoadImages extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ViewReport.this);
            pDialog.setMessage("Loading Reports...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            // The id is URL-encoded because it is placed straight into the query string.
            String json = new JSONParser().makeHttpRequest(Constants.IMAGES_URL + "?id="
                    + URLEncoder.encode(MainActivity.patientid()), "GET", new ArrayList<NameValuePair>());
            try {
                // JSONParser returns an empty string when the call fails; that text does not
                // parse, so this falls through to an empty list and the empty view appears.
                images = new JSONArray(json);
            } catch (JSONException e) {
                Log.e("ViewReport", "Bad list", e);
                images = new JSONArray();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            pDialog.dismiss();
            for (int i = 0; i < images.length(); i++) {
                // Inflating against reports without attaching gives the row the layout parameters
                // of reports; the row is added only after it has been filled.
                View row = getLayoutInflater().inflate(R.layout.list_item_report, reports, false);
                // When an element has no "image", optString gives an empty string, which decodes
                // to zero bytes and so to no bitmap.
                byte[] picture = Base64.decode(images.optJSONObject(i).optString("image"), Base64.DEFAULT);
                ((TextView) row.findViewById(R.id.report_name)).setText(images.optJSONObject(i).optString("name"));
                ((ImageView) row.findViewById(R.id.report_image))
                        .setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
                reports.addView(row);
            }
            // The empty view is shown only when no element was listed, including when the load
            // failed.
            findViewById(R.id.empty).setVisibility(images.length() == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
