package com.android.motionelf;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the overlay and forwards pointer position to key mapping; returning false leaves the event
 * unconsumed.
 */
class GenericMotionListener implements View.OnGenericMotionListener {

	final FloatingWindow window;

	GenericMotionListener(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public boolean onGenericMotion(View v, MotionEvent event) {
		this.window.pendingType = 0;
		this.window.floatLayout.setEnabled(false);
		this.window.floatLayout.setVisibility(View.INVISIBLE);
		if (this.window.keyMapping != null) {
			// Coordinates are truncated to whole pixels.
			this.window.keyMapping.MousePx = (int) event.getX();
			this.window.keyMapping.MousePy = (int) event.getY();
			this.window.keyMapping.MouseUpdate = true;
			this.window.keyMapping.MouseHandler.sendEmptyMessage(this.window.keyMapping.MouseBtnkeyID);
		}
		return false;
	}
}
