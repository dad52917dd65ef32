/*
 * Offers two click handlers: online_call opens Online_date_selection_spine and
 * hospital_appointment opens SetAppointment.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class FurtherInvestigationSpine extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.further_investigation_spine);
    }

    /**
     * Neither handler passes extras or finishes this activity, so Back returns to this screen.
     */
    public void online_call(View v){
        Intent i = new Intent(this, Online_date_selection_spine.class);
        startActivity(i);
    }

    public void hospital_appointment(View v){
        Intent i = new Intent(this, SetAppointment.class);
        startActivity(i);
    }
}
