package com.game.motionelf.activity.manager;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the hint once loading fails, succeeds or is cancelled; the start event does nothing.
 */
class RemoteImageLoadListener implements com.c.a.b.f.a_2 {

	private final ActivityLoadImageRemote activity;

	RemoteImageLoadListener(ActivityLoadImageRemote activity) {
		this.activity = activity;
	}

	@Override
	public void a(String s, View view) {

	}

	@Override
	public void a(String s, View view, com.c.a.b.a.b_2 facetype) {
		this.activity.hintText.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(String s, View view, Bitmap bitmap) {
		this.activity.hintText.setVisibility(View.VISIBLE);
	}

	@Override
	public void b(String s, View view) {
		this.activity.hintText.setVisibility(View.VISIBLE);
	}
}
