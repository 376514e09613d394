/*
 * Click handler that steps through help images. While period is 0, each tap on the root view shows
 * the next bitmap from resList. For example, with three images the tap that raises currentIndex to
 * 3 finishes the activity instead of loading an image.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

import com.base.util.BitmapLoader;

class HelpImageClickListener implements View.OnClickListener {
	final ActivityHelpImage activity;
	HelpImageClickListener(ActivityHelpImage activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		if (this.activity.period == 0) {
			if (arg0 == this.activity.rootView) {
				this.activity.currentIndex++;
				if (this.activity.currentIndex >= this.activity.resList.length) {
					this.activity.finish();
				} else {
					this.activity.bgImage.setImageBitmap(BitmapLoader.loadBitmap(this.activity, this.activity.resList[this.activity.currentIndex]));
				}
			}
		}
	}
}
