/*
 * Books a head-pain follow-up slot. The flow matches the first visit: radio selection, then a
 * connectivity and selection check in login, then a background POST through SendHeadData whose
 * reply is stored in the static chk. This screen additionally takes album_id, case_type and
 * patientname from its launching intent. These values are not sent to the server; they are
 * forwarded to Head_Follow_Payment when the reply is "1". A reply of "No" or an empty reply does
 * nothing, and any other text shows an already-booked toast.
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
import android.view.Menu;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TuesdayAppOCHeadFollow extends AppCompatActivity {
    /**
     * r1 is the slot sent as "time". It is seeded from the intent and overwritten whenever the
     * user checks a radio button.
     */
    public String r1, r2, r3, r4;
    public TextView sh1, sh2, sh3;

    public RadioGroup radioGroup1;
    private ProgressDialog pDialog;
    private String response;
    final Context context= this;
    String date, appoint, album_id, patientname, case_type;
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";

    /**
     * Because chk is static, the last reply is shared by all instances of this class. It is
     * written on the background thread and read in onPostExecute.
     */
    public static String chk;
    boolean error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuesday_app_ochead_follow);


        // The patient id is read once, when the screen is created.
        appoint= MainActivity.patientid();
        radioGroup1 = (RadioGroup) findViewById(R.id.name);
        sh1 = (TextView) findViewById(R.id.sh1);
        sh2 = (TextView) findViewById(R.id.sh2);
        sh3 = (TextView) findViewById(R.id.sh3);


        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb1 = (RadioButton) findViewById(checkedId);
                r1 = rb1.getText().toString().trim();
                // Spaces are removed, so "10:30 AM" is sent as "10:30AM".
                r1=r1.replace(" ", "");

            }
        });
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // The launching intent must carry extras with "date".
        date = bundle.getString("date");
        album_id= i.getStringExtra("album_id");
        case_type= i.getStringExtra("case_type");
        // These three values are only held so they can be forwarded after a successful check. The
        // request below still sends a fixed "Head Pain".
        patientname= i.getStringExtra("patientname");


        r1 = bundle.getString("r1");






    }
    private  Boolean validationSuccess(){

        // RadioGroup returns -1 with no selection. The user must pick a slot here even if r1 came
        // from the intent.
        if(radioGroup1.getCheckedRadioButtonId() <= 0)
        {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            return false;
        }



        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the menu, but no items are added to it.
        return true;
    }

    public void login(View v) {
        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no network, getActiveNetworkInfo returns null, so the check falls through to the
        // toast.
        NetworkInfo nf=cn.getActiveNetworkInfo();
        if(nf != null && nf.isConnected()==true )
        {
            if(validationSuccess()) {

                new SendHeadData().execute();


            }


        }
        else
        {
            Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
        }
    }

    private class SendHeadData extends AsyncTask<String, Void, Void> {

        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen waits until onPostExecute dismisses
            // it.
            pDialog = new ProgressDialog(
                    TuesdayAppOCHeadFollow.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            params.add(new BasicNameValuePair("case_type", "Head Pain"));
            params.add(new BasicNameValuePair("patient_id", appoint));




            ServiceHandler sh = new ServiceHandler();

            // 2 selects a POST request
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);
            // Removing newlines lets "1\n" match "1". A null reply becomes "", which lands in the
            // silent branch.
            chk = response != null ? response.replace("\n", "") : "";

            if (response != null) {
                Log.d("Response: ", "> " + response);

            } else {
                Log.e("ServiceHandler", "Couldn't get any data from the url");
            }


            return null;
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            // Only the exact reply "1" continues to payment.
            if(chk.equals("1")){

                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();

                Intent iFall = new Intent(TuesdayAppOCHeadFollow.this, Head_Follow_Payment.class);
                Bundle bundle = new Bundle();
                bundle.putString("r1", r1);
                // The bundle is merged after the putExtra calls, so this "Head Pain" replaces the
                // case_type extra set just below it.
                bundle.putString("case_type", "Head Pain");
                iFall.putExtra("album_id", album_id);
                iFall.putExtra("case_type", case_type);
                // album_id and patientname reach Head_Follow_Payment unchanged from the intent
                // this screen received.
                iFall.putExtra("patientname", patientname);
                iFall.putExtras(bundle);
                startActivity(iFall);
                // finish() drops this screen, so Back from payment does not return here.
                finish();

            }else if(chk.equals("No") || chk.isEmpty()){

            }
            else {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_already_booked_appointment,null);
                Toast toast = new Toast(context);
                toast.setView(layout);
                // The toast sits at bottom centre, raised 200 pixels.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.setDuration(1000);
                toast.show();
            }

        }
    }

}
