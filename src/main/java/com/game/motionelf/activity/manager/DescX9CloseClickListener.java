/*
 * Click handler that closes the second X9 description screen by finishing its activity.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class DescX9CloseClickListener implements View.OnClickListener {
	final ActivityDescHandleX9_2 activity;
	DescX9CloseClickListener(ActivityDescHandleX9_2 activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
