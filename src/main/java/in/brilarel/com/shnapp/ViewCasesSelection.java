/*
 * Lets the patient choose between the head pain case list and the list of all cases; the head list
 * is handed a patient id that comes from the caller's extra or, failing that, the logged-in id.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Which cases to view: the open head pain cases, or all the patient's cases.
 */
public class ViewCasesSelection extends AppCompatActivity {

    String patient_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_cases_selection);
        // The extra lets a caller choose whose cases are shown; without it the logged-in patient's
        // id is used.
        patient_id = getIntent().hasExtra("patient_id") ? getIntent().getStringExtra("patient_id") : MainActivity.patientid();
    }

    public void head_cases(View v) {
        Intent i = new Intent(this, HeadCaseList.class);
        i.putExtra("patient_id", patient_id);
        startActivity(i);
    }

    public void all_cases(View v) {
        startActivity(new Intent(this, DisplayCase.class));
    }
}
