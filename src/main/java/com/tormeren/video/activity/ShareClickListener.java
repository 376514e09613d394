/*
 * Click handler that only shows a short "share" toast; nothing is sent or shared.
 */
package com.tormeren.video.activity;

import android.view.View;
import android.widget.Toast;

class ShareClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	ShareClickListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	public void onClick(View view) {
		Toast.makeText(activity, "分享", Toast.LENGTH_SHORT).show();
	}
}
