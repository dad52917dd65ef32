/*
 * Shows online appointments for a date. The date extra from the launching intent is stored in the
 * date field, and then a BackgroundTaskOC is started with this activity after the layout is
 * inflated.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DisplayOnlineAppointment extends AppCompatActivity {
    String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_online_appointment);
        Intent i=getIntent();
        Bundle b=i.getExtras();
        date=b.getString("date");
        BackgroundTaskOC backgroundTaskOC=new BackgroundTaskOC(this);
        backgroundTaskOC.execute();
    }

}
