/*
 * Shows the case display screen by inflating activity_display_case and then starting a
 * BackgroundTask with this activity, so the task is created only after the layout exists.
 */
package in.brilarel.com.shnapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DisplayCase extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_case);
        BackgroundTask backgroundTask=new BackgroundTask(this);
        backgroundTask.execute();
    }


}
