/*
 * Ends a touch gesture after its delay. Any message, whatever its content, clears the pending-seek
 * and active-gesture flags and hides the volume/brightness and seek overlays; resetGestureState
 * posts it 800 ms after finger-up.
 */
package com.tormeren.video.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HideOverlayHandler extends Handler
{
	/**
	 * Holds the activity reference.
	 */
	final VideoPlayActivity activity;
	
	/**
	 * Constructor, create a new HideOverlayHandler with the activity object.
	 * @param activity
	 */
	HideOverlayHandler(VideoPlayActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		activity.seekPending = false;
		activity.gestureActive = false;
		activity.volumeBrightnessView.setVisibility(View.GONE);
		activity.progressOverlay.setVisibility(View.GONE);
	}
}
