/*
 * Lets a patient choose a time slot for a palliative follow-up and asks the server whether that
 * slot can be booked before going on to payment. onCreate reads the date, a starting r1 and the
 * patient details from the launching intent, and reads the patient id from MainActivity. The radio
 * listener then keeps r1 in step with the checked button. login checks the network and the
 * selection, then runs SendHeadData. Its background step sends the booking fields and stores the
 * cleaned reply in chk, which onPostExecute reads on the UI thread to open the payment screen or
 * show a toast.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThursdayAppOCPalliativeFollow extends AppCompatActivity {
    public RadioGroup radioGroup1;
    /**
     * Static, so every instance of this activity shares it; doInBackground writes it and only
     * onPostExecute, which runs after that, reads it.
     */
    public static String chk;

    // Progress Dialog
    private ProgressDialog pDialog;
    public String r1, r2, r3, r4;
    public TextView sh1, sh2, sh3;
    boolean error;
    final Context context = this;
    /**
     * Endpoint that SendHeadData sends the slot check to.
     */
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";
    private String response;
    String appoint;
    String date;
    /**
     * Read from the launching intent only so they can be passed on to the payment screen.
     */
    String album_id, case_type, patientname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.thursday_app_ocpalliative_follow);

        // Read once at creation and sent unchanged as patient_id on every check.
        appoint = MainActivity.patientid();

        radioGroup1 = (RadioGroup) findViewById(R.id.name);
        sh1 = (TextView) findViewById(R.id.sh1);
        sh2 = (TextView) findViewById(R.id.sh2);
        sh3 = (TextView) findViewById(R.id.sh3);


        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Finds the checked button by id; r1 becomes its label with outer and inner spaces
                // removed, e.g. "10:30 AM" becomes "10:30AM".
                RadioButton rb1 = (RadioButton) findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                r1 = r1.replace(" ", "");


            }
        });


        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        date = bundle.getString("date");
        album_id = i.getStringExtra("album_id");
        case_type = i.getStringExtra("case_type");
        patientname = i.getStringExtra("patientname");
        // Only a starting value; each radio selection overwrites r1, so the slot sent is normally
        // the one picked on this screen.
        r1 = bundle.getString("r1");


    }


    private Boolean validationSuccess() {
        Boolean success = true;
        // getCheckedRadioButtonId returns -1 when nothing is checked, so no request starts and the
        // prompt is shown instead.
        if (radioGroup1.getCheckedRadioButtonId() <= 0) {
            Toast toast = Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT);
            toast.show();
            success = false;

        }
        return success;

    }


    /**
     * Takes a View so it can serve as a click handler; a request starts only when there is a
     * connection and a slot is checked.
     */
    public void login(View v) {
        ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected() == true) {

            if (validationSuccess())
                new SendHeadData().execute();


        } else {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }

    }


    private class SendHeadData extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            pDialog = new ProgressDialog(ThursdayAppOCPalliativeFollow.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            // Fixed here rather than taken from the intent, so the server always receives
            // Palliative from this screen.
            params.add(new BasicNameValuePair("case_type", "Palliative"));
            params.add(new BasicNameValuePair("patient_id", appoint));

            ServiceHandler sh = new ServiceHandler();

            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);
            // Newlines are stripped so a reply of "1\n" compares equal to "1"; a null reply
            // becomes "" so the equals calls below cannot fail on null.
            chk = response != null ? response.replace("\n", "") : "";

            if (response != null) {
                Log.d("Response: ", "> " + response);

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


            // Dismiss the progress dialog
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // A reply of "1" opens the payment screen and finishes this one so Back does not
            // return here. "No" or an empty reply, including no reply at all, shows nothing. Any
            // other text shows the already-booked toast.
            if (chk.equals("1")) {

                Context context = getApplicationContext();
                View layout = getLayoutInflater().inflate(R.layout.toast, null);

                Intent i = new Intent(ThursdayAppOCPalliativeFollow.this,
                        Palliative_Follow_Payment.class);
                Bundle bundle = new Bundle();
                // putExtras runs after the putExtra calls and replaces matching keys, so the
                // payment screen receives case_type "Palliative" rather than the forwarded value.
                bundle.putString("r1", r1);
                bundle.putString("case_type", "Palliative");
                i.putExtra("album_id", album_id);
                i.putExtra("case_type", case_type);
                i.putExtra("patientname", patientname);
                i.putExtras(bundle);
                startActivity(i);
                finish();

            } else if (!chk.equals("No") && !chk.isEmpty()) {

                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View customToastroot = inflater.inflate(R.layout.toast_already_booked_appointment, null);

                final Toast toast = new Toast(context);
                toast.setView(customToastroot);
                // Placed at the bottom centre, lifted 200 pixels from the bottom edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.setDuration(1000);


                toast.show();


            }

        }

    }

}
