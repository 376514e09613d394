/*
 * Holds the avatar, name, date and text views of one comment row, which VideoCommentAdapter caches
 * in the row's tag.
 */
package com.tormeren.video.adapter;

import android.widget.TextView;

import com.tormeren.video.view.CircleImageView;

class VideoCommentViewHolder {
	CircleImageView avatar;
	TextView username;
	TextView date;
	TextView text;
	final VideoCommentAdapter adapter;
	
	VideoCommentViewHolder(VideoCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
