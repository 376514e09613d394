/*
 * Click handler that forwards every click, whatever the view, to the activity's
 * postCommentIfLoggedIn.
 */
package com.tormeren.video.activity;

import android.view.View;

class ControlsClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	ControlsClickListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	public void onClick(View v) {
		activity.postCommentIfLoggedIn();
	}
}
