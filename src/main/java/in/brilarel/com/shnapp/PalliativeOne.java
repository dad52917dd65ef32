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

    /**
     * GeneralQuestion4 reads the answers of the pages before it from its extras; none come before
     * it here, so it is handed an empty set.
     */
    public void start_questions(View v) {
        Intent i = new Intent(this, GeneralQuestion4.class);
        // Without this, getExtras() on the next page returns null. An empty bundle gives it a set
        // that simply holds no answers yet.
        i.putExtras(new Bundle());
        startActivity(i);
    }
}
