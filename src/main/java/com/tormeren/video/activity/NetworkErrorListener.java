package com.tormeren.video.activity;

import android.widget.Toast;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Whatever error arrives, shows the same generic short toast; no retry happens.
 */
class NetworkErrorListener implements w {
	final VideoPlayActivity activity;

	NetworkErrorListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	@Override
	public void a(ac volleyError) {
		Toast.makeText(activity, "系统错误，请稍后再试！", 0).show();
	}
}
