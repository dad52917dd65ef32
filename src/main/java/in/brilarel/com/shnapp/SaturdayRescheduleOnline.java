/*
 * Lets a patient move an online appointment to a new time slot chosen from a radio group, and
 * posts it to a backend script. The date and the appointment id come from the launching Intent,
 * and the patient id comes from MainActivity. onCreate wires the radio listener and reads the
 * extras. login checks for a connection and a selected slot before it starts SendHeadData. That
 * task shows a blocking progress dialog and posts on a background thread. It then puts the
 * flattened reply in chk and, back on the UI thread, picks a toast and possibly a return to
 * UserPanel.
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

public class SaturdayRescheduleOnline extends AppCompatActivity {
	final Context context = this;	

	public TextView sh1;

	public TextView sh2;

	public TextView sh3;
	boolean error;
	private String response;
	private String URL_NEW_PREDICTION = "https://www.clinic-backend.example/doctor/update_book_appointment_for_online.php";
	public RadioGroup radioGroup1;
	/**
	 * Static, so every instance of this activity shares the last reply; doInBackground writes it
	 * and onPostExecute reads it right after.
	 */
	public static String chk;
	/**
	 * r1 is the time slot that gets posted: it starts as the "r1" extra and is overwritten
	 * whenever the radio selection changes.
	 */
	public String r1,r2,r3,r4;
	String appoint;
	private ProgressDialog pDialog;
	String date;
	String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saturday_reschedule_online);
		
		// Sent to the server as patient_id.
		appoint=MainActivity.patientid();
		
		radioGroup1 = (RadioGroup) findViewById(R.id.name);
		
		sh1=(TextView)findViewById(R.id.sh1);
		sh2=(TextView)findViewById(R.id.sh2);
		sh3=(TextView)findViewById(R.id.sh3);

		 
		 radioGroup1.setOnCheckedChangeListener(
			        new  RadioGroup.OnCheckedChangeListener()
			        {
			            @Override
			            public void onCheckedChanged(RadioGroup group, int checkedId) {
			             //checkedId is the RadioButton selected
			            	 RadioButton rb =(RadioButton)findViewById(checkedId);
			            	 
			                r1 = rb.getText().toString().trim();
							// Spaces are stripped before posting, so a button labelled "10:30 AM"
							// is sent as "10:30AM".
							r1 = r1.replace(" ", "");
			           
			            }
			    });
		 // date and hos_app_id are posted unchanged. Seeding r1 from the extras gives it a value
		 // even before the listener fires.
		 Intent i = getIntent();
			Bundle b = i.getExtras();
			date = b.getString("date");
			id=i.getStringExtra("hos_app_id");
			r1 = b.getString("r1");
	}
	
	private Boolean validationSuccess() {
        boolean valid = true;
 
     // getCheckedRadioButtonId returns -1 when no button is checked, so the test below treats that
     // as no selection.
     int selectedId = radioGroup1.getCheckedRadioButtonId();
 
        if (selectedId<=0) {
        	 Toast.makeText(getApplicationContext(), "Please select time slot first*", Toast.LENGTH_SHORT).show();
           
            valid = false;
        }
 
        
        return valid;
    }
	/**
	 * Runs the upload only when the active network is connected and a slot is checked; without a
	 * connection it shows a toast, and validationSuccess shows its own toast when no slot is
	 * chosen.
	 */
	public void login(View v){
		ConnectivityManager cn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo nf = cn.getActiveNetworkInfo();
		if (nf != null && nf.isConnected() == true) {
			
			// Send the selected time slot to the server
			if (validationSuccess())
			new SendHeadData().execute();
			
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
	   
	     // Each item opens its screen on top of this one without finishing it and returns true to
	     // mark the item handled; unknown ids go to the superclass.
	     switch (item.getItemId()) {
	       
	       case R.id.appointment:
	     	    Intent i = new Intent(this, ChooseAppointment.class);
			    startActivity(i);
	    	   return true;
			   
			   case R.id.opencase:
	     	    Intent o = new Intent(this, ViewCasesSelection.class);
			    startActivity(o);
	    	   return true;
			   
			   case R.id.newcase:
	     	    Intent n = new Intent(this, NewCase.class);
			    startActivity(n);
	    	   return true;
			   
			   case R.id.uploadreport:
	     	    Intent nu = new Intent(this, ViewReport.class);
			    startActivity(nu);
	    	   return true;
			   
			   case R.id.counselling:
	     	    Intent c = new Intent(this, Counselling.class);
			    startActivity(c);
	    	   return true;
			   
			   case R.id.helpful:
	     	    Intent m = new Intent(this, HealthTips.class);
			    startActivity(m);
	    	   return true;
	       
	       
	       default:
	         return super.onOptionsItemSelected(item);
	     }
	 }
	private class SendHeadData extends AsyncTask<String, Void, Void> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 // Kept in a field so onPostExecute can dismiss it. It is not cancelable, so the user
			 // cannot act while the request runs.
			 pDialog = new ProgressDialog(SaturdayRescheduleOnline.this);
				pDialog.setMessage("Please wait...");
				pDialog.setCancelable(false);
				pDialog.show();
		}
		
		@Override
		protected Void doInBackground(String... arg) {
						
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			
			// Posts four fields: time, date, patient_id and hos_app_id.
			params.add(new BasicNameValuePair("time", r1));
			params.add(new BasicNameValuePair("date", date));
			params.add(new BasicNameValuePair("patient_id", appoint));
			params.add(new BasicNameValuePair("hos_app_id", id));
			
			

			ServiceHandler sh = new ServiceHandler();

			// Making a request to url and getting response
			response = sh.makeServiceCall(URL_NEW_PREDICTION,
					2, params);

			// A null reply becomes an empty chk, so the equals and isEmpty checks in onPostExecute
			// never see null. Newlines are removed, so a reply of "1\n" compares equal to "1".
			chk=response != null ? response.replace("\n", "") : "";
			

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
         // A reply of "1" is the success path: show the reschedule toast, go to UserPanel, and
         // close this screen.
         if (chk.equals("1")) {
        	 
             Context context = getApplicationContext();

				LayoutInflater inflater = getLayoutInflater();

				View layout = inflater.inflate(R.layout.toast_reschedule,
						null);

				Toast toast = new Toast(context);
				toast.setView(layout);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.setDuration(50);
				toast.show();
				
				Intent i = new Intent(SaturdayRescheduleOnline.this, UserPanel.class);
				
				// Brings an existing UserPanel to the front instead of stacking a new one.
				// finish() then removes this screen from the back stack.
				i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				
				Bundle b = new Bundle();
				// Passes the posted slot r1 on to UserPanel.
				b.putString("r1", r1);
				i.putExtras(b);// sending the data
				startActivity(i);
           	 finish();
					 
				}
		
                    
             else if(!chk.equals("No") && !chk.isEmpty()){
            	 Context context = getApplicationContext();

 				LayoutInflater inflater = getLayoutInflater();

 				View layout = inflater.inflate(R.layout.toast_already_booked_appointment,
 						null);

 				Toast toast = new Toast(context);
 				toast.setView(layout);
 				// Centred horizontally at the bottom, lifted 200 pixels from the bottom edge.
 				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 200);
 				toast.setDuration(1000);
 				toast.show();
			}

		}

	}

}
