/*
 * Collects a patient registration form and sends it to the server. continue1 first checks for a
 * network connection, then copies the text of every field and the two spinner choices into string
 * fields. It then starts SendRegisterData, whose doInBackground reads those strings on a worker
 * thread, posts them as name-value pairs, and parses a JSON reply for its "error" flag.
 * onPostExecute runs on the UI thread, closes the progress dialog, and either opens MainActivity
 * or shows an "Error" toast. The snapshot has to be taken before execute(), because the background
 * thread reads the fields, not the views.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {


    /**
     * Written by doInBackground and read by onPostExecute. Every path through doInBackground
     * assigns it: the parsed flag, or true on a null reply or a JSON failure. So a value left over
     * from an earlier attempt never decides the outcome.
     */
    boolean error;
    private ProgressDialog pDialog;
    private String URL_NEW_PREDICTION = "https://www.app-host.example/doctor/patient.php";
    /**
     * Input views bound in onCreate. Each one has a matching string in the next line, filled by
     * continue1. The view name maps to uname.
     */
    EditText username,lastname,name,age,phone,email,occupation,relarive_contact,relation,relative_email,address,city,country,pin_code,f_d_contact,f_d_email,pass;
    String susername,slastname,uname,uage,uphone,uemail,uoccupation,urelarive_contact,urelation,urelative_email,uaddress,ucity,ucountry,upin_code,uf_d_contact,uf_d_email,upass;

    /**
     * Holds the spinner text from the latest selection event, or null if the listener has not
     * fired. Index 0 is the placeholder "Gender", so that value means no real choice was made.
     */
    String selectedSex;
    String selectedMaritalStatus;

    private Spinner sex,maritial;
    /**
     * The listeners index these arrays with the adapter position. They must stay the same arrays
     * that back the adapters, or the chosen text will not match what the user saw.
     */
    private String[] Choice={"Gender","Male","Female"};
    private String[] Choice1={"Maritial Status","Child","Student","Single","Partner","Divorced","Married","Widow"};
    String savedSex;
    String savedMaritalStatus;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity);

        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf=cn.getActiveNetworkInfo();


        username = (EditText) findViewById(R.id.username);

        lastname = (EditText) findViewById(R.id.lastname);

        name = (EditText) findViewById(R.id.name);

        age = (EditText) findViewById(R.id.age);

        phone = (EditText) findViewById(R.id.phone);

        email = (EditText)findViewById(R.id.email);

        occupation  = (EditText)findViewById(R.id.occupation);

        relarive_contact = (EditText)findViewById(R.id.relarive_contact);

        relation = (EditText)findViewById(R.id.relation);

        relative_email = (EditText)findViewById(R.id.relative_email);

        address = (EditText)findViewById(R.id.address);

        city = (EditText)findViewById(R.id.city);
        // Runs only once, at creation, so the error mark appears while the field is still empty.
        // continue1 does not check the field again.
        if (city.getText().toString().length()==0)
        {
            city.setError("Can't Be Leave Blank!");
        }

        country = (EditText)findViewById(R.id.country);

        pin_code = (EditText)findViewById(R.id.pin_code);

        f_d_contact = (EditText)findViewById(R.id.f_d_contact);

        f_d_email = (EditText)findViewById(R.id.f_d_email);

        pass = (EditText)findViewById(R.id.pass);



        sex = (Spinner) findViewById(R.id.sex);
        // The adapter shows Choice in order, so position i in the spinner is Choice[i] in the
        // listener.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Choice);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex.setPrompt("Select Your Sex");
        sex.setAdapter(aa);
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the adapter position, always a valid index because the adapter is built
                // from this same array.
                selectedSex= Choice[i];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
        sex.setOnItemSelectedListener(listener);

        maritial=(Spinner)findViewById(R.id.maritial);
        ArrayAdapter<String> aa1 = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,Choice1);
        aa1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritial.setAdapter(aa1);
        AdapterView.OnItemSelectedListener listener1 = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same pattern as the sex spinner, where position 0 is the "Maritial Status"
                // placeholder.
                selectedMaritalStatus= Choice1[i];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        };
        maritial.setOnItemSelectedListener(listener1);
    }


    /**
     * Takes a View, the signature used for click handlers declared in layout XML. It does nothing
     * but show a toast when there is no active connected network.
     */
    public void continue1(View v){
        ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf=cn.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network exists, so the null test must come
        // before isConnected().
        if(nf != null && nf.isConnected()){

            uname= name.getText().toString();
            uage= age.getText().toString();
            uphone= phone.getText().toString();
            uemail=email.getText().toString();
            uoccupation= occupation.getText().toString();
            urelarive_contact= relarive_contact.getText().toString();
            urelation= relation.getText().toString();
            urelative_email= relative_email.getText().toString();
            uaddress= address.getText().toString();
            ucity= city.getText().toString();
            ucountry= country.getText().toString();
            upin_code= pin_code.getText().toString();
            uf_d_contact= f_d_contact.getText().toString();
            uf_d_email= f_d_email.getText().toString();
            // May copy null or the placeholder text if the user never picked a real entry.
            // BasicNameValuePair then carries that value as is.
            savedSex= selectedSex;
            savedMaritalStatus= selectedMaritalStatus;
            upass= pass.getText().toString();
            slastname= lastname.getText().toString();
            susername= username.getText().toString();

            // A new task is built on each tap because an AsyncTask instance can execute only once.
            new  SendRegisterData().execute();

        }else
            Toast.makeText(this, "Check your internet connection",Toast.LENGTH_LONG).show();
    }


    private class SendRegisterData extends AsyncTask<String, Void, Void> {


        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable dialog keeps the user from leaving the form until onPostExecute
            // dismisses it.
            pDialog = new ProgressDialog(RegisterActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override

        protected Void doInBackground(String... arg0) {


            // The keys are the server's field names and do not always match the Java names, for
            // example upass is sent as "password" and susername as "user_name".
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            params.add(new BasicNameValuePair("uname",uname));
            params.add(new BasicNameValuePair("uage",uage));
            params.add(new BasicNameValuePair("uphone",uphone));
            params.add(new BasicNameValuePair("uemail",uemail));
            params.add(new BasicNameValuePair("uoccupation",uoccupation));
            params.add(new BasicNameValuePair("urelarive_contact",urelarive_contact));
            params.add(new BasicNameValuePair("urelation",urelation));
            params.add(new BasicNameValuePair("urelative_email",urelative_email));
            params.add(new BasicNameValuePair("uaddress",uaddress));
            params.add(new BasicNameValuePair("ucity",ucity));
            params.add(new BasicNameValuePair("ucountry",ucountry));
            params.add(new BasicNameValuePair("upin_code",upin_code));
            params.add(new BasicNameValuePair("uf_d_contact",uf_d_contact));
            params.add(new BasicNameValuePair("uf_d_email",uf_d_email));
            params.add(new BasicNameValuePair("sex",savedSex));
            params.add(new BasicNameValuePair("maritial",savedMaritalStatus));
            params.add(new BasicNameValuePair("password",upass));
            params.add(new BasicNameValuePair("last_name",slastname));
            params.add(new BasicNameValuePair("user_name",susername));


            ServiceHandler sh = new ServiceHandler();


            // Making a request to url and getting response

            String jsonStr = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);
            // A null reply means the call produced no data, and it counts as a failure.
            if (jsonStr != null) {

                try {

                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // getBoolean throws JSONException if "error" is missing or not a boolean. The
                    // catch below then sets error to true.
                    error= jsonObj.getBoolean("error");

                    if (error)

                    {

                        // If "message" is absent, getString throws. The catch still sets error,
                        // which is already true here.
                        Log.e("Add Prediction Error: ", "> " + jsonObj.getString("message"));

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                    error = true;

                }

            } else {

                Log.e("JSON Data", "JSON data error!");
                error = true;

            }

            return null;

        }

        @Override

        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            // The dialog is closed before branching, so both outcomes leave the screen usable.
            if (pDialog.isShowing())
                pDialog.dismiss();
            if (!error) {
                if (pDialog.isShowing())

                    pDialog.dismiss();
                // The registration activity is not finished, so Back from MainActivity returns to
                // the filled form.
                Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                startActivity(intent);


            } else
                Toast.makeText(RegisterActivity.this, "Error", Toast.LENGTH_LONG).show();



        }

    }
}
