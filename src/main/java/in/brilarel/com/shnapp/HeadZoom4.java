package in.brilarel.com.shnapp;

/**
 * The head from the side, shown large.
 */
public class HeadZoom4 extends HeadZoom {
    public HeadZoom4() {
        // The side view.
        super(R.drawable.head_side);
    }
}
