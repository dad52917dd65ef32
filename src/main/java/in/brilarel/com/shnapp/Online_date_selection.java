// Placeholder until issue 4
package in.brilarel.com.shnapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Online_date_selection extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.placeholder);
    }
}
