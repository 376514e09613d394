package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.motionelf.floating.FloatingConfig;

import java.util.ArrayList;

/**
 * The panel's message line: shows the queued texts one after another, two seconds each, then
 * removes itself and tells its owner with message 0.
 */
public class MessageToast {
	private Context context;
	private Handler listener;
	private WindowManager windowManager = null;
	private TextView textView = null;
	private ArrayList messages = new ArrayList();
	private boolean showing = false;
	private Handler delayHandler = new Handler();
	private Runnable nextTask = new NextMessageTask(this);

	public MessageToast(Context context, Handler handler) {
		this.context = context;
		listener = handler;
	}

	/** Adds the window, hidden until a message comes. */
	public void show() {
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
		params.y = (int) (150.0f * FloatingConfig.scaleX);
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSPARENT;
		windowManager.addView(textView, params);
		textView.setVisibility(View.GONE);
	}

	public void makeHidden() {
		if (textView != null) {
			textView.setVisibility(View.GONE);
		}
	}

	/** Queues the text; a message line already gone is added again. */
	public void enqueueMessage(String message) {
		if (textView == null) {
			show();
		}
		messages.add(message);
		if (!showing) {
			showNext();
		}
	}

	final void showNext() {
		if (messages.size() > 0) {
			showing = true;
			textView.setText((String) messages.remove(0));
			textView.setVisibility(View.VISIBLE);
			delayHandler.postDelayed(nextTask, 2000L);
		} else {
			showing = false;
			windowManager.removeView(textView);
			textView = null;
			listener.sendEmptyMessage(0);
		}
	}
}
