/*
 * Books an outpatient head-pain slot on a date passed in by the previous screen. The user picks a
 * time in a radio group, and the button handler login checks connectivity and the selection before
 * starting SendHeadData. That task posts time, date, case type and patient id to the booking-check
 * endpoint off the UI thread and stores the reply, with newlines removed, in the static chk.
 * onPostExecute branches on chk: "1" opens the payment screen, "No" or an empty reply does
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

public class TuesdayAppOCHead extends AppCompatActivity {
    /**
     * r1 is the slot sent as "time". It starts as the value from the launching intent and is
     * replaced each time the user checks a radio button.
     */
    public String r1, r2, r3, r4;
    public TextView sh1, sh2, sh3;

    public RadioGroup radioGroup1;
    private ProgressDialog pDialog;
    private String response;
    final Context context= this;
    String date, appoint;
    private String URL_NEW_PREDICTION = "https://www.clinic-booking.example/doctor/oc_book_check.php";

    /**
     * Because chk is static, the latest reply is shared by all instances of this class. It is
     * written in doInBackground and read afterwards in onPostExecute.
     */
    public static String chk;
    boolean error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuesday_app_ochead);


        // The patient id is read once, at creation, so the request uses whatever value was current
        // when this screen opened.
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
                // Spaces are removed as well as trimmed, so a label such as "10:30 AM" is sent as
                // "10:30AM".
                r1=r1.replace(" ", "");

            }
        });
        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        // The launching intent must carry extras with "date". The listener above only fires on
        // user clicks, so the r1 read here survives until a slot is picked.
        date = bundle.getString("date");
        r1 = bundle.getString("r1");






    }
    private  Boolean validationSuccess(){

        // RadioGroup reports -1 when nothing is checked. Submission is therefore blocked until the
        // user picks a slot on this screen, even if r1 already arrived from the intent.
        if(radioGroup1.getCheckedRadioButtonId() <= 0)
        {
            Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
            return false;
        }



        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu show, but no items are added to it.
        return true;
    }

    public void login(View v) {
        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no network, which is why it is
        // null-checked before isConnected.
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
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(
                    TuesdayAppOCHead.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("time", r1));
            params.add(new BasicNameValuePair("date", date));
            // The case type is fixed for this screen and does not come from the intent.
            params.add(new BasicNameValuePair("case_type", "Head Pain"));
            params.add(new BasicNameValuePair("patient_id", appoint));




            ServiceHandler sh = new ServiceHandler();

            // 2 selects a POST request
            response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);
            // Stripping newlines lets a reply of "1\n" match "1". A null reply becomes "", which
            // falls into the silent branch below.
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

            if(chk.equals("1")){

                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast,null);

                // Only r1 and case_type go to the payment page. finish() removes this screen, so
                // Back skips it.
                Intent iFall = new Intent(TuesdayAppOCHead.this, HeadachePaymentPage.class);
                Bundle bundle = new Bundle();
                bundle.putString("r1", r1);
                bundle.putString("case_type", "Head Pain");
                iFall.putExtras(bundle);
                startActivity(iFall);
                finish();

            }else if(chk.equals("No") || chk.isEmpty()){

            }
            else {
                Context context = getApplicationContext();
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.toast_already_booked_appointment,null);
                Toast toast = new Toast(context);
                toast.setView(layout);
                // The custom layout is anchored at bottom centre and raised 200 pixels.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
                toast.setDuration(1000);
                toast.show();
            }

        }
    }

}
