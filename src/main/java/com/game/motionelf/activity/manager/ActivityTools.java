/*
 * Shows one full-screen image chosen by DeviceState.x9 and closes on any key press or when a touch
 * lifts. It extends the plain Activity, not ActivityBase, and records a page start with the local
 * stats manager.
 */
package com.game.motionelf.activity.manager;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.base.util.BitmapLoader;
import com.velverex.DeviceState;
import com.game.motionelf.R;
import com.game.motionelf.stats.LocalResourceManager;

public class ActivityTools extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_tools_manager);

		ImageView bgView = (ImageView) findViewById(R.id.iv_bg);
		// Only the value 1 selects the first drawable; every other value uses the alternative one.
		if (DeviceState.x9 == 1) { 
			bgView.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(this, R.drawable.m_tools_manager)));
		} else {
			bgView.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(this, R.drawable.m_tools_manager_x9unconnect)));
		}
		LocalResourceManager.getInstance().recordPageStart("私人订制", new String[0]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key closes the page, directional keys included, and the event is still passed to
		// super.
		this.finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) { 
		// The page closes when the finger lifts; down and move events fall through to the default
		// handling.
		case MotionEvent.ACTION_UP:
			this.finish();
			break;
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}

}
