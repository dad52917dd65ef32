// Stand-in for the io.codetail CircularReveal library, which no registry serves: a circular reveal
// that can be reversed, built on android.view.ViewAnimationUtils.
package io.codetail.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

public class SupportAnimator {

    public interface AnimatorListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    private final View view;
    private final int centerX, centerY;
    private final float startRadius, endRadius;
    private final Animator animator;

    SupportAnimator(View view, int centerX, int centerY, float startRadius, float endRadius) {
        this.view = view;
        this.centerX = centerX;
        this.centerY = centerY;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
        animator = android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }

    public void setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void setDuration(int duration) {
        animator.setDuration(duration);
    }

    public void start() {
        animator.start();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }

    /** A new animator that runs this reveal backwards, with the same timing. */
    public SupportAnimator reverse() {
        SupportAnimator reversed = new SupportAnimator(view, centerX, centerY, endRadius, startRadius);
        reversed.animator.setInterpolator(animator.getInterpolator());
        reversed.animator.setDuration(animator.getDuration());
        return reversed;
    }

    public void addListener(final AnimatorListener listener) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.onAnimationRepeat();
            }
        });
    }
}
