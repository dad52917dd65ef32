/*
 * Collects a patient's sign-up form, checks that the required fields are filled, and registers the
 * account by posting the values to a remote service from a background task. onCreate finds the
 * views, sets length limits and live e-mail checks, and stores the radio and spinner choices in
 * fields. signup1 runs validationSuccess, copies each field's text into the string fields, starts
 * SendRegisterData when a network is connected, and opens MainActivity with the same values in a
 * Bundle. SendRegisterData reads those string fields from its worker thread, so they must be
 * filled before execute is called, and it shares the error flag and progress dialog with the
 * activity.
 */
package in.brilarel.com.shnapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity {
EditText name,lmp,age,phone,email,occupation,relativename,relativecontact,relation,relativeemail,address,city,country,pincode,fdcontact,fdemail,username,pass,master_account_number;
	TextView textView1 ;
	/**
	 * Values copied from the form in signup1; doInBackground reads these instead of the views,
	 * because views may only be touched on the UI thread.
	 */
	String uname,ulmp,uage,uphone,uemail,uoccupation,urelativename,urelativecontact,urelation,urelativeemail,uaddress,ucity,ucountry,upincode,ufdcontact,ufdemail,maritalChoice,maritalChoiceSubmitted;
	/**
	 * Each holds the label of the button last checked in radioGroup1, 2 or 3, and stays null until
	 * that group changes; of the three groups, validationSuccess only requires a choice in
	 * radioGroup1.
	 */
	public String R1,R2,R3;
	public RadioGroup radioGroup1,radioGroup2,radioGroup3;
	final Context context = this;
	String susername,upass,master_acc_num;
	/**
	 * False means the last service response parsed and carried an "error" value of false.
	 */
	boolean error;
	/**
	 * A new dialog is created in each onPreExecute, and onPostExecute dismisses it.
	 */
	private ProgressDialog pDialog;

	private String URL_NEW_PREDICTION = "https://www.signup-service.example/doctor/patient.php";

	private Spinner maritial;
	/**
	 * Entries shown by the maritial spinner; index 0 is a prompt label, and onItemSelected maps
	 * the selected position straight into this array.
	 */
	private String Choice1[] = { "Marital Status", "Child",
			"Student", "Single",
			"Partner","Divorced","Married","Widow"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_sign_up);
		textView1 = (TextView) findViewById(R.id.textView1);
		// OR-ing keeps the flags the view already has while adding the underline.
		textView1.setPaintFlags(textView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		textView1.setText("Signup");


		name = (EditText) findViewById(R.id.name);
		lmp = (EditText) findViewById(R.id.lmp);
		age = (EditText) findViewById(R.id.age);
		// setFilters replaces any filters from the layout, so age accepts at most two characters,
		// whether typed or pasted.
		age.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
		phone =(EditText) findViewById(R.id.phone);
		phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		email = (EditText) findViewById(R.id.email);
		email.addTextChangedListener(new TextWatcher() {

			// after every change has been made to this editText, we would like to check validity
			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit, so the field is re-checked as the user types; the boolean
				// result is ignored here.
				Validation.isEmailAddress(email, true);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		occupation = (EditText) findViewById(R.id.occupation);
		relativename = (EditText) findViewById(R.id.relativename);
		relativecontact = (EditText) findViewById(R.id.relativecontact);
		relativecontact.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		relation = (EditText) findViewById(R.id.relation);
		relativeemail = (EditText) findViewById(R.id.relativeemail);
		// Same live check as for email, applied here to relativeemail and below to fdemail.
		relativeemail.addTextChangedListener(new TextWatcher() {

			// after every change has been made to this editText, we would like to check validity
			@Override
			public void afterTextChanged(Editable s) {
				Validation.isEmailAddress(relativeemail, true);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		address = (EditText) findViewById(R.id.address);
		city = (EditText) findViewById(R.id.city);
		country = (EditText) findViewById(R.id.country);
		pincode = (EditText) findViewById(R.id.pincode);
		// Pincode is capped at six characters; phone, relativecontact and fdcontact are capped at
		// ten.
		pincode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		fdcontact = (EditText) findViewById(R.id.fdcontact);
		fdcontact.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		fdemail = (EditText) findViewById(R.id.fdemail);
		fdemail.addTextChangedListener(new TextWatcher() {

			// after every change has been made to this editText, we would like to check validity
			@Override
			public void afterTextChanged(Editable s) {
				Validation.isEmailAddress(fdemail, true);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
		
		username = (EditText) findViewById(R.id.username);
		pass = (EditText) findViewById(R.id.pass);
		master_account_number=(EditText)findViewById(R.id.master_account_number);
		// Capped at ten characters, like the phone fields.
		master_account_number.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		radioGroup1=(RadioGroup)findViewById(R.id.R1);
		radioGroup2=(RadioGroup)findViewById(R.id.R2);
		radioGroup3=(RadioGroup)findViewById(R.id.R3);
		// Shown only while R002 is checked in radioGroup1 and hidden again when R001 is checked.
		final RelativeLayout relativeLayout =  (RelativeLayout) findViewById(R.id.invisible);
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The checked id resolves to the button itself, and its label becomes R1; if some
				// other id is checked, the layout's visibility stays as it was.
				RadioButton rb1=(RadioButton)findViewById(checkedId);
				if(checkedId==R.id.R002) {
					relativeLayout.setVisibility(View.VISIBLE);
				}
				else if(checkedId==R.id.R001){
					relativeLayout.setVisibility(View.GONE);
				}
				R1=rb1.getText().toString();
			}
		});
		radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb2=(RadioButton)findViewById(checkedId);
				R2=rb2.getText().toString();
			}
		});
		radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb3=(RadioButton)findViewById(checkedId);
				R3=rb3.getText().toString();
			}
		});

		//Spinner
		maritial=(Spinner)findViewById(R.id.maritial);
		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item, Choice1);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		maritial.setAdapter(adapter1);

		AdapterView.OnItemSelectedListener listener1 = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
									   int position, long arg3) {
				// Picking "Single" gives position 3, so maritalChoice becomes "Single"; the
				// spinner also reports its first position once laid out, so the value starts as
				// "Marital Status", and validationSuccess never looks at it.
				maritalChoice = Choice1[position];
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		};
		maritial.setOnItemSelectedListener(listener1);
	}
	/**
	 * Its single View parameter matches the signature a layout onClick handler needs; nothing
	 * happens unless every required field passes.
	 */
	public void signup1(View v){


		if(validationSuccess())
		{
			uname = name.getText().toString ();
			ulmp = lmp.getText().toString();
			uage=age.getText().toString();
			uphone=phone.getText().toString();
			uemail=email.getText().toString();
			uoccupation=occupation.getText().toString();
			urelativename=relativename.getText().toString();
			urelativecontact=relativecontact.getText().toString();
			urelation=relation.getText().toString();
			urelativeemail=relativeemail.getText().toString();
			uaddress=address.getText().toString();
			ucity=city.getText().toString();
			ucountry=country.getText().toString();
			upincode=pincode.getText().toString();
			ufdcontact=fdcontact.getText().toString();
			ufdemail=fdemail.getText().toString();
			// The task reads maritalChoiceSubmitted, not maritalChoice, so changing the spinner
			// after the tap does not change what is sent.
			maritalChoiceSubmitted =maritalChoice;

			susername=username.getText().toString();
			upass=pass.getText().toString();

			master_acc_num=master_account_number.getText().toString();

			Intent i = new Intent(SignUp.this, MainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("uname",uname);
			bundle.putString("ulmp",ulmp);
			bundle.putString("uage",uage);
			bundle.putString("uphone",uphone);
			bundle.putString("uemail",uemail);
			bundle.putString("uoccupation",uoccupation);
			bundle.putString("urelativename",urelativename);
			bundle.putString("urelativecontact",urelativecontact);
			bundle.putString("urelation",urelation);
			bundle.putString("urelativeemail",urelativeemail);
			bundle.putString("uaddress",uaddress);
			bundle.putString("ucity",ucity);
			bundle.putString("ucountry",ucountry);
			bundle.putString("upincode",upincode);
			bundle.putString("ufdcontact",ufdcontact);
			bundle.putString("ufdemail",ufdemail);
			// The receiving activity must use these exact keys, including "m1" for the marital
			// choice.
			bundle.putString("m1",maritalChoiceSubmitted);
			bundle.putString("upass",upass);
			bundle.putString("susername",susername);
			bundle.putString("master_account_number",master_acc_num);

			bundle.putString("R1",R1);
			bundle.putString("R2",R2);
			bundle.putString("R3",R3);

			ConnectivityManager cn = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nf = cn.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active, so the null test has to
			// come before isConnected.
			if(nf != null && nf.isConnected()==true )
			{
				new SendRegisterData().execute();
			}
			else
			{
				Toast.makeText(SignUp.this, "Check your internet connection", Toast.LENGTH_LONG).show();
			}
			// MainActivity starts whether or not the task ran and before its result arrives; the
			// task's toasts still use SignUp as their context.
			i.putExtras(bundle);
			startActivity(i);
		}
	}
	/**
	 * Returns true unless Validation.isEmailAddress rejects the email field's content.
	 */
	private boolean checkValidation() {
		boolean ret = true;
		if (!Validation.isEmailAddress(email, true)) ret = false;
		return ret;
	}
	/**
	 * Checks the fields in a fixed order and stops at the first empty one, so each tap flags one
	 * problem. Example: name filled but no radioGroup1 choice shows "Please Select Your Sex" and
	 * returns false without looking at age or phone.
	 */
	private Boolean validationSuccess() {

		Boolean b = true;

		if (name.getText().toString().length() == 0) {
			name.setError("Please Enter Your Name");
			b=false;
		}
		else if(radioGroup1.getCheckedRadioButtonId()<=0){
			Toast.makeText(getApplicationContext(),"Please Select Your Sex",Toast.LENGTH_SHORT).show();
			b=false;
		}

		else if (age.getText().toString().length() == 0) {
			age.setError("Please Enter Your Age");
			b=false;
		}

		else if (phone.getText().toString().length() == 0) {
			phone.setError("Please Enter Your Phone Number");
			b=false;
		}
		else {
			// the e-mail check only marks the field; its result does not block signup
			checkValidation();

			// The fields from here on are checked only after name, sex, age and phone have all
			// passed.
			if (occupation.getText().toString().length() == 0) {
				occupation.setError("Please Enter Your Occupation");
				b=false;
			}

			else if (relativecontact.getText().toString().length() == 0) {
				relativecontact.setError("Please Enter Your Relative Contact Number");
				b=false;
			}


			else if (city.getText().toString().length() == 0) {
				city.setError("Please Enter Your City");
				b=false;
			}

			else if (username.getText().toString().length() == 0) {
				username.setError("Please Enter Your User Name");
				b=false;
			}


			else if (pass.getText().toString().length() == 0) {
				pass.setError("Please Enter Password");
				b=false;
			}
		}
		return b;
	}
	private class SendRegisterData extends AsyncTask<String, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is built on the UI thread before doInBackground starts, and because it
			// cannot be cancelled it stays up until onPostExecute dismisses it.
			pDialog = new ProgressDialog(SignUp.this);
			pDialog.setMessage("Please wait...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
		@Override
		protected Void doInBackground(String... arg) {
			// Create Post Data
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// Each key is the name the POST body carries for that value; a field left empty is
			// sent as an empty string, and an unset radio choice is sent as null.
			params.add(new BasicNameValuePair("Patient_Name", uname));
			params.add(new BasicNameValuePair("Last_Menstrual_Period", ulmp));
			params.add(new BasicNameValuePair("Age", uage));
			params.add(new BasicNameValuePair("Phone_No", uphone));
			params.add(new BasicNameValuePair("Email", uemail));
			params.add(new BasicNameValuePair("Occupation", uoccupation));
			params.add(new BasicNameValuePair("Relativename", urelativename));
			params.add(new BasicNameValuePair("Relativecontact", urelativecontact));
			params.add(new BasicNameValuePair("Relation", urelation));
			params.add(new BasicNameValuePair("Relativeemail", urelativeemail));
			params.add(new BasicNameValuePair("Address", uaddress));
			params.add(new BasicNameValuePair("City", ucity));
			params.add(new BasicNameValuePair("Country", ucountry));
			params.add(new BasicNameValuePair("Pincode", upincode));
			params.add(new BasicNameValuePair("Family_Doctor_Contact", ufdcontact));
			params.add(new BasicNameValuePair("Family_Doctor_Email", ufdemail));
		    params.add(new BasicNameValuePair("Maritial",  maritalChoiceSubmitted));
			params.add(new BasicNameValuePair("password", upass));
			params.add(new BasicNameValuePair("user_name", susername));
			params.add(new BasicNameValuePair("Sex", R1));
			params.add(new BasicNameValuePair("Pregnancy", R2));
			params.add(new BasicNameValuePair("Oral", R3));
			params.add(new BasicNameValuePair("master_account_number", master_acc_num));

			ServiceHandler serviceClient = new ServiceHandler();
			// A null return is treated as failure in the else branch below.
			String json = serviceClient.makeServiceCall(URL_NEW_PREDICTION, 2, params);

			if (json != null) {
				try {
					// A reply such as {"error":true,"message":"x"} logs "x" and leads to the
					// "Error" toast; a reply without an "error" key makes getBoolean throw, and
					// the catch treats that as an error too.
					JSONObject jsonObj = new JSONObject(json);
					// The "error" flag is written on the background thread and read in
					// onPostExecute, which AsyncTask runs on the UI thread after doInBackground
					// returns. A null or unreadable response sets it.
					error = jsonObj.getBoolean("error");
					if (error == true) {
						String errorMsg = jsonObj.getString("message");
						Log.e("Add Prediction Error: ", "> " + errorMsg);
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
			// The dialog is dismissed before either result toast is shown, so the user always gets
			// the screen back.
			if (pDialog.isShowing()) {
				pDialog.dismiss();
			}
			// The success toast appears only when error is false, which requires a response that
			// parsed and held "error": false.
			if (error == false) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
				Toast.makeText(SignUp.this, "Registered Successfully", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SignUp.this, "Error", Toast.LENGTH_LONG).show();
			}
		}
	}
}
