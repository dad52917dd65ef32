/*
 * Books a Thursday head pain follow-up slot. The flow matches the first-visit screen, except that
 * album_id, case_type and patientname also arrive with the launching intent. These three values
 * are passed through unchanged to Head_Follow_Payment. SendHeadData posts the slot, date, a fixed
 * "Head Pain" case type and the patient id. It leaves the flattened reply in the static chk, which
 * onPostExecute uses to choose between opening the payment screen and showing the already-booked
 * toast.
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

public class ThursdayAppOCHeadFollow extends AppCompatActivity {
	String  case_type,patientname;
	String appoint, album_id;
	boolean error;
	public RadioGroup radioGroup1;
	// This is global variable
	public String r1, r2, r3, r4;
	String date;
	public TextView  sh1,sh2,sh3;
	private ProgressDialog pDialog;

	private String response;
	public static String chk;
	final Context context = this;
	private String URL_NEW_PREDICTION = "https://www.appointments.example/doctor/oc_book_check.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.thursday_app_ochead_follow);
		// The patient id comes from MainActivity at creation and is sent as patient_id.
		appoint = MainActivity.patientid();
		radioGroup1 = (RadioGroup) findViewById(R.id.name);
		sh1 = (TextView) findViewById(R.id.sh1);
		sh2 = (TextView) findViewById(R.id.sh2);
		sh3 = (TextView) findViewById(R.id.sh3);
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb1 = (RadioButton) findViewById(checkedId);
				r1 = rb1.getText().toString();
				// Trimming and then removing every space turns a label such as " 9:00 AM " into
				// "9:00AM" before it becomes the time parameter.
				r1 = r1.trim();
				r1 = r1.replace(" ", "");
			}
		});
		Intent i = getIntent();
		Bundle bundle = i.getExtras();
		// getExtras is not null-checked, so the launching intent must carry extras.
		date = bundle.getString("date");
		album_id = i.getStringExtra("album_id");
		// This intent value is only forwarded to the payment screen; the request itself always
		// sends "Head Pain".
		case_type = i.getStringExtra("case_type");
		patientname = i.getStringExtra("patientname");
		r1 = bundle.getString("r1");

	}

	private Boolean validationSuccess() {
		Boolean valid = true;
		// With no button checked the id is -1, so this stops the task from running without a slot.
		if (radioGroup1.getCheckedRadioButtonId() <= 0) {
			Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
			valid = false;
		}
		// Return the flag.
		return valid;
	}

	// login button click listener.
	public void login(View v) {
		//Checking internet connection availability
		ConnectivityManager cn = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		// Without an active, connected network, only the connection toast is shown.
		if (nf != null && nf.isConnected() == true) {

			// Checking radio button clicked status.
			if (validationSuccess()) {
				// when login Button was clicked.
				new SendHeadData().execute();

			}
		}
		// when no internet connection available.
		else {
			// Alert message of Toast.
			Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
		}
	}

	private class SendHeadData extends AsyncTask<String, Void, Void> {
		/**
		 * Before starting background thread Show Progress Dialog
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Showing progress dialog
			pDialog = new ProgressDialog(ThursdayAppOCHeadFollow.this);
			pDialog.setMessage("Please wait...");
			// Making the dialog non-cancelable keeps the user from acting until the reply is
			// handled.
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected Void doInBackground(String... arg) {
			// Creating list of URL name value pair.
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("time", r1));
			params.add(new BasicNameValuePair("date", date));
			params.add(new BasicNameValuePair("case_type", "Head Pain"));
			params.add(new BasicNameValuePair("patient_id", appoint));
			ServiceHandler sh = new ServiceHandler();
			response = sh.makeServiceCall(URL_NEW_PREDICTION, 2, params);
			// Removing newlines lets a reply like "1\n" compare equal to "1"; a failed call yields
			// a null chk.
			chk = response != null ? response.replace("\n", "") : null;
			if (response != null) {
				Log.d("Response: ", "> " + response);
			} else {
				Log.e("ServiceHandler", "Couldn't get any data from the url");
			}
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 */
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			// A reply of "1" opens Head_Follow_Payment with the slot and the three forwarded
			// extras, then finishes this screen.
			if("1".equals(chk))
			{
				Context context = getApplicationContext();
				View layout = getLayoutInflater()
						.inflate(R.layout.toast, null);

				Intent i = new Intent(ThursdayAppOCHeadFollow.this,Head_Follow_Payment.class);
				Bundle bundle  = new Bundle();
				bundle.putString("r1",r1);
				i.putExtra("album_id",album_id);
				i.putExtra("case_type",case_type);
				i.putExtra("patientname",patientname);
				// The bundle holding r1 is merged into the same intent extras as the three
				// putExtra values, so all four keys reach the next screen.
				i.putExtras(bundle);
				startActivity(i);
				ThursdayAppOCHeadFollow.this.finish();
			}
			else if (chk != null && ! chk.equals("No"))
			{
				Context context = getApplicationContext();
				LayoutInflater inflater = getLayoutInflater();
				View layout = inflater.inflate(R.layout.toast_already_booked_appointment, null);
				Toast toast = new Toast(context);
				toast.setView(layout);
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 200);
				toast.setDuration(1000);
				toast.show();
			}
		}
	}
}
