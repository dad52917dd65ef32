/*
 * Runs a seven-question counselling questionnaire. onCreate inflates the layout, reads the patient
 * id from MainActivity and calls addListenerOnButton, which looks up the seven radio groups and
 * three buttons and attaches the Submit handler. On Submit, validationSuccess must pass before any
 * scoring happens. The handler then counts Yes, No and Don't Know answers into Ans, Ans2 and Ans3,
 * picks a message for the Score view, reveals the booking and back buttons as the case demands,
 * and resets the counters. counque3 and goBack are separate navigation handlers that open the next
 * questionnaire screen or return to the user panel.
 */
package in.brilarel.com.shnapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class CounsellingTwo extends AppCompatActivity {
	String id;
	private RadioGroup radioGroup1,radioGroup2,radioGroup3,radioGroup4,radioGroup5,radioGroup6,radioGroup7;
	private RadioButton radioButton21,radioButton22,radioButton23,radioButton24,radioButton25,radioButton26,radioButton27,radioButton28,radioButton29,radioButton30,radioButton31,radioButton32,radioButton33,radioButton34,radioButton35,radioButton36,radioButton37,radioButton38,radioButton39,radioButton40,radioButton41;
	private Button btnSubmit;
	private Button btnBook;
	private Button btnBack;
	private TextView Total;
	/**
	 * Per-submit tallies of Yes (Ans), No (Ans2) and Don't Know (Ans3) answers; they are zeroed at
	 * the end of each scored submit, so a second press starts again from 0.
	 */
	private int Ans = 0;
	private int Ans2 = 0;
	private int Ans3 = 0;
	final Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.counselling_two);
		id=MainActivity.patientid();
		Total=(TextView) findViewById(R.id.Score);
		addListenerOnButton();
	}
	/**
	 * Must run after setContentView, since every findViewById here resolves against the
	 * counselling_two layout; it also hides Book and Back so they appear only once a result calls
	 * for them.
	 */
	public void addListenerOnButton() {

		radioGroup1 = (RadioGroup) findViewById(R.id.R1);
		radioGroup2 = (RadioGroup) findViewById(R.id.R2);
		radioGroup3 = (RadioGroup) findViewById(R.id.R3);
		radioGroup4 = (RadioGroup) findViewById(R.id.R4);
		radioGroup5 = (RadioGroup) findViewById(R.id.R5);
		radioGroup6 = (RadioGroup) findViewById(R.id.R6);
		radioGroup7 = (RadioGroup) findViewById(R.id.R7);
		



		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		btnBook = (Button) findViewById(R.id.btnBook);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBook.setVisibility(View.INVISIBLE);
		btnBack.setVisibility(View.INVISIBLE);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Nothing is read or scored unless all seven groups have a checked button, so the
				// lookups below never receive the -1 "no selection" id.
				if(validationSuccess()) {
					// Each group is read three times into three fields, and all three hold that
					// group's one checked button; the three tests below compare that same button
					// against Yes, No and Don't Know, so each question adds to at most one
					// counter.
					int selectedId1 = radioGroup1.getCheckedRadioButtonId();
					radioButton21 = (RadioButton) findViewById(selectedId1);

					int selectedId2= radioGroup1.getCheckedRadioButtonId();
					radioButton22 = (RadioButton) findViewById(selectedId2);

					int selectedId15= radioGroup1.getCheckedRadioButtonId();
					radioButton23 = (RadioButton) findViewById(selectedId15);

					int selectedId3= radioGroup2.getCheckedRadioButtonId();
					radioButton24 = (RadioButton) findViewById(selectedId3);

					int selectedId4= radioGroup2.getCheckedRadioButtonId();
					radioButton25 = (RadioButton) findViewById(selectedId4);

					int selectedId16= radioGroup2.getCheckedRadioButtonId();
					radioButton26 = (RadioButton) findViewById(selectedId16);

					int selectedId5= radioGroup3.getCheckedRadioButtonId();
					radioButton27 = (RadioButton) findViewById(selectedId5);

					int selectedId6= radioGroup3.getCheckedRadioButtonId();
					radioButton28 = (RadioButton) findViewById(selectedId6);

					int selectedId17= radioGroup3.getCheckedRadioButtonId();
					radioButton29 = (RadioButton) findViewById(selectedId17);

					int selectedId7= radioGroup4.getCheckedRadioButtonId();
					radioButton30 = (RadioButton) findViewById(selectedId7);

					int selectedId8= radioGroup4.getCheckedRadioButtonId();
					radioButton31= (RadioButton) findViewById(selectedId8);

					int selectedId18= radioGroup4.getCheckedRadioButtonId();
					radioButton32 = (RadioButton) findViewById(selectedId18);

					int selectedId9= radioGroup5.getCheckedRadioButtonId();
					radioButton33 = (RadioButton) findViewById(selectedId9);

					int selectedId10= radioGroup5.getCheckedRadioButtonId();
					radioButton34 = (RadioButton) findViewById(selectedId10);

					int selectedId19= radioGroup5.getCheckedRadioButtonId();
					radioButton35= (RadioButton) findViewById(selectedId19);

					int selectedId11= radioGroup6.getCheckedRadioButtonId();
					radioButton36 = (RadioButton) findViewById(selectedId11);

					int selectedId12= radioGroup6.getCheckedRadioButtonId();
					radioButton37 = (RadioButton) findViewById(selectedId12);

					int selectedId20= radioGroup6.getCheckedRadioButtonId();
					radioButton38 = (RadioButton) findViewById(selectedId20);

					int selectedId13= radioGroup7.getCheckedRadioButtonId();
					radioButton39 = (RadioButton) findViewById(selectedId13);

					int selectedId14= radioGroup7.getCheckedRadioButtonId();
					radioButton40 = (RadioButton) findViewById(selectedId14);

					int selectedId21= radioGroup7.getCheckedRadioButtonId();
					radioButton41 = (RadioButton) findViewById(selectedId21);


					// The text comparison is exact, so a layout label that differs in case or
					// spacing scores nothing.
					if (radioButton21.getText().equals("Yes")) {
						Ans++;
					}
					if (radioButton22.getText().equals("No")) {
						Ans2++;
					}
					if (radioButton23.getText().equals("Don't Know")) {
						Ans3++;
					}
					if (radioButton24.getText().equals("Yes")) {
						Ans++;
					}
					if (radioButton25.getText().equals("No")) {
						Ans2++;
					}
					if (radioButton26.getText().equals("Don't Know")) {
						Ans3++;
					}
					if (radioButton27.getText().equals("Yes")) {
						Ans++;
					}
					if (radioButton28.getText().equals("No")) {
						Ans2++;
					}
					if (radioButton29.getText().equals("Don't Know")) {
						Ans3++;
					}
					if (radioButton30.getText().equals("Yes")) {
						Ans++;
					}
					if (radioButton31.getText().equals("No")) {
						Ans2++;
					}
					if (radioButton32.getText().equals("Don't Know")) {
						Ans3++;
					}
					if (radioButton33.getText().equals("Yes")) {
						Ans++;
					}
					if (radioButton34.getText().equals("No")) {
						Ans2++;
					}
					if (radioButton35.getText().equals("Don't Know")) {
						Ans3++;
					}
					if (radioButton36.getText().equals("Yes")) {
						Ans++;
					}
					if (radioButton37.getText().equals("No")) {
						Ans2++;
					}
					if (radioButton38.getText().equals("Don't Know")) {
						Ans3++;
					}
					if (radioButton39.getText().equals("Yes")) {
						Ans++;
					}
					if (radioButton40.getText().equals("No")) {
						Ans2++;
					}
					if (radioButton41.getText().equals("Don't Know")) {
						Ans3++;
					}
					// Branches are tried in the order Yes, Don't Know, No, so Yes wins ties: with
					// 3 Yes and 3 No answers (Ans=3, Ans2=3) the booking prompt is shown and Back
					// stays hidden. If every label is one of the three, seven answers spread over
					// three counters put at least 3 in one of them, so some branch fires.
					if(Ans>=3) {
						Total.setText("Yes, You need a counselling session. Please book it now");
						btnBook.setVisibility(View.VISIBLE);
					}
					else if(Ans3>=3)
					{
						Total.setText("Yes, You need a counselling session. Please book it now");
						btnBook.setVisibility(View.VISIBLE);
					}
					else if(Ans2>=3) {
						// Only this case reveals Back as well as Book; buttons made visible stay
						// visible on later submits because nothing here hides them again.
						Total.setText("You are happy, Still want a counselling session.Book it now");
						btnBook.setVisibility(View.VISIBLE);
						btnBack.setVisibility(View.VISIBLE);
					}
					Ans=0;
					Ans2=0;
					Ans3=0;
				}
			}

		});

	}

	/**
	 * Checks the groups in order 1 to 7 and stops at the first one with no checked button
	 * (getCheckedRadioButtonId gives -1), showing a toast that names that question; returns true
	 * only when all seven are answered.
	 */
	private Boolean validationSuccess() {
		if(radioGroup1.getCheckedRadioButtonId()<=0){
			Toast.makeText(getApplicationContext(),
					"Please Answer Question 1", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		else if(radioGroup2.getCheckedRadioButtonId()<=0){
			Toast.makeText(getApplicationContext(),
					"Please Answer Question 2", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		else if(radioGroup3.getCheckedRadioButtonId()<=0){
			Toast.makeText(getApplicationContext(),
					"Please Answer Question 3", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		else if(radioGroup4.getCheckedRadioButtonId()<=0){
			Toast.makeText(getApplicationContext(),
					"Please Answer Question 4", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		else if(radioGroup5.getCheckedRadioButtonId()<=0){
			Toast.makeText(getApplicationContext(),
					"Please Answer Question 5", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		else if(radioGroup6.getCheckedRadioButtonId()<=0){
			Toast.makeText(getApplicationContext(),
					"Please Answer Question 6", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		else if(radioGroup7.getCheckedRadioButtonId()<=0){
			Toast.makeText(getApplicationContext(),
					"Please Answer Question 7", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		
		return true;

	}
	/**
	 * The View parameter gives this method the signature a layout onClick attribute needs; it
	 * starts CounsellingThree on top of this screen.
	 */
	public void counque3(View v){
		Intent intent=new Intent(this,CounsellingThree.class);
		startActivity(intent);
	}

	public void goBack(View v){
		Intent intent=new Intent(this,UserPanel.class);
		// With CLEAR_TOP, if a UserPanel is already in the task's back stack, the activities above
		// it, this one included, are finished rather than piling another screen on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}



}
