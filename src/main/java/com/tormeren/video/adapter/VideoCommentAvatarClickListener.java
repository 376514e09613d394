/*
 * Answers a tap on a comment's avatar with a short toast saying the feature is coming soon. It
 * uses only the adapter's context.
 */
package com.tormeren.video.adapter;

import android.view.View;
import android.widget.Toast;

class VideoCommentAvatarClickListener implements View.OnClickListener {
	final VideoCommentAdapter adapter;
	
	VideoCommentAvatarClickListener(VideoCommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View arg0) {
		Toast.makeText(adapter.context, "敬请期待！", Toast.LENGTH_SHORT).show();
	}
}
