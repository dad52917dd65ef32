/*
 * Sends a typed message about one case to the doctor. onCreate reads the case's album_id and
 * case_type from the intent, plus the logged-in patient. send checks the text and starts
 * SendMessage, which posts the four values in the background and reads the "error" flag from the
 * reply. The result is shown as a toast on the main thread.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the doctor about a case: the message goes to the doctor with the case and the patient.
 */
public class HeadCaseMessagedr extends AppCompatActivity {

    EditText input_message;
    String album_id, case_type, patient_id, message;
    /**
     * Set from the reply. It starts true, so until a reply says error false the message counts as
     * not sent.
     */
    boolean error = true;
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_case_messagedr);
        patient_id = MainActivity.patientid();
        album_id = getIntent().getStringExtra("album_id");
        case_type = getIntent().getStringExtra("case_type");
        input_message = (EditText) findViewById(R.id.input_message);
    }

    public void send(View v) {
        // Trimmed, so a message of only spaces is refused like an empty one and no request is
        // made.
        message = input_message.getText().toString().trim();
        if (message.length() == 0) {
            input_message.setError("Please write your message");
        } else {
            new SendMessage().execute();
        }
    }

    private class SendMessage extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HeadCaseMessagedr.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("album_id", album_id));
            params.add(new BasicNameValuePair("case_type", case_type));
            params.add(new BasicNameValuePair("patient_id", patient_id));
            params.add(new BasicNameValuePair("message", message));
            String json = new ServiceHandler().makeServiceCall(EndPoints.URL_SEND_SINGLE_PUSH, 2, params);
            if (json != null) {
                try {
                    // Only a JSON reply with "error": false counts as sent. A reply that can't be
                    // parsed prints a stack trace and leaves the flag as it was.
                    error = new JSONObject(json).getBoolean("error");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("JSON Data", "JSON data error!");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (!error) {
                Toast.makeText(HeadCaseMessagedr.this, "Message Sent", Toast.LENGTH_LONG).show();
                // Cleared only on success, so after an error the text stays for another try.
                input_message.setText("");
            } else {
                Toast.makeText(HeadCaseMessagedr.this, "Error", Toast.LENGTH_LONG).show();
            }
        }
    }
}
