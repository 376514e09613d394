/*
 * Closes ActivityStatement when its root layout is clicked; clicks from any other view are
 * ignored.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

class StatementClickListener implements View.OnClickListener {

	private final ActivityStatement activity;

	StatementClickListener(ActivityStatement activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.rootView) {
			activity.finish();
		}
	}
}
