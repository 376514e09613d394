package com.game.motionelf.activity.manager;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Avatar load callbacks; all are left empty, so load results change nothing on screen.
 */
class UserImageLoadListener implements com.c.a.b.f.a_2 {

	private final ActivityUser activity;

	UserImageLoadListener(ActivityUser activity) {
		this.activity = activity;
	}

	@Override
	public void a(String s, View view) {

	}

	@Override
	public void a(String s, View view, com.c.a.b.a.b_2 facetype) {

	}

	@Override
	public void a(String s, View view, Bitmap bitmap) {

	}

	@Override
	public void b(String s, View view) {

	}
}
