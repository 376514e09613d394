/*
 * Click handler that opens the second M3 description screen and finishes the first, so Back does
 * not return to it.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.view.View;

class DescM3NextClickListener implements View.OnClickListener {
	final ActivityDescHandleM3_1 activity;
	DescM3NextClickListener(ActivityDescHandleM3_1 activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, ActivityDescHandleM3_2.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
