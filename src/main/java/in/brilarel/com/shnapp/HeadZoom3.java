package in.brilarel.com.shnapp;

/**
 * The head from the top, shown large.
 */
public class HeadZoom3 extends HeadZoom {
    public HeadZoom3() {
        // The top view.
        super(R.drawable.head_top);
    }
}
