package in.brilarel.com.shnapp;

/**
 * The head from the back, shown large.
 */
public class HeadZoom2 extends HeadZoom {
    public HeadZoom2() {
        // The back view.
        super(R.drawable.head_back);
    }
}
