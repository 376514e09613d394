package com.tormeren.video.activity;

import android.view.View;

import com.game.motionelf.R;

class ZanClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	ZanClickListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	public void onClick(View view) {
		// Does nothing once pendingFlag is true; the icon changes before likeVideo is called.
		if (!activity.pendingFlag) {
			activity.zanButton.setImageResource(R.drawable.zaned);
			activity.likeVideo(activity.videoId);
		}
	}
}
