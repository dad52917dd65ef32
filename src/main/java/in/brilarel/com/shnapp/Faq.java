/*
 * Shows a list of sixteen question and answer pairs in which tapping a question shows or hides its
 * answer. onCreate binds the 32 views of the faq layout and loads one slide animation. Each
 * numbered handler plays that animation on its question and flips the visibility of the matching
 * answer. The handlers use no state other than these fields, so they can run in any order and any
 * number of times.
 */
package in.brilarel.com.shnapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

/**
 * Each question is tied to its answer only by the shared number in the field names, ids and
 * handler names, so adding a question means adding both fields, both lookups and a new handler.
 */
public class Faq extends AppCompatActivity {

    /**
     * Question views faq_q1 to faq_q16; only the slide animation is ever started on these.
     */
    TextView faq_q1;
    TextView faq_q2;
    TextView faq_q3;
    TextView faq_q4;
    TextView faq_q5;
    TextView faq_q6;
    TextView faq_q7;
    TextView faq_q8;
    TextView faq_q9;
    TextView faq_q10;
    TextView faq_q11;
    TextView faq_q12;
    TextView faq_q13;
    TextView faq_q14;
    TextView faq_q15;
    TextView faq_q16;

    /**
     * Answer views whose visibility the handlers toggle; whether they start hidden is set in the
     * faq layout, since this class never sets an initial visibility.
     */
    TextView faq_a1;
    TextView faq_a2;
    TextView faq_a3;
    TextView faq_a4;
    TextView faq_a5;
    TextView faq_a6;
    TextView faq_a7;
    TextView faq_a8;
    TextView faq_a9;
    TextView faq_a10;
    TextView faq_a11;
    TextView faq_a12;
    TextView faq_a13;
    TextView faq_a14;
    TextView faq_a15;
    TextView faq_a16;

    /**
     * A single Animation is loaded once and shared by all sixteen question views, so editing
     * slide_down_animation changes the effect for every question.
     */
    Animation slideDownAnimation1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or every lookup below returns null.
        setContentView(R.layout.faq);

        // Each id must exist in R.layout.faq; a missing view leaves its field null, and this only
        // fails with a NullPointerException when that question's handler runs.
        faq_q1 = (TextView) findViewById(R.id.faq_q1);
        faq_q2 = (TextView) findViewById(R.id.faq_q2);
        faq_q3 = (TextView) findViewById(R.id.faq_q3);
        faq_q4 = (TextView) findViewById(R.id.faq_q4);
        faq_q5 = (TextView) findViewById(R.id.faq_q5);
        faq_q6 = (TextView) findViewById(R.id.faq_q6);
        faq_q7 = (TextView) findViewById(R.id.faq_q7);
        faq_q8 = (TextView) findViewById(R.id.faq_q8);
        faq_q9 = (TextView) findViewById(R.id.faq_q9);
        faq_q10 = (TextView) findViewById(R.id.faq_q10);
        faq_q11 = (TextView) findViewById(R.id.faq_q11);
        faq_q12 = (TextView) findViewById(R.id.faq_q12);
        faq_q13 = (TextView) findViewById(R.id.faq_q13);
        faq_q14 = (TextView) findViewById(R.id.faq_q14);
        faq_q15 = (TextView) findViewById(R.id.faq_q15);
        faq_q16 = (TextView) findViewById(R.id.faq_q16);

        // Answer lookups follow the same numbering as the questions, so faq_aN must sit beside
        // faq_qN.
        faq_a1 = (TextView) findViewById(R.id.faq_a1);
        faq_a2 = (TextView) findViewById(R.id.faq_a2);
        faq_a3 = (TextView) findViewById(R.id.faq_a3);
        faq_a4 = (TextView) findViewById(R.id.faq_a4);
        faq_a5 = (TextView) findViewById(R.id.faq_a5);
        faq_a6 = (TextView) findViewById(R.id.faq_a6);
        faq_a7 = (TextView) findViewById(R.id.faq_a7);
        faq_a8 = (TextView) findViewById(R.id.faq_a8);
        faq_a9 = (TextView) findViewById(R.id.faq_a9);
        faq_a10 = (TextView) findViewById(R.id.faq_a10);
        faq_a11 = (TextView) findViewById(R.id.faq_a11);
        faq_a12 = (TextView) findViewById(R.id.faq_a12);
        faq_a13 = (TextView) findViewById(R.id.faq_a13);
        faq_a14 = (TextView) findViewById(R.id.faq_a14);
        faq_a15 = (TextView) findViewById(R.id.faq_a15);
        faq_a16 = (TextView) findViewById(R.id.faq_a16);


