/*
 * Shows the counselling screen. counque takes a View so that a layout button can name it as its
 * click handler, and it opens CounsellingTwo.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Counselling extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.counselling);
    }

    public void counque(View v){
        Intent intent = new Intent(this, CounsellingTwo.class);
        startActivity(intent);
    }
}
