/*
 * Maps touch gestures on the player to actions. A double tap steps the activity's videoLayoutMode
 * and reapplies it. A scroll hides the media controller, then seeks, changes volume or changes
 * brightness, depending on the direction and on which half of the screen the touch began in.
 */
package com.tormeren.video.activity;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;

class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

	final VideoPlayActivity activity;

	VideoGestureListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	/* 双击，循环切换视频布局模式 */
	public boolean onDoubleTap(MotionEvent e) {
		// The mode cycles 0, 1, 2, 3, then back to 0.
		if (activity.videoLayoutMode != 3)
			activity.videoLayoutMode = activity.videoLayoutMode + 1;
		else
			activity.videoLayoutMode = 0;

		if (activity.videoView != null) {
			activity.videoView.setVideoLayout(activity.videoLayoutMode, 0.0F);
		}
		return true;
	};

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		/* 隐藏mediaController */
		activity.mediaController.hide();

		float X0 = e1.getX();
		float Y0 = e1.getY();
		// The names are swapped: X1 holds the raw Y and Y1 the raw X, so Y1 - X0 is horizontal
		// travel and Y0 - X1 is upward travel.
		int X1 = (int) e2.getRawY();
		int Y1 = (int) e2.getRawX();

		Display localDisplay = activity.getWindowManager().getDefaultDisplay();

		int width = localDisplay.getWidth();
		int height = localDisplay.getHeight();

		/* 滑动的程度，判定是否为左右滑动 */
		if (Math.abs(Y1 - X0) > 20.0F && !activity.gestureActive) {
			activity.seekPending = true;
			activity.seekOffset = (Y1 - X0);

			activity.seekBy(activity.seekOffset);
		} else if (X0 > width * 1.0 / 2.0 && Math.abs(Y0 - X1) > 3.0F
				&& !activity.seekPending) {
			// For example, dragging up 240 pixels on a 1920-pixel-high screen passes 0.125.
			activity.adjustVolume((float) (Y0 - X1) / height);
		} else if (X0 < width / 2.0 && Math.abs(Y0 - X1) > 3.0F
				&& !activity.seekPending) {
			activity.adjustBrightness((float) (Y0 - X1) / (float) height);
		}

		return super.onScroll(e1, e2, distanceX, distanceY);
	};
}
