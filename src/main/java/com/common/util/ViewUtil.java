package com.common.util;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * Focus and click helpers of the TV screens, where a remote or a gamepad moves the focus.
 */
public class ViewUtil {

    /** Gives the view the focus, in touch mode too. */
    public static void requestFocus(View view) {
        setFocus(view, true);
    }

    public static void setFocus(View view, boolean focus) {
        view.setFocusable(focus);
        view.setFocusableInTouchMode(focus);
        if (focus) {
            view.requestFocus();
        }
    }

    /** Shrinks the view for a moment, so a click shows on the screen. */
    public static void animateClick(View view, boolean animate) {
        if (!animate) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100);
        animation.setRepeatCount(1);
        animation.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(animation);
    }
}
