/*
 * Shows the spine advice layout; gospineQ, taking a View as a click handler does, opens
 * FurtherInvestigationSpine.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SpineAdvice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spine_advice);
    }

    public void gospineQ (View v){
        Intent intent = new Intent (this,FurtherInvestigationSpine.class);
        startActivity(intent);
    }

}
