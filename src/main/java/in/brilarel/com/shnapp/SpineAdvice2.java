/*
 * Shows the second spine advice layout; gospineQ opens FurtherInvestigationSpine, the same screen
 * SpineAdvice opens.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class SpineAdvice2 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spine_advice2);
    }

    public void gospineQ (View v){
        Intent intent = new Intent (this,FurtherInvestigationSpine.class);
        startActivity(intent);
    }
}
