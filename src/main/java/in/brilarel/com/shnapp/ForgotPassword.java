/*
 * Takes an email address, checks that it is not empty, and posts it in the background to the
 * forgot-password endpoint. sendEmail copies the field into email, starts the Email task, and
 * opens MainActivity right away with that address in its extras. Later, the task's onPostExecute
 * turns the response stored in the static chk field into a toast, or into a new launch of this
 * screen. A connectivity warning is shown on create, and a toast appears after a send if no
 * network is active.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import in.brilarel.com.shnapp.helper.AlertDialogManager;
import in.brilarel.com.shnapp.helper.ConnectionDetector;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {

    EditText input_email;
    private ProgressDialog pDialog;
    private String response;
    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    String email;
    /**
     * This response body is passed from doInBackground to onPostExecute; because it is static,
     * every instance of the screen shares it.
     */
    public static String chk;
    boolean error;
    final Context context = this;
    private TextInputLayout emails;

    //forgot password url
    private String URL_FORGOT_PASSWORD = "https://www.clinic-server.example/doctor/forgot_password.php";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_password);

        // When offline, this only warns; the screen still opens and sending is not blocked.
        cd = new ConnectionDetector(getApplicationContext());
        input_email = (EditText) findViewById(R.id.input_email);
        if (!cd.isConnectingToInternet()) {
            alert.showAlertDialog(ForgotPassword.this, "Internet Connection Error",
                    "Please connect to working Internet connection", false);
        }
    }

    public void page1() {
        // The raw text is stored untrimmed, so spaces around the address are posted as typed.
        email = input_email.getText().toString();
    }

    public void sendEmail(View v) {

            if (validationSuccess()){
                Intent intent = new Intent(ForgotPassword.this, MainActivity.class);

                // page1 has to run before execute, because doInBackground posts whatever email
                // holds when it runs.
                page1();
                    new Email().execute();

                Bundle bundle = new Bundle();
                bundle.putString("email", email);
                intent.putExtras(bundle);
                // MainActivity opens without waiting for the server reply, so the result toast
                // appears over whatever screen is showing then.
                startActivity(intent);
                ConnectivityManager cn=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo nf=cn.getActiveNetworkInfo();
                // A null active network means no connection; by this point the request has already
                // been started either way.
                if(nf == null || !nf.isConnected())
                {
                    Toast.makeText(ForgotPassword.this, "Check your internet connection", Toast.LENGTH_LONG).show();
                }
            }
    }

    //==============================================================================================

//for sending mail

    private class Email extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(ForgotPassword.this);
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so it stays up until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {
            // Making a request to url and getting response
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("email", email));
            ServiceHandler serviceClient = new ServiceHandler();

            String json = serviceClient.makeServiceCall(URL_FORGOT_PASSWORD, 2, params);

            // The response is stripped of newlines before it is compared in onPostExecute; a null
            // response leaves chk null, and then no outcome is shown.
            chk = json != null ? json.replace("\n", "") : null;
            if (json != null) {
                try {

                    JSONObject jsonObj = new JSONObject(json);

                    // getBoolean throws JSONException if error is missing or is not a boolean; the
                    // catch below only prints it and chk is already set.
                    error = jsonObj.getBoolean("error");

                    // checking for error node in json
                    if (error) {
                        Log.e("Add Prediction Error: ", "> " + jsonObj.getString("message"));
                    }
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
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            // A body of exactly "0", after newlines are removed, means the address is unknown;
            // this screen is started again with a toast.
            if("0".equals(chk)){

                Intent i = new Intent(ForgotPassword.this, ForgotPassword.class);
                Toast.makeText(ForgotPassword.this, "This Email ID is not exit", Toast.LENGTH_LONG).show();
                startActivity(i);
            }

            else if (chk != null){
                // Any other body that is not null, including a JSON error object, is reported as a
                // sent link.
                Toast.makeText(ForgotPassword.this, "Email Reset link sent Successfully", Toast.LENGTH_LONG).show();
            }
        }
    }

    //validation
    private Boolean validationSuccess()   {
        Boolean b=true;

           // Only an empty field fails: "  " has length 2 and passes, because the text is not
           // trimmed.
           if (input_email.getText().toString().length() == 0) {
                input_email.setError("Email ID Required");
                b=false;
             }
          else {
            b = true;
        }
        return b;
    }
}
