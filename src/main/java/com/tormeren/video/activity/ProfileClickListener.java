/*
 * Click handler that only shows a short toast naming the personal profile screen; no navigation
 * takes place.
 */
package com.tormeren.video.activity;

import android.view.View;
import android.widget.Toast;

class ProfileClickListener implements View.OnClickListener {
	final VideoPlayActivity activity;

	ProfileClickListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	public void onClick(View view) {
		Toast.makeText(activity, "跳转到个人信息界面", Toast.LENGTH_SHORT).show();
	}
}
