package com.game.motionelf.floating;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A hint line shown over the game for a few seconds. When it goes by itself it tells its owner
 * with message 0. The key-config panel's MessageToast is this line with a queue.
 */
public class FloatingToast {
    private Context context;
    private Handler listener;
    private WindowManager windowManager = null;
    private TextView textView = null;
    private Handler delayHandler = new Handler();
    private Runnable hideTask = new HideToastTask(this);

    public FloatingToast(Context ctx, Handler handler) {
        context = ctx;
        listener = handler;
    }

    public void create() {
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC000000);
        textView.setPadding(24, 12, 24, 12);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_PHONE;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.y = (int) (100.0f * FloatingConfig.scaleX);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSPARENT;
        windowManager.addView(textView, params);
        textView.setVisibility(View.GONE);
    }

    /** Shows the text and starts the three seconds anew; a toast already gone is added again. */
    public void showText(String text) {
        if (textView == null) {
            create();
        }
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        delayHandler.removeCallbacks(hideTask);
        delayHandler.postDelayed(hideTask, 3000L);
    }

    public void hide() {
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    protected boolean isShowing() {
        return textView != null && textView.getVisibility() == View.VISIBLE;
    }

    public void dismiss() {
        delayHandler.removeCallbacks(hideTask);
        if (textView != null) {
            windowManager.removeView(textView);
            textView = null;
        }
    }

    protected void timeout() {
        dismiss();
        listener.sendEmptyMessage(0);
    }
}