        // load slide down animation
        slideDownAnimation1 = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down_animation);

    }

    // Faq 1

    public void startSlideDownAnimation1(View view) {
        // The animation runs on the question view that was tapped, not on the answer that appears
        // or disappears.
        faq_q1.startAnimation(slideDownAnimation1);
        // The answer flips between states: VISIBLE becomes GONE, and GONE or INVISIBLE becomes
        // VISIBLE. GONE also frees the answer's layout space, so the entries below it move up.
        faq_a1.setVisibility(faq_a1.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 2

    public void startSlideDownAnimation2(View view) {
        // The View argument is ignored; the numbered fields decide which pair changes.
        faq_q2.startAnimation(slideDownAnimation1);
        faq_a2.setVisibility(faq_a2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 3

    public void startSlideDownAnimation3(View view) {
        faq_q3.startAnimation(slideDownAnimation1);
        faq_a3.setVisibility(faq_a3.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 4

    public void startSlideDownAnimation4(View view) {
        faq_q4.startAnimation(slideDownAnimation1);
        faq_a4.setVisibility(faq_a4.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 5

    public void startSlideDownAnimation5(View view) {
        faq_q5.startAnimation(slideDownAnimation1);
        faq_a5.setVisibility(faq_a5.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 6

    public void startSlideDownAnimation6(View view) {
        faq_q6.startAnimation(slideDownAnimation1);
        faq_a6.setVisibility(faq_a6.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 7

    public void startSlideDownAnimation7(View view) {
        // Same toggle as the first handler: a second tap on question 7 hides answer 7 again.
        faq_q7.startAnimation(slideDownAnimation1);
        faq_a7.setVisibility(faq_a7.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 8

    public void startSlideDownAnimation8(View view) {
        faq_q8.startAnimation(slideDownAnimation1);
        faq_a8.setVisibility(faq_a8.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 9

    public void startSlideDownAnimation9(View view) {
        faq_q9.startAnimation(slideDownAnimation1);
        faq_a9.setVisibility(faq_a9.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 10

    public void startSlideDownAnimation10(View view) {
        faq_q10.startAnimation(slideDownAnimation1);
        faq_a10.setVisibility(faq_a10.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 11

    public void startSlideDownAnimation11(View view) {
        faq_q11.startAnimation(slideDownAnimation1);
        faq_a11.setVisibility(faq_a11.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 12

    public void startSlideDownAnimation12(View view) {
        // If the shared animation is still playing on another question, starting it here restarts
        // it from the beginning.
        faq_q12.startAnimation(slideDownAnimation1);
        faq_a12.setVisibility(faq_a12.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 13

    public void startSlideDownAnimation13(View view) {
        faq_q13.startAnimation(slideDownAnimation1);
        faq_a13.setVisibility(faq_a13.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 14

    public void startSlideDownAnimation14(View view) {
        faq_q14.startAnimation(slideDownAnimation1);
        faq_a14.setVisibility(faq_a14.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 15

    public void startSlideDownAnimation15(View view) {
        faq_q15.startAnimation(slideDownAnimation1);
        faq_a15.setVisibility(faq_a15.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    // Faq 16

    public void startSlideDownAnimation16(View view) {
        faq_q16.startAnimation(slideDownAnimation1);
        // The last pair, 16; this handler works the same way as the first one.
        faq_a16.setVisibility(faq_a16.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

}
