/*
 * Closes ActivityKongkong when the clicked view is that activity's rootView, and ignores clicks
 * from any other view.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class KongkongClickListener implements View.OnClickListener {

	private final ActivityKongkong activity;

	KongkongClickListener(ActivityKongkong activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.rootView) {
			activity.finish();
		}
	}
}
