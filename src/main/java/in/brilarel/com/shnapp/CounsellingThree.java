package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Uses the same counselling layout as Counselling; its button opens the appointment menu, where
 * the counselling session is booked.
 */
public class CounsellingThree extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counselling);
    }

    public void counque(View v){
        Intent intent = new Intent(this, ChooseAppointment.class);
        startActivity(intent);
    }
}
