/*
 * Handles the server reply to posting a comment. When the JSON has err equal to 0 and data carries
 * all six comment fields non-null, it builds a CommentInfo, adds it to the activity's adapter,
 * clears the input, scrolls to the top, shows a success toast and hides the keyboard. A missing,
 * null or nonzero err shows a generic error toast, while err 0 with an incomplete data object
 * shows nothing.
 */
package com.tormeren.video.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.Toast;

import com.android.volley.Response;
import com.tormeren.video.model.CommentInfo;
import com.game.motionelf.R;

import org.json.JSONObject;

class CommentPostListener implements Response.Listener<String> {
	final VideoPlayActivity activity;

	CommentPostListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onResponse(String response) {
		onCommentPosted((String) response);
	}

	public void onCommentPosted(String response) {
		if (response != null) {
			try {
				JSONObject result = new JSONObject(
						response);
				// has and isNull are checked first because getInt would otherwise throw on a
				// missing or null key and jump to the catch.
				if ((result.has("err"))
						&& (!result.isNull("err"))
						&& (result.getInt("err") == 0)) {
					JSONObject data = result
							.getJSONObject("data");
					if ((data.has("uid"))
							&& (!data.isNull("uid"))
							&& (data.has("avatar"))
							&& (!data.isNull("avatar"))
							&& (data.has("content"))
							&& (!data.isNull("content"))
							&& (data.has("username"))
							&& (!data.isNull("username"))
							&& (data.has("pid"))
							&& (!data.isNull("pid"))
							&& (data.has("date"))
							&& (!data.isNull("date"))) {
						CommentInfo comment = new CommentInfo(
								data.getInt("uid"),
								data.getString("username"),
								data.getString("avatar"),
								data.getString("content"),
								data.getInt("pid"),
								data.getString("date"));
						activity.commentAdapter
								.addComment(comment);
						activity.commentAdapter.notifyDataSetChanged();
						activity.commentInput.clearFocus();
						activity.commentInput.setText("");
						activity.commentList.setSelection(0);
						Toast.makeText(activity, "评论发表成功", Toast.LENGTH_SHORT).show();
						// "input_method" is the value of Context.INPUT_METHOD_SERVICE.
						InputMethodManager inputMethodManager = (InputMethodManager) activity
								.getSystemService("input_method");
						inputMethodManager
								.hideSoftInputFromWindow(
										activity.commentInput
												.getWindowToken(), 0);
						((ScrollView) activity
								.findViewById(R.id.video_play_scroll))
								.smoothScrollTo(0, 0);
					}
				} else {
					Toast.makeText(activity, "系统错误，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// This runs after every path, including a null response or a parse exception, so the send
		// button is always re-enabled.
		activity.sendButton.setEnabled(true);
	}

}
