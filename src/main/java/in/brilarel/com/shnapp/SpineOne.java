package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The spine check: pain that spreads to an arm or leg, or comes with numbness or weakness, needs
 * a doctor soon (SpineAdvice2); otherwise it may settle with care (SpineAdvice).
 */
public class SpineOne extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spine_one);
    }

    /**
     * Yes to any of the warning signs leads to the see-a-doctor advice.
     */
    public void spine_yes(View v) {
        startActivity(new Intent(this, SpineAdvice2.class));
    }

    /**
     * No warning sign leads to the self-care advice.
     */
    public void spine_no(View v) {
        startActivity(new Intent(this, SpineAdvice.class));
    }
}
