package in.brilarel.com.shnapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * How to use the app: a plain information page opened from the home screen's panel.
 */
public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page has no actions; all its content comes from the layout.
        setContentView(R.layout.welcome_activity);
    }
}
