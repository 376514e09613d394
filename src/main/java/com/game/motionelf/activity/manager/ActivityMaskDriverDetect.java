/*
 * Full-screen mask. The first touch asks the main activity, if an instance exists, to refresh its
 * page and open the device or driver flow, then closes the mask. Menu and back keys are consumed,
 * so the mask can be dismissed only by touch.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;

public class ActivityMaskDriverDetect extends ActivityBase {
	/**
	 * Keeps a second ACTION_DOWN that arrives before finish takes effect from calling the main
	 * activity again.
	 */
	private boolean touched = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_detect_mask);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			break;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!this.touched) {
				touched = true;
				if (ActivityMotionelf.getInstance() != null) {
					ActivityMotionelf.getInstance().refreshMainPage();
					ActivityMotionelf.getInstance().openDeviceOrDriver();
				}
				finish();
			}
			break;
		}
		return super.onTouchEvent(event);
	}
}
