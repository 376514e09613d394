package com.android.motionelf;

import android.view.MotionEvent;
import android.view.View;

/**
 * Same as the generic motion path but without the keyMapping null check.
 */
class TouchListener implements View.OnTouchListener {

	final FloatingWindow window;

	TouchListener(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.window.pendingType = 0;
		this.window.floatLayout.setEnabled(false);
		this.window.floatLayout.setVisibility(View.INVISIBLE);
		this.window.keyMapping.MousePx = (int) event.getX();
		this.window.keyMapping.MousePy = (int) event.getY();
		this.window.keyMapping.MouseUpdate = true;
		this.window.keyMapping.MouseHandler.sendEmptyMessage(this.window.keyMapping.MouseBtnkeyID);
		return false;
	}
}
