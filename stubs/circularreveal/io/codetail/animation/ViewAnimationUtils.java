// Stand-in for the io.codetail CircularReveal library, which no registry serves: only the members
// that UserPanel and UserPanelTesting call, done with android.view.ViewAnimationUtils.
package io.codetail.animation;

import android.view.View;

public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(view, centerX, centerY, startRadius, endRadius);
    }
}
