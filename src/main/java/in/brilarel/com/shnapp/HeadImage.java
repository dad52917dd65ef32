/*
 * Offers four views of the head, each handler starting a different HeadZoom screen; no extras are
 * passed, so the zoom screens get no data about the current case.
 */
package in.brilarel.com.shnapp;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class HeadImage extends AppCompatActivity {

    private int mShortAnimationDuration;
    private Animator mCurrentAnimator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_activity);

    }
    /**
     * Each handler has the public (View) form that a layout onClick attribute calls.
     */
    public void headft(View v){
        Intent i = new Intent(HeadImage.this, HeadZoom1.class);
        startActivity(i);
    }
    public void headbk(View v){
        Intent i = new Intent(HeadImage.this, HeadZoom2.class);
        startActivity(i);
    }

    public void headtp(View v){
        Intent i = new Intent(HeadImage.this, HeadZoom3.class);
        startActivity(i);
    }
    public void headsd(View v){
        Intent i = new Intent(HeadImage.this, HeadZoom4.class);
        startActivity(i);
    }
}
