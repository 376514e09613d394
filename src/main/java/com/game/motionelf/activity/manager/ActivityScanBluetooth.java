/*
 * Keeps the screen on and shows a blinking logo with a 40-second countdown. CountDownRunnable, on
 * its own thread, decrements countDown once a second and sends messages to CountDownHandler. The
 * handler updates the text on the UI thread, or finishes the activity once the count drops below
 * zero. Back records result 1 and then closes. finish sets the finished flag, which stops the
 * counting thread, and clears the static instance.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityScanBluetooth extends ActivityBase {

	/**
	 * Static reference to the running screen; onCreate finishes a second copy while this is
	 * already set.
	 */
	public static ActivityScanBluetooth instance = null;
	TVTextView countDownText = null;
	private ImageView logoImageView = null;
	/**
	 * Set by finish and polled by the counting thread to end its loop.
	 */
	boolean finished = false;
	/**
	 * Shown count. Tick 40 brings it to 0, which is still displayed; tick 41 brings it to -1,
	 * which sends the finish message.
	 */
	int countDown = 40;
	Handler handler = new CountDownHandler(this);

	public void startCountDown() {
		Thread thread = new Thread(new CountDownRunnable(this));
		thread.start();
	}

	/**
	 * Only records the result; the caller still has to call finish.
	 */
	public void finishWithResult(int keycode) {
		Intent data = new Intent();
		data.putExtra("result", keycode);
		this.setResult(RESULT_OK, data);
	}

	@Override
	public void finish() {
		super.finish();
		finished = true;
		instance = null;
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		if (instance == null) {
			instance = this;
		} else {
			finish();
		}
		setContentView(R.layout.activity_scan_ble);

		countDownText = (TVTextView) findViewById(R.id.txtCountDown);
		logoImageView = (ImageView) findViewById(R.id.iv_handle_logo);
		// Fades the logo from opaque to transparent over 70 ms and back, repeating forever after a
		// 50 ms start offset, which gives a rapid blink.
		AlphaAnimation a = new AlphaAnimation(1.0f, 0.0f);
		a.setRepeatMode(Animation.REVERSE);
		a.setDuration(70);
		a.setRepeatCount(Animation.INFINITE);
		a.setStartOffset(50);
		logoImageView.setAnimation(a);
		a.startNow();

		startCountDown();
		// Message 0 displays the starting value of 40 before the first tick.
		handler.sendEmptyMessage(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishWithResult(1);
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

}
