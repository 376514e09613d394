/*
 * Avatar loading listener for ActivityUser whose four callbacks are all empty. It reacts to no
 * load event, so a failed or empty avatar shows only the transparent images set in the display
 * options.
 */
package com.game.motionelf.activity.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class UserImageLoadListener implements ImageLoadingListener {

	private final ActivityUser activity;

	UserImageLoadListener(ActivityUser activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason facetype) {

	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {

	}

	@Override
	public void onLoadingCancelled(String s, View view) {

	}
}
