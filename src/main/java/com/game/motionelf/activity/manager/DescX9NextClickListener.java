/*
 * Click handler that opens the second X9 description screen and finishes the first, so Back does
 * not return to it.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.view.View;

class DescX9NextClickListener implements View.OnClickListener {
	final ActivityDescHandleX9_1 activity;
	DescX9NextClickListener(ActivityDescHandleX9_1 activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent(activity, ActivityDescHandleX9_2.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
