/*
 * Click handler that closes the second M3 description screen by finishing its activity.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class DescM3CloseClickListener implements View.OnClickListener {
	final ActivityDescHandleM3_2 activity;
	DescM3CloseClickListener(ActivityDescHandleM3_2 activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
