/*
 * Image-loading callbacks for ActivityLoadImageRemote. Completion, failure and cancellation each
 * make the hint text visible, so the hint appears once a load attempt ends, whatever the outcome.
 * The start callback does nothing, and nothing here hides the hint again.
 */
package com.game.motionelf.activity.manager;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class RemoteImageLoadListener implements ImageLoadingListener {

	private final ActivityLoadImageRemote activity;

	RemoteImageLoadListener(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String s, View view) {

	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason facetype) {
		this.activity.hintText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		this.activity.hintText.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		this.activity.hintText.setVisibility(View.VISIBLE);
	}
}
