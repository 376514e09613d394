/*
 * Parses a comments response with CommentParser, appends the resulting list to the activity's
 * comment adapter and notifies the adapter so the list redraws.
 */
package com.tormeren.video.activity;

import com.android.volley.Response;
import com.tormeren.video.parser.CommentParser;

import java.util.List;

class CommentsLoadListener implements Response.Listener<String> {
	final VideoPlayActivity activity;

	CommentsLoadListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onResponse(String response) {
		showComments((String) response);
	}

	public void showComments(String response) {
		CommentParser parser = new CommentParser();
		List comments = parser.parseComments(response);
		activity.commentAdapter.appendComments(comments);
		activity.commentAdapter.notifyDataSetChanged();
	}
}
