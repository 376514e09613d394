package com.tormeren.login.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * The account screens' "please wait" overlay: a spinner over the whole screen, which also keeps
 * the screen from taking clicks while a request runs. dismiss() takes it away.
 */
public class LoginPopupWindow extends PopupWindow {

    private final View anchorRoot;

    /** The owner's handler is not needed here: the overlay sends it nothing. */
    public LoginPopupWindow(Activity activity, View anchorRoot, Handler handler) {
        super(new FrameLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.anchorRoot = anchorRoot;
        ((FrameLayout) getContentView()).addView(new ProgressBar(activity), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    public void show() {
        if (!isShowing()) {
            showAtLocation(anchorRoot, Gravity.CENTER, 0, 0);
        }
    }
}
