/*
 * Lets a patient pick a time slot for an online call and send it to a server script with the
 * intent date and the patient id taken from MainActivity. The radio group listener keeps the
 * picked slot text in r1, and login starts SendHeadData only when the device is connected and a
 * slot is checked. SendHeadData sends the fields through ServiceHandler off the UI thread and
 * leaves the cleaned reply in the static chk. onPostExecute then opens OnlinePayment on success or
 * shows an already-booked toast for other non-empty replies.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThursdayAppointmentOC extends AppCompatActivity {
	
	final Context context = this;
	
	/**
	 * Address of the server script that SendHeadData calls for an online call booking.
	 */
	private String URL_NEW_PREDICTION = "https://www.clinic-portal.example/doctor/online_call_booking.php";
	
	
	/**
	 * Reply of the last request without newlines, or "" when the call returned nothing; it is
	 * shared by every instance of this activity because it is static.
	 */
	public static String chk;
	private String response;
	private ProgressDialog pDialog;
    boolean error;
    public RadioGroup radioGroup1;
    String date;
    String appoint;
    
    public TextView sh1, sh2, sh3;
    public String r1;
    public String r2;
    public String r3;
    public String r4;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_thursday_appointment_oc);
		
		// Patient id included in the request and passed to ViewCasesSelection from the opencase
		// menu item.
		appoint = MainActivity.patientid();
		
		radioGroup1   = (RadioGroup) findViewById(R.id.name);
	      sh1 = (TextView)findViewById(R.id.sh1);
	      sh2 = (TextView)findViewById(R.id.sh2);
	      sh3 = (TextView)findViewById(R.id.sh3);
	     
	     
	      radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
	      {
	    	  public void onCheckedChanged(RadioGroup group, int checkedId)
	    	  {
	    		          // Turns the checked button's label into r1 by trimming it and dropping
	    		          // every space, so " 4:00 PM " becomes "4:00PM".
	    		          RadioButton rb1 = (RadioButton) findViewById(checkedId);
	    		          r1  = rb1.getText().toString().trim();
	    		          r1=r1.replace(" ", "");
	    	  }
	    	 
	      });
	      
	      Intent i = getIntent();
	      // getExtras returns null if the intent has no extras, and the next call would then
	      // throw, so callers must supply "date". r1 holds the "r1" extra until the user checks a
	      // button.
	      Bundle bundle = i.getExtras();
	      date = bundle.getString("date");
	     
	      r1 = bundle.getString("r1");
	      }

    /**
     * A checked id of -1 means nothing is selected; the method then shows a toast and returns
     * false so login sends nothing.
     */
    private Boolean validationSuccess(){
    	int selectedId = radioGroup1.getCheckedRadioButtonId();
    	Boolean success = true;
   	
   	 if (selectedId <= 0) 
   	 {
   	  
   		Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
   	  
   		success = false;
   	 }
   	
	
	return success;
    }
	
	/**
	 * The network check comes first: with no connected active network the user sees the
	 * connectivity toast, and the slot is not checked at all.
	 */
	public void login(View v) {
		ConnectivityManager cn = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected() == true) {

			 if(validationSuccess()==true){
			new SendHeadData().execute();
			 }
		} else {

			Toast.makeText(this, "Check your internet connection", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.appointment_back, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handled ids open their screen and return true, while any other id is left to the
		// superclass; the patient id travels only with opencase.
		switch (item.getItemId()) {
		case R.id.appointment:
			Intent i3 = new Intent(this,ChooseAppointment.class);
			startActivity(i3);
			break;
		case R.id.opencase:
			Intent i = new Intent(this,ViewCasesSelection.class);
			i.putExtra("patient_id", appoint);
			startActivity(i);
			break;
		case R.id.newcase:
			Intent i1 = new Intent(this,NewCase.class);
			startActivity(i1);
			break;
		case R.id.uploadreport:
			Intent i2 = new Intent(this,ViewReport.class);
			startActivity(i2);
			break;
		case R.id.counselling:
			Intent i4 = new Intent(this,Counselling.class);
			startActivity(i4);
			break;
		case R.id.helpful:
			Intent i5 = new Intent(this,HealthTips.class);
			startActivity(i5);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	/**
	 * Sends the online call request: the dialog is shown on the UI thread, the call runs in
	 * doInBackground, and the result is handled back on the UI thread.
	 */
	private class SendHeadData extends AsyncTask<String, Void, Void> {
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(ThursdayAppointmentOC.this);
			pDialog.setMessage("Please wait...");
			// Keeps the user from dismissing the dialog and acting again before the reply arrives.
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Posts the online call booking and keeps the server's reply
		 * */
		@Override
		protected Void doInBackground(String... arg) {
				
				List<NameValuePair> params = new ArrayList<NameValuePair>();

				// Sends the slot text under the key time, with the date from the intent and the
				// patient id.
				params.add(new BasicNameValuePair("time", r1));
				 params.add(new BasicNameValuePair("date", date));
				 params.add(new BasicNameValuePair("patient_id", appoint));

				// Creating service handler class instance
				ServiceHandler sh = new ServiceHandler();

				// Making a request to url and getting response
				response = sh.makeServiceCall(URL_NEW_PREDICTION,
						2, params);
				
				// A reply such as "1\n" becomes "1" so the comparison below matches. No reply at
				// all leaves chk as "", which the last branch skips.
				chk = response != null ? response.replace("\n", "") : "";

				if (response != null) {
					Log.d("Response: ", "> " + response);
				} else {
					Log.e("ServiceHandler", "Couldn't get any data from the url");
				}

	
			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Dismiss the progress dialog
			if (pDialog.isShowing())
				pDialog.dismiss();

			// Reply "1" leads to OnlinePayment, and "No" or "" leads nowhere. Any other text, for
			// example "0", shows the already-booked toast.
			if (chk.equals("1"))
			{
				 Context context = getApplicationContext();

	 		    // Create layout inflator object to inflate toast.xml file
	 		    LayoutInflater inflater = getLayoutInflater();
	 		    
	 		    // Call toast.xml file for toast layout 
	 		    View toastRoot = inflater.inflate(R.layout.toast, null);

	 		    Toast toast = new Toast(context);
	 		    toast.setView(toastRoot);
	 		    toast.setGravity(Gravity.CENTER, 0, 0);
	 		    toast.setDuration(50);
	 		    Intent i = new Intent(ThursdayAppointmentOC.this, OnlinePayment.class);
					// REORDER_TO_FRONT reuses an OnlinePayment already in this task, if any,
					// instead of adding another. finish drops this screen from the back stack, and
					// the picked slot is handed over as "r1".
					i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					Bundle bundle = new Bundle();
					bundle.putString("r1", r1);
					i.putExtras(bundle);
					startActivity(i);
					finish();
				
			}
			else if(!chk.equals("No") && !chk.isEmpty()){
		 	    Context context = getApplicationContext();

		 		    // Create layout inflator object to inflate the toast layout
		 		    LayoutInflater inflater = getLayoutInflater();
		 		    
		 		    // Layout telling the slot is already booked
		 		    View toastRoot = inflater.inflate(R.layout.toast_already_booked_appointment, null);

		 		    Toast toast = new Toast(context);
		 		    toast.setView(toastRoot);
		 		    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 200);
		 		    toast.setDuration(1000);
		 		    toast.show();
		}	
	
		}

	}
}
