/*
 * Routes a follow-up either to online date selection or to a hospital appointment. onCreate stores
 * album_id, case_type and patientname from the launching intent, and online_call forwards all
 * three to Online_date_selection_palliative_followup.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class FurtherFollowupPalliative extends AppCompatActivity {
    String album_id;
    String case_type;

    String patientname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.further_followup_palliative);

        Intent i = getIntent();
        album_id = i.getStringExtra("album_id");
        case_type = i.getStringExtra("case_type");


        patientname = i.getStringExtra("patientname");
    }

    public void online_call(View v){
        Intent i = new Intent(this, Online_date_selection_palliative_followup.class);
        i.putExtra("album_id", album_id);
        i.putExtra("case_type", case_type);
        i.putExtra("patientname", patientname);
        startActivity(i);
        finish();
    }

    /**
     * Opens SetAppointment without any of the stored extras; like online_call it finishes this
     * screen, so Back skips it.
     */
    public void hospital_appointment(View v){
        Intent i = new Intent(this, SetAppointment.class);
        startActivity(i);
        finish();
    }
}
