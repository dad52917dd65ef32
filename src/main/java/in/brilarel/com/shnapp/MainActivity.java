/*
 * Logs the patient in and publishes the patient id to the other screens. login() requires a
 * non-empty name and password, then starts a Login task that shows a blocking progress dialog,
 * posts both fields from a background thread and checks the reply on the main thread. When the
 * reply matches Config.LOGIN_SUCCESS, the name becomes the static patient id, is saved to the
 * preferences with the logged-in flag, and UserPanel opens. The response field carries the reply
 * from doInBackground to onPostExecute. onCreate reloads the saved id, so patientid() has a value
 * again whenever this screen is created.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Login screen. The login name is the patient id: after a successful login it is kept in the
 * preferences and returned by patientid() to every screen that posts for the patient.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Static, so any screen can read it through patientid() without an instance; it is null until
     * a saved id is loaded or a login succeeds.
     */
    private static String patient_id;
    EditText input_username, input_password;
    String username, password;
    private ProgressDialog pDialog;
    private String response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        input_username = (EditText) findViewById(R.id.input_username);
        input_password = (EditText) findViewById(R.id.input_password);
        SharedPreferences prefs = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // The current value is the default, so when nothing is saved the id stays as it was, which
        // is null on a first start.
        patient_id = prefs.getString(Config.EMAIL_SHARED_PREF, patient_id);
    }

    public static String patientid() {
        return patient_id;
    }

    public void login(View v) {
        // Only the name is trimmed, so a name of spaces counts as empty, while spaces around a
        // password are sent as typed.
        username = input_username.getText().toString().trim();
        password = input_password.getText().toString();
        if (username.length() == 0) {
            input_username.setError("User name required");
        } else if (password.length() == 0) {
            input_password.setError("Password required");
        } else {
            // A fresh task is needed on each tap because an AsyncTask instance can be executed
            // only once.
            new Login().execute();
        }
    }

    public void signup(View v) {
        startActivity(new Intent(MainActivity.this, SignUp.class));
    }

    public void forgot_password(View v) {
        startActivity(new Intent(MainActivity.this, ForgotPassword.class));
    }

    private class Login extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so no second login can be started while the call runs; onPostExecute
            // dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Void doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair(Config.KEY_EMAIL, username));
            params.add(new BasicNameValuePair(Config.KEY_PASSWORD, password));
            // Method 2 makes ServiceHandler send a form-encoded POST; the reply is null when the
            // call fails.
            response = new ServiceHandler().makeServiceCall(Config.LOGIN_URL, 2, params);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A null reply means the call itself failed, which is reported apart from a wrong name
            // or password.
            if (response == null) {
                Toast.makeText(MainActivity.this, "Check your internet connection", Toast.LENGTH_LONG).show();
            } else if (response.replace("\n", "").equals(Config.LOGIN_SUCCESS)) {
                // The id is set before the preferences are written, and apply() saves them in the
                // background, so the next screen can read the id at once.
                patient_id = username;
                getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                        .putString(Config.EMAIL_SHARED_PREF, username)
                        .putBoolean(Config.LOGGEDIN_SHARED_PREF, true)
                        .apply();
                Intent i = new Intent(MainActivity.this, UserPanel.class);
                i.putExtra("username", username);
                i.putExtra("password", password);
                startActivity(i);
            } else {
                Toast.makeText(MainActivity.this, "Invalid user name or password", Toast.LENGTH_LONG).show();
            }
        }
    }
}
