package in.brilarel.com.shnapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * One view of the head, shown large. Each of HeadZoom1 to HeadZoom4 names its picture.
 */
public abstract class HeadZoom extends AppCompatActivity {

    /**
     * A drawable resource id, fixed by each subclass.
     */
    private final int picture;

    /**
     * Subclasses pass their picture from a public no-argument constructor, which is how Android
     * creates activities.
     */
    protected HeadZoom(int picture) {
        this.picture = picture;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.head_zoom);
        ((ImageView) findViewById(R.id.zoom_image)).setImageResource(picture);
    }
}
