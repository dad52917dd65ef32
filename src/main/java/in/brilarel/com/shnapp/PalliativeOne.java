package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Start page of the palliative questions; its button opens them.
 */
public class PalliativeOne extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palliative_one);
    }

    public void start_questions(View v) {
        startActivity(new Intent(this, GeneralQuestion4.class));
    }
}
