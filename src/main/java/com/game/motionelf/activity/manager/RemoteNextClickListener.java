/*
 * Click listener that acts only in manual mode, where period is 0, and only for the activity's
 * hintOverlay view. It advances to the next image and finishes once the index passes the last URL.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class RemoteNextClickListener implements View.OnClickListener {

	private final ActivityLoadImageRemote activity;

	RemoteNextClickListener(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.period == 0) {
			if (v == this.activity.hintOverlay) {
				// With two URLs, index 1 becomes 2, which equals the size, so the activity
				// finishes instead of loading.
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
