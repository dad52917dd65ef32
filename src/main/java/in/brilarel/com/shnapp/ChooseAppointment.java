/*
 * Shows the appointment menu and sends each of its four View-taking handlers to one screen: online
 * call booking, hospital booking, rescheduling list or cancellation list. Each handler starts its
 * target with no extras and does not finish, leaving this menu on the back stack.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class ChooseAppointment extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_appointment);
    }

    public void online_call(View v){
        Intent i = new Intent(this,SetAppointmentOC.class);
        startActivity(i);
    }
    public void hospital_appointment(View v){
        Intent i = new Intent(this,SetAppointment.class);
        startActivity(i);
    }
    public void reschedule_appointment(View v){
        Intent i = new Intent(this,RescheduleAppointmentList.class);
        startActivity(i);
    }
    public void cancel_appointment(View v){
        Intent i = new Intent(this,CancelAppointmentList.class);
        startActivity(i);
    }

}
