// Placeholder until issue 5
package in.brilarel.com.shnapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HospitalTabListReschedule extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder);
    }
}
