/*
 * Lets a patient pick a date and posts it with the patient id to a backend that answers with a day
 * code, then opens the booking screen for that weekday. onClick serves both buttons: the date
 * button fills txtDate from a picker, and the submit button checks connectivity, copies txtDate
 * into date and runs SendAppointmentData. The task posts on a background thread and stores the
 * flattened reply in chk. Its onPostExecute acts only when a date is filled in. Codes "1" to "6"
 * open the Monday to Saturday screens with the date, "0" shows a not-available toast, and any
 * other non-empty reply except "Sunday" shows the Sunday toast.
 */
package in.brilarel.com.shnapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SetAppointment extends AppCompatActivity implements
		View.OnClickListener {

	Button btnDatePicker, btnSubmit;
	EditText txtDate;
	private int mYear, mMonth, mDay;
	String appoint;
	AlertDialog alert;
	boolean error;
	private String response;
	private String URL_NEW_PREDICTION = "https://www.clinic-backend.example/doctor/date_to_day.php";
	/**
	 * Static reply holder shared by all instances; written in doInBackground and read in
	 * onPostExecute.
	 */
	public static String chk;
	private ProgressDialog pDialog;
	String date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_appointment);

		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();

		// Sent to the server as patient_id with each request.
		appoint = MainActivity.patientid();

		btnDatePicker = (Button) findViewById(R.id.btn_date);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		txtDate = (EditText) findViewById(R.id.in_date);

		btnDatePicker.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		if (v == btnDatePicker) {

			// Process to get Current Date
			final Calendar c = Calendar.getInstance();
			// The picker opens on today's date.
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);

			// Launch Date Picker Dialog
			DatePickerDialog datePickerDialog  = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// Display Selected date in textbox
							txtDate.setText(dayOfMonth + "-"
									+ (monthOfYear + 1) + "-" + year);

						}
					}, mYear, mMonth, mDay);
			datePickerDialog.show();
			// The minimum is one second before now, so today stays selectable while earlier days
			// are blocked.
			datePickerDialog.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
		}
		if (v == btnSubmit) {
			ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nf = cn.getActiveNetworkInfo();
			if (nf != null && nf.isConnected() == true) {
				// Copied with no check, so an empty field is still posted; the empty case is only
				// caught in onPostExecute after the reply.
				date = txtDate.getText().toString();
				new SendAppointmentData().execute();

			} else {
				Toast.makeText(this, "Check your internet connection",
						Toast.LENGTH_LONG).show();
			}

		}

	}

	private class SendAppointmentData extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SetAppointment.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();

		}

		@Override
		protected Void doInBackground(String... arg) {

			// Making a request to url and getting response
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			params.add(new BasicNameValuePair("date", date));
			params.add(new BasicNameValuePair("patient_id", appoint));

			ServiceHandler sh = new ServiceHandler();

			response = sh.makeServiceCall(URL_NEW_PREDICTION,
					2, params);

			// A null reply becomes an empty chk, so the comparisons below never see null. Removing
			// newlines lets "3\n" match "3".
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
			if (pDialog.isShowing())
				pDialog.dismiss();
 // Validation runs after the request. With an empty date it marks the field with an error, and no
 // screen or toast follows, whatever the reply.
 if (validationSuccess()) {
			// Each opened screen receives the posted date under "date"; this activity stays on the
			// back stack.
			if (chk.equals("1")) {
				Intent i = new Intent(SetAppointment.this,
						MondayAppointment.class);
				Bundle b = new Bundle();
				b.putString("date", date);
				i.putExtras(b);// sending the data
				startActivity(i);
			}

			else if (chk.equals("2")) {

				Intent i = new Intent(SetAppointment.this,
						TuesdayAppointment.class);
				Bundle b = new Bundle();
				b.putString("date", date);
				i.putExtras(b);// sending the data
				startActivity(i);
			}

			else if (chk.equals("0")) {
				Toast.makeText(SetAppointment.this,
						"Doctor is not available please select another date",
						Toast.LENGTH_LONG).show();

			} else if (chk.equals("3")) {
				Intent i = new Intent(SetAppointment.this,
						WednesdayAppointments.class);
				Bundle b = new Bundle();
				b.putString("date", date);
				i.putExtras(b);// sending the data
				startActivity(i);
			}

			else if (chk.equals("4")) {
				Intent i = new Intent(SetAppointment.this,
						ThursdayAppointment.class);
				Bundle b = new Bundle();
				b.putString("date", date);
				i.putExtras(b);// sending the data
				startActivity(i);
			}

			else if (chk.equals("5")) {
				Intent i = new Intent(SetAppointment.this,
						FridayAppointment.class);
				Bundle b = new Bundle();
				b.putString("date", date);
				i.putExtras(b);// sending the data
				startActivity(i);
			} else if (chk.equals("6")) {
				Intent i = new Intent(SetAppointment.this,
						SaturdayAppointment.class);
				Bundle b = new Bundle();
				b.putString("date", date);
				i.putExtras(b);// sending the data
				startActivity(i);
			} else if (chk.equals("Sunday") || chk.isEmpty()) {

			}

			else {

				Toast.makeText(SetAppointment.this,
						"Sorry No Appointments On Sundays", Toast.LENGTH_LONG).show();
			}

		}
		 }

		/**
		 * Declared inside the task and checks only that txtDate is non-empty.
		 */
		private Boolean validationSuccess() {
			boolean valid = true;

			if (txtDate.getText().toString().length() == 0) {
				txtDate.setError("Please Select Date First");
				valid = false;
			}

			return valid;
		}
	}

}
