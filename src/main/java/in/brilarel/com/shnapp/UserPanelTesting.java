/*
 * Android screen for a user panel: a set of text views plus a hidden row of six image buttons that
 * a circular reveal animation shows when the action-bar attachment item is pressed. onCreate binds
 * every view and registers the activity as the click listener, so it must run before the menu or
 * button handlers touch the fields. onOptionsItemSelected toggles the reveal through the shared
 * flags hidden and mPressed and the shared mAnimator. onClick closes the row instantly and resets
 * the same flags. Two view handlers open SpineOne or PalliativeOne; the rest do nothing.
 */
package in.brilarel.com.shnapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

public class UserPanelTesting extends AppCompatActivity implements View.OnClickListener{

    TextView uname,open_cases,cases,prvs_cases,previous;
    /**
     * True while the reveal row is invisible and the text views are shown; set false when the
     * reveal starts, and true again when the hide animation ends or a row button is clicked.
     */
    boolean hidden = true;
    String id,Uname;

    LinearLayout mRevealView;
    /**
     * Holds the most recent reveal animator; the hide branch reverses it, so a show must have
     * built it first.
     */
    SupportAnimator mAnimator;
    /**
     * True from the moment a reveal is requested until the panel is closed again; it decides
     * whether a menu press shows or hides the row.
     */
    boolean mPressed = false;

    //buttons

