/*
 * Handles clicks on the background image unless a timed period is set. A one-image list closes the
 * screen; a longer list advances index and closes after the last image.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class RemoteSingleClickListener implements View.OnClickListener {

	private final ActivityLoadImageRemote activity;

	RemoteSingleClickListener(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The <= 0 test treats negative periods as manual mode here, while RemoteNextClickListener
		// requires exactly 0.
		if (this.activity.period <= 0) {
			if (this.activity.imageUrls.size() == 1) {
				this.activity.finish();
			} else {
				this.activity.index++;
				if (this.activity.index >= this.activity.imageUrls.size()) {
					this.activity.finish();
				} else {
					this.activity.showCurrentImage();
				}
			}
		}
	}
}
