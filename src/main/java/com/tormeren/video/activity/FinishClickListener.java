/*
 * Click handler that closes the owning VideoPlayActivity by calling finish, whatever view was
 * clicked.
 */
package com.tormeren.video.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	FinishClickListener(VideoPlayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.finish();
	}
}
