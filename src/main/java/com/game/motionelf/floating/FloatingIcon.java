/*
 * Shows a small draggable-style launcher icon as its own window over other apps. show inflates the
 * layout, attaches the touch listener and adds the view at the top-left. makeVisible and
 * makeHidden toggle it, and remove releases the image and detaches the window. Every method except
 * the constructor assumes show has already run, because the view and window manager are null
 * before that.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.R;

public class FloatingIcon {
    public Context context;
    public WindowManager windowManager = null;
    private View iconView = null;
    private ImageView iconImage = null;

    public FloatingIcon(Context context) {
        this.context = context;
    }

    public void show() {
        this.iconView = View.inflate(this.context, R.layout.service_floating_mainicon, null);
        this.iconImage = (ImageView) this.iconView.findViewById(R.id.btn_main);
        this.iconImage.setOnTouchListener(new FloatingIconTouchListener(this));
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;
        // The vertical offset is 75 scaled by FloatingConfig.scaleX, for example 112 pixels at
        // scale 1.5.
        params.y = (int) (75.0f * FloatingConfig.scaleX);
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 8 and 32 are FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, so the icon takes no key focus
        // and touches outside it reach the app underneath.
        params.flags |= 8;
        params.flags |= 32;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSPARENT;
        this.windowManager.addView(this.iconView, params);
    }

    public void release() {
        FileUtils.releaseImage(this.iconImage);
    }

    /**
     * The image is released before the view is detached. Afterwards the fields are null, so
     * makeVisible, makeHidden or a second remove would throw until show runs again.
     */
    public void remove() {
        release();
        this.iconView.setVisibility(View.GONE);
        this.windowManager.removeView(this.iconView);
        this.iconView = null;
        this.windowManager = null;
    }

    public void makeVisible() {
        this.iconView.setVisibility(View.VISIBLE);
    }

    public void makeHidden() {
        this.iconView.setVisibility(View.GONE);
    }
}