    ImageButton ib_howtouse,ib_contactus,ib_faq,ib_logout,ib_myaccount,ib_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_panel);

        uname = (TextView)findViewById(R.id.uname);
        open_cases = (TextView)findViewById(R.id.open_cases);
        cases = (TextView)findViewById(R.id.cases);
        prvs_cases = (TextView)findViewById(R.id.prvs_cases);
        previous = (TextView)findViewById(R.id.previous);
        mRevealView = (LinearLayout)findViewById(R.id.reveal_items);
        // Starts invisible to match hidden = true, so the first menu press takes the show path.
        mRevealView.setVisibility(View.INVISIBLE);

        ib_howtouse = (ImageButton)findViewById(R.id.howtouse);
        ib_contactus = (ImageButton)findViewById(R.id.contactus);
        ib_faq = (ImageButton)findViewById(R.id.faq);
        ib_logout = (ImageButton)findViewById(R.id.logout);
        ib_myaccount = (ImageButton)findViewById(R.id.myaccount);
        ib_profile = (ImageButton)findViewById(R.id.profile);

        // All six buttons share onClick, which tells them apart by view id.
        ib_howtouse.setOnClickListener(this);
        ib_contactus.setOnClickListener(this);
        ib_faq.setOnClickListener(this);
        ib_logout.setOnClickListener(this);
        ib_myaccount.setOnClickListener(this);
        ib_profile.setOnClickListener(this);
    }

    /**
     * Takes a View so it fits the handler signature Android uses for layout click attributes; the
     * body is empty.
     */
    public void health_tips(View view) {
    }

    /**
     * Starts SpineOne with no extras; this activity stays on the back stack.
     */
    public void start_checking(View view) {

            Intent intent = new Intent(this,SpineOne.class);
            startActivity(intent);

    }

    public void logout(View view) {
    }

    public void uoload_report(View view) {
    }

    public void set_appointment(View view) {
        // Starts PalliativeOne with no extras.
        Intent intent = new Intent(this, PalliativeOne.class);
        startActivity(intent);
    }

    public void open_cases(View view) {
    }

    public void profile(View view) {
    }

    /**
     * Inflate the options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_activity_menu, menu);
        // Returning true makes the inflated menu display.
        return true;
    }

    /**
     * Menu item select with reveal animation
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local int shadows the String field id for the rest of the method.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id != R.id.action_attachment) {
            // Any item other than the attachment action gets the default handling.
            return super.onOptionsItemSelected(item);
        }

        // First press builds and plays the show animation; a later press reverses it.
        if(! mPressed){
            mPressed = true;

            //create the animator for this view (the start radius is zero)
            int cx = mRevealView.getLeft() + mRevealView.getRight();
            // The coordinates are relative to the revealed view; with left 0 and right 1080, cx is
            // 1080, its right edge, and cy is 0 when the view sits at the top of its parent.
            int cy = mRevealView.getTop();
            // For a 1080 by 200 view the circle grows from radius 0 to 1080.
            int endradius = Math.max(mRevealView.getWidth(), mRevealView.getHeight());

            mAnimator = ViewAnimationUtils.createCircularReveal(
                    mRevealView, cx, cy, 0, endradius);
            mAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // Duration is 400 ms, eased at both ends.
            mAnimator.setDuration(400);

            // The text views are hidden so that only the growing row is visible while it plays.
            if (hidden) {
                mRevealView.setVisibility(View.VISIBLE);
                uname.setVisibility(View.INVISIBLE);
                open_cases.setVisibility(View.INVISIBLE);
                cases.setVisibility(View.INVISIBLE);
                prvs_cases.setVisibility(View.INVISIBLE);
                previous.setVisibility(View.INVISIBLE);
                mAnimator.start();
                hidden = false;
            }
        } else {

            // Reverses only when an animator exists and is idle. A press during the show animation
            // returns early and leaves mPressed true, so a later press still takes this branch.
            if(mAnimator != null && ! mAnimator.isRunning()) {
                // The reversed animator replaces the stored one and plays the circle shrinking
                // back to radius 0.
                mAnimator = mAnimator.reverse();
            }
            else {
                return true;
            }
            // The listener resets the panel and the flags only after the shrink finishes, so the
            // row stays visible while it closes.
            mAnimator.addListener(new SupportAnimator.AnimatorListener() {
                @Override
                public void onAnimationStart() {
                }

                @Override
                public void onAnimationEnd() {
                    mRevealView.setVisibility(View.INVISIBLE);
                    uname.setVisibility(View.VISIBLE);
                    open_cases.setVisibility(View.VISIBLE);
                    cases.setVisibility(View.VISIBLE);
                    prvs_cases.setVisibility(View.VISIBLE);
                    previous.setVisibility(View.VISIBLE);
                    hidden = true;
                    mPressed = false;
                }

                @Override
                public void onAnimationCancel() {

                }

                @Override
                public void onAnimationRepeat() {

                }
            });

            // The listener is added before start so that onAnimationEnd is not missed.
            mAnimator.start();
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        // Each button shows a short snackbar with its label. It then hides the row at once with no
        // animation and restores the text views. It resets both flags so that the next menu press
        // reveals the row again.
        switch (view.getId()){
            case R.id.myaccount:
                Snackbar.make(view, "My Account Clicked", Snackbar.LENGTH_SHORT).show();
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                hidden = true;
                mPressed = false;
                break;
            case R.id.profile:
                Snackbar.make(view, "Profile Clicked", Snackbar.LENGTH_SHORT).show();
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                hidden = true;
                mPressed = false;
                break;
            case R.id.howtouse:
                Snackbar.make(view, "How To Use Clicked", Snackbar.LENGTH_SHORT).show();
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                hidden = true;
                mPressed = false;
                break;
            case R.id.contactus:
                Snackbar.make(view, "Contact Us Clicked", Snackbar.LENGTH_SHORT).show();
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                hidden = true;
                mPressed = false;
                break;
            case R.id.faq:
                Snackbar.make(view, "FAQ Clicked", Snackbar.LENGTH_SHORT).show();
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                hidden = true;
                mPressed = false;
                break;
            case R.id.logout:
                Snackbar.make(view, "Logout Clicked", Snackbar.LENGTH_SHORT).show();
                mRevealView.setVisibility(View.INVISIBLE);
                uname.setVisibility(View.VISIBLE);
                open_cases.setVisibility(View.VISIBLE);
                cases.setVisibility(View.VISIBLE);
                prvs_cases.setVisibility(View.VISIBLE);
                previous.setVisibility(View.VISIBLE);
                hidden = true;
                mPressed = false;
                break;
            default:
                // Clicks from any other view are ignored and leave the state unchanged.
                return;
        }
    }
}
