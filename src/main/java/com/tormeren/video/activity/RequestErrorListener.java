package com.tormeren.video.activity;

import android.widget.Toast;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Same as NetworkErrorListener: one generic short toast for any error.
 */
class RequestErrorListener implements w {
	final VideoPlayActivity activity;

	RequestErrorListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	@Override
	public void a(ac error) {
		Toast.makeText(activity, "系统错误，请稍后再试！", 0).show();
	}
}
