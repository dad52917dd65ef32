/*
 * Second sign-up screen: collects name, age, gender and marital status for five more family
 * members and submits them with the main registrant's details. onCreate loads the main details and
 * any earlier family values from the launching Intent's extras into fields. It also wires ten
 * spinners whose listeners copy the chosen label into matching fields. register takes a View, as a
 * click handler does; it copies the edit texts and spinner choices into the same fields, starts
 * SendRegisterData when a network is connected, and opens MainActivity with the family values.
 * SendRegisterData posts all fields through ServiceHandler on a background thread and reports the
 * outcome with a toast.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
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

public class SignUp2 extends AppCompatActivity {
    /**
     * Filled only from the extras R1 to R3 in onCreate and sent unchanged under the keys Sex,
     * Pregnancy and Oral.
     */
    String R1, R2, R3;
    /**
     * Main registrant's values, filled only from extras in onCreate and never edited on this
     * screen; doInBackground sends each under its own key, for example ulmp as
     * Last_Menstrual_Period and m1 as Maritial.
     */
    String uname,ulmp,uage,uphone,uemail,uoccupation,urelativename,urelativecontact,urelation,urelativeemail,uaddress,ucity,ucountry,upincode,ufdcontact,ufdemail,m1,upass,susername;

    /**
     * Each holds the label last chosen in the sex spinner with the same number, or null if that
     * listener has not fired; register copies selectedSex2 into s1, selectedSex3 into s2, and so
     * on.
     */
    String selectedSex2, selectedSex3, selectedSex4, selectedSex5, selectedSex6;
    private Spinner sex2,sex3,sex4,sex5,sex6, maritial2,maritial3,maritial4,maritial5,maritial6;
    /**
     * Views for family members two to six; register reads their text each time it runs.
     */
    EditText name2,name3,name4,name5,name6,age2,age3,age4,age5,age6;
    /**
     * Start with the extras values and are overwritten from name2 to name6 in register before
     * anything is sent.
     */
    String uname2,uname3,uname4,uname5,uname6;
    String uage2,uage3,uage4,uage5,uage6;
    String maritalStatus2, maritalStatus3, maritalStatus4, maritalStatus5, maritalStatus6;
    /**
     * Numbered one lower than the spinners they copy, so s1 holds selectedSex2's label and goes
     * out as Family_Sex1.
     */
    String s1,s2,s3,s4,s5;
    String m2,m3,m4,m5,m6;
    /**
     * Written on the background thread in doInBackground and read in onPostExecute. A null
     * reply or bad JSON sets it, so onPostExecute reports Error.
     */
    boolean error;
    /**
     * Shared between onPreExecute, which creates and shows a new dialog for each run, and
     * onPostExecute, which dismisses it.
     */
    private ProgressDialog pDialog;

    /**
     * Odd-numbered arrays back the sex spinners and even-numbered ones the maritial spinners
     * (Choice11 for sex2, Choice12 for maritial2, Choice13 for sex3 ...). Entry 0 is a heading, so
     * choosing it stores the heading text itself.
     */
    private String[] Choice11 = {"Gender", "Male", "Female"};
    private String[] Choice12 = {"Maritial Status", "Child", "Student","Single", "Partner", "Divorced", "Married", "Widow"};
    private String[] Choice13 = {"Gender", "Male", "Female"};
    private String[] Choice14 = {"Maritial Status", "Child", "Student","Single", "Partner", "Divorced", "Married", "Widow"};
    private String[] Choice15 = {"Gender", "Male", "Female"};
    private String[] Choice16 = {"Maritial Status", "Child", "Student","Single", "Partner", "Divorced", "Married",  "Widow"};
    private String[] Choice17 = {"Gender", "Male", "Female"};
    private String[] Choice18 = {"Maritial Status", "Child", "Student","Single", "Partner", "Divorced", "Married",  "Widow"};
    private String[] Choice19 = {"Gender", "Male", "Female"};
    private String[] Choice20 = {"Maritial Status", "Child", "Student","Single", "Partner", "Divorced", "Married",  "Widow"};

    /**
     * Endpoint handed to makeServiceCall in doInBackground.
     */
    private String URL_NEW_PREDICTION = "https://www.app-backend.example/doctor/patient.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up2);

        // adapter2 to adapter6 serve sex2 to sex6 with Choice11, 13, 15, 17 and 19; adapter7 to
        // adapter11 serve maritial2 to maritial6 with Choice12, 14, 16, 18 and 20.
        final ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice11);
        final ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice13);
        final ArrayAdapter<String> adapter4 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice15);
        final ArrayAdapter<String> adapter5 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice17);
        final ArrayAdapter<String> adapter6 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice19);
        final ArrayAdapter<String> adapter7 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice12);
        final ArrayAdapter<String> adapter8 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice14);
        final ArrayAdapter<String> adapter9 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice16);
        final ArrayAdapter<String> adapter10 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice18);
        final ArrayAdapter<String> adapter11 = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, Choice20);

        name2=(EditText)findViewById(R.id.name2);
        name3=(EditText)findViewById(R.id.name3);
        name4=(EditText)findViewById(R.id.name4);
        name5=(EditText)findViewById(R.id.name5);
        name6=(EditText)findViewById(R.id.name6);

        age2=(EditText)findViewById(R.id.age2);
        age3=(EditText)findViewById(R.id.age3);
        age4=(EditText)findViewById(R.id.age4);
        age5=(EditText)findViewById(R.id.age5);
        age6=(EditText)findViewById(R.id.age6);

        sex2=(Spinner)findViewById(R.id.sex2);
        // Sets the row layout of the open list, which differs from the closed view set in the
        // constructor.
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex2.setPrompt("Select Your Sex");
        sex2.setAdapter(adapter2);

        AdapterView.OnItemSelectedListener itemSelectedListener2 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                // position indexes the same array adapter2 displays, so it maps straight to the
                // shown label: position 1 gives "Male", position 0 the "Gender" heading.
                selectedSex2 = Choice11[position];
            }


            // Leaves selectedSex2 at its last value.
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        sex2.setOnItemSelectedListener(itemSelectedListener2);

        // Unlike the sex spinners, the maritial spinners get no prompt.
        maritial2=(Spinner)findViewById(R.id.maritial2);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritial2.setAdapter(adapter7);
        AdapterView.OnItemSelectedListener itemSelectedListener7 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                // Same lookup as for sex: position 2 in Choice12 gives "Student".
                maritalStatus2 = Choice12[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        maritial2.setOnItemSelectedListener(itemSelectedListener7);

        // Same wiring as sex2, for the third member, writing selectedSex3.
        sex3=(Spinner)findViewById(R.id.sex3);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex3.setPrompt("Select Your Sex");
        sex3.setAdapter(adapter3);
        AdapterView.OnItemSelectedListener itemSelectedListener3 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                selectedSex3 = Choice13[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        sex3.setOnItemSelectedListener(itemSelectedListener3);

        // Same wiring as maritial2, writing maritalStatus3.
        maritial3=(Spinner)findViewById(R.id.maritial3);
        adapter8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritial3.setAdapter(adapter8);
        AdapterView.OnItemSelectedListener itemSelectedListener8 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                maritalStatus3 = Choice14[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        maritial3.setOnItemSelectedListener(itemSelectedListener8);

        // Fourth member: sex4 with Choice15 and maritial4 with Choice16 below.
        sex4=(Spinner)findViewById(R.id.sex4);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex4.setPrompt("Select Your Sex");
        sex4.setAdapter(adapter4);
        AdapterView.OnItemSelectedListener itemSelectedListener4 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                selectedSex4 = Choice15[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        sex4.setOnItemSelectedListener(itemSelectedListener4);

        maritial4=(Spinner)findViewById(R.id.maritial4);
        adapter9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritial4.setAdapter(adapter9);
        AdapterView.OnItemSelectedListener itemSelectedListener9 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                maritalStatus4 = Choice16[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        maritial4.setOnItemSelectedListener(itemSelectedListener9);

        // Fifth member: sex5 with Choice17 and maritial5 with Choice18 below.
        sex5=(Spinner)findViewById(R.id.sex5);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex5.setPrompt("Select Your Sex");
        sex5.setAdapter(adapter5);
        AdapterView.OnItemSelectedListener itemSelectedListener5 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                selectedSex5 = Choice17[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        sex5.setOnItemSelectedListener(itemSelectedListener5);

        maritial5=(Spinner)findViewById(R.id.maritial5);
        adapter10.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritial5.setAdapter(adapter10);
        AdapterView.OnItemSelectedListener itemSelectedListener10 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                maritalStatus5 = Choice18[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        maritial5.setOnItemSelectedListener(itemSelectedListener10);

        // Sixth member: sex6 with Choice19 and maritial6 with Choice20 below.
        sex6=(Spinner)findViewById(R.id.sex6);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sex6.setPrompt("Select Your Sex");
        sex6.setAdapter(adapter6);
        AdapterView.OnItemSelectedListener itemSelectedListener6 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                selectedSex6 = Choice19[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        sex6.setOnItemSelectedListener(itemSelectedListener6);

        maritial6=(Spinner)findViewById(R.id.maritial6);
        adapter11.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        maritial6.setAdapter(adapter11);
        AdapterView.OnItemSelectedListener itemSelectedListener11 = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int position, long arg3) {
                maritalStatus6 = Choice20[position];
            }


            public void onNothingSelected(AdapterView<?> arg0) {
            }
        };
        maritial6.setOnItemSelectedListener(itemSelectedListener11);

        // Expects the launching Intent to carry extras; getExtras returns null otherwise and the
        // first getString call below would throw. Absent keys give null, and those nulls are later
        // sent as parameter values.
        Bundle bundle = getIntent().getExtras();
        uname = bundle.getString("uname");
        ulmp = bundle.getString("ulmp");
        uage = bundle.getString("uage");
        uphone = bundle.getString("uphone");
        uemail = bundle.getString("uemail");
        uoccupation = bundle.getString("uoccupation");
        urelativename = bundle.getString("urelativename");
        urelativecontact = bundle.getString("urelativecontact");
        urelation = bundle.getString("urelation");
        urelativeemail = bundle.getString("urelativeemail");
        uaddress = bundle.getString("uaddress");
        ucity = bundle.getString("ucity");
        ucountry = bundle.getString("ucountry");
        upincode = bundle.getString("upincode");
        ufdcontact = bundle.getString("ufdcontact");
        ufdemail = bundle.getString("ufdemail");
        m1 = bundle.getString("m1");
        upass = bundle.getString("upass");
        susername = bundle.getString("susername");

        // R1 to R3 keep their extras values for the whole life of the screen.
        R1 = bundle.getString("R1");
        R2 = bundle.getString("R2");
        R3 = bundle.getString("R3");

        // These twenty family values come back from the extras, but register replaces every one of
        // them from the views and spinner fields before they are sent or passed on.
        uname2=bundle.getString("uname2");
        uname3=bundle.getString("uname3");
        uname4=bundle.getString("uname4");
        uname5=bundle.getString("uname5");
        uname6=bundle.getString("uname6");

        uage2=bundle.getString("uage2");
        uage3=bundle.getString("uage3");
        uage4=bundle.getString("uage4");
        uage5=bundle.getString("uage5");
        uage6=bundle.getString("uage6");

        s1=bundle.getString("s1");
        s2=bundle.getString("s2");
        s3=bundle.getString("s3");
        s4=bundle.getString("s4");
        s5=bundle.getString("s5");

        m2=bundle.getString("m2");
        m3=bundle.getString("m3");
        m4=bundle.getString("m4");
        m5=bundle.getString("m5");
        m6=bundle.getString("m6");
    }

    /**
     * Runs the steps in a fixed order: copy the screen into fields, build the bundle from those
     * fields, then start the upload. Doing it in this order means the background task reads the
     * values just entered.
     */
    public void register(View v){
        // An empty EditText gives "", not null, so a blank name or age is sent as an empty string.
        uname2 = name2.getText().toString();
        uname3 = name3.getText().toString();
        uname4 = name4.getText().toString();
        uname5 = name5.getText().toString();
        uname6 = name6.getText().toString();

        uage2 = age2.getText().toString();
        uage3 = age3.getText().toString();
        uage4 = age4.getText().toString();
        uage5 = age5.getText().toString();
        uage6 = age6.getText().toString();

        // Index shift: selectedSex2 becomes s1 while the names keep their numbers (uname2). A
        // spinner whose listener never fired leaves its s field null.
        s1 = selectedSex2;
        s2 = selectedSex3;
        s3 = selectedSex4;
        s4 = selectedSex5;
        s5 = selectedSex6;

        // Maritial values keep the spinner numbers, so maritalStatus2 lands in m2.
        m2 = maritalStatus2;
        m3 = maritalStatus3;
        m4 = maritalStatus4;
        m5 = maritalStatus5;
        m6 = maritalStatus6;

        // The bundle for MainActivity carries only the twenty family values, under the same keys
        // onCreate reads.
        Intent i = new Intent (this,MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("uname2",uname2);
        bundle.putString("uname3", uname3);
        bundle.putString("uname4", uname4);
        bundle.putString("uname5", uname5);
        bundle.putString("uname6", uname6);

        bundle.putString("uage2", uage2);
        bundle.putString("uage3", uage3);
        bundle.putString("uage4", uage4);
        bundle.putString("uage5", uage5);
        bundle.putString("uage6", uage6);

        bundle.putString("s1",s1);
        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putString("s4", s4);
        bundle.putString("s5", s5);

        bundle.putString("m2",m2);
        bundle.putString("m3", m3);
        bundle.putString("m4", m4);
        bundle.putString("m5", m5);
        bundle.putString("m6", m6);
        // getActiveNetworkInfo returns null when there is no active network, hence the null check
        // before isConnected.
        ConnectivityManager cn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if(nf != null && nf.isConnected()==true)
        {
            // The task reads the activity's fields from its background thread, so they must be set
            // before this call, as the steps above do.
            new SendRegisterData().execute();
        }
        else
        {
            // No upload is started on this branch, but the code below still runs.
            Toast toast = Toast.makeText(this, "Check your internet connection",Toast.LENGTH_LONG);
            toast.show();
        }
        // Runs on both branches, so MainActivity starts whether or not the upload was started and
        // without waiting for it to finish.
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * Non-static inner AsyncTask: it reads and writes the enclosing activity's fields (the form
     * values, error and pDialog) directly.
     */
    private class SendRegisterData extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built on the UI thread with the activity as context; setCancelable(false) keeps the
            // back key from closing it while the upload runs.
            pDialog = new ProgressDialog(SignUp2.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... arg) {

            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            // Keys are the names the endpoint receives; the main registrant's values go first,
            // then the family blocks.
            params.add(new BasicNameValuePair("Patient_Name", uname));
            params.add(new BasicNameValuePair("Last_Menstrual_Period", ulmp));
            params.add(new BasicNameValuePair("Age", uage));
            params.add(new BasicNameValuePair("Phone_No", uphone));
            params.add(new BasicNameValuePair("Email", uemail));
            params.add(new BasicNameValuePair("Occupation",uoccupation));
            params.add(new BasicNameValuePair("Relativename",urelativename));
            params.add(new BasicNameValuePair("Relativecontact",urelativecontact));
            params.add(new BasicNameValuePair("Relation",urelation));
            params.add(new BasicNameValuePair("Relativeemail",urelativeemail));
            params.add(new BasicNameValuePair("Address",uaddress));
            params.add(new BasicNameValuePair("City",ucity));
            params.add(new BasicNameValuePair("Country",ucountry));
            params.add(new BasicNameValuePair("Pincode",upincode));
            params.add(new BasicNameValuePair("Family_Doctor_Contact",ufdcontact));
            params.add(new BasicNameValuePair("Family_Doctor_Email",ufdemail));

            // m1 is the main registrant's marital status from the extras, not one of the maritial
            // spinners.
            params.add(new BasicNameValuePair("Maritial", m1));
            params.add(new BasicNameValuePair("password", upass));
            params.add(new BasicNameValuePair("user_name",susername));
            params.add(new BasicNameValuePair("Sex", R1));
            params.add(new BasicNameValuePair("Pregnancy", R2));
            params.add(new BasicNameValuePair("Oral", R3));

            // other family members name
            params.add(new BasicNameValuePair("Family_Member",uname2));
            // Key numbers run one behind the fields: uname2 goes as Family_Member with no digit,
            // uname3 as Family_Member2, up to uname6 as Family_Member5.
            params.add(new BasicNameValuePair("Family_Member2",uname3));
            params.add(new BasicNameValuePair("Family_Member3",uname4));
            params.add(new BasicNameValuePair("Family_Member4",uname5));
            params.add(new BasicNameValuePair("Family_Member5",uname6));

            // Adding family members age
            params.add(new BasicNameValuePair("Family_Age1",uage2));
            // Same shift as the names: uage2 is Family_Age1 above, uage3 is Family_Age2, up to
            // uage6 as Family_Age5.
            params.add(new BasicNameValuePair("Family_Age2",uage3));
            params.add(new BasicNameValuePair("Family_Age3",uage4));
            params.add(new BasicNameValuePair("Family_Age4",uage5));
            params.add(new BasicNameValuePair("Family_Age5",uage6));

            // Adding Sex of Family members
            params.add(new BasicNameValuePair("Family_Sex1",s1));
            // s fields already start at 1, so the numbers match: s2 goes as Family_Sex2.
            params.add(new BasicNameValuePair("Family_Sex2",s2));
            params.add(new BasicNameValuePair("Family_Sex3",s3));
            params.add(new BasicNameValuePair("Family_Sex4",s4));
            params.add(new BasicNameValuePair("Family_Sex5",s5));

            // adding maritial status of family members
            params.add(new BasicNameValuePair("Family_Maritial1",m2));
            // m3 goes as Family_Maritial2, one behind like the names and ages.
            params.add(new BasicNameValuePair("Family_Maritial2",m3));
            params.add(new BasicNameValuePair("Family_Maritial3",m4));
            params.add(new BasicNameValuePair("Family_Maritial4",m5));
            params.add(new BasicNameValuePair("Family_Maritial5",m6));


            // Making a request to url and getting response
            ServiceHandler serviceClient = new ServiceHandler();

            // Runs on the background thread and yields the raw reply text; a null result is
            // treated as failure in the else branch below.
            String json = serviceClient.makeServiceCall(URL_NEW_PREDICTION,
                    2, params);

            if (json != null) {
                try {
                    // Throws JSONException if the reply is not a JSON object, which the catch
                    // turns into error = true.
                    JSONObject jsonObj = new JSONObject(json);

                    // getBoolean throws JSONException when "error" is missing, and that counts as
                    // an error.
                    error = jsonObj.getBoolean("error");

                    // checking for error node in json
                    if (error) {
                        // getString throws if "message" is missing; the catch then sets error to
                        // true again, so the outcome is the same.
                        Log.e("Add Prediction Error: ", "> " + jsonObj.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Every path through this method assigns error: from the reply's flag, or true
                    // on a parse failure or null reply. So a value left from an earlier run never
                    // decides the toast.
                    error = true;
                }

            } else {
                Log.e("JSON Data", "JSON data error!");
                // A null reply counts as failure, so onPostExecute shows "Error".
                error = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Runs on the UI thread after doInBackground returns; the dialog is closed before
            // either toast appears.
            if (pDialog.isShowing())
                pDialog.dismiss();

            // error holds the reply's own "error" flag, so the success toast needs the server to
            // send false.
            if (!error) {
                if (pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(SignUp2.this,"Registered Successfully", Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(SignUp2.this, "Error", Toast.LENGTH_LONG).show();
            }
        }

    }
}
