package in.brilarel.com.shnapp;

/**
 * The head from the front, shown large.
 */
public class HeadZoom1 extends HeadZoom {
    public HeadZoom1() {
        // The front view.
        super(R.drawable.head_front);
    }
}
