package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Health tips: a plain page whose button starts the spine check.
 */
public class HealthTips extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_tips);
    }

    /**
     * A layout onClick calls this; it opens the first spine screen.
     */
    public void start_checking(View v) {
        startActivity(new Intent(this, SpineOne.class));
    }
}
