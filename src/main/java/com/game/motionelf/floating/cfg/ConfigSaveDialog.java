/*
 * Full-screen overlay shown while a configuration file downloads in the background. create() must
 * run first to attach the hidden view. show() reveals it and, 100 ms later, starts a
 * ConfigSaveTask on a new thread. That task reports success or failure to the callback handler,
 * then messages this dialog's own ConfigSaveHandler to hide or remove the overlay.
 */
package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingConfig;

public class ConfigSaveDialog {
	private View dialogView = null;
	private Context context = null;
	private WindowManager windowManager = null;
	Handler callback = null;
	String title = "";
	String fileName = "";
	ConfigItem config = null;
	/**
	 * Bound to the constructing thread's looper; the worker thread sends to it to get back there
	 * before touching the view.
	 */
	Handler handler = new ConfigSaveHandler(this);

	public ConfigSaveDialog(Context context, WindowManager windowManager, Handler callback) {
		this.context = context;
		this.windowManager = windowManager;
		this.callback = callback;
	}

	public void create() {
		dialogView = View.inflate(context, R.layout.selfdefine_x9_dl, null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.CENTER;
		// -1 is MATCH_PARENT, so the overlay covers the whole screen.
		params.width = -1;
		params.height = -1;
		params.format = -2;

		windowManager.addView(dialogView, params);

		dialogView.setVisibility(View.GONE);
	}

	public void show(ConfigItem item, String title, String url) {
		if (dialogView != null) {
			dialogView.setVisibility(View.VISIBLE);
		}
		fileName = url;
		this.title = title;
		config = item;
		Handler handler1 = new Handler();
		handler1.postDelayed(new ConfigSaveStarter(this), 100);
	}

	public void hide() {
		if (dialogView != null) {
			dialogView.setVisibility(View.GONE);
		}
	}

	public void startSave() {
		Thread thread = new Thread(new ConfigSaveTask(this));
		thread.start();
	}

	public void hideWhenReady() {
		if (FloatingConfig.cfgLoaded) {
			hide();
		} else {
			handler.postDelayed(new ConfigSaveHideTask(this), 100);
		}
	}

	public void remove() {
		if (dialogView != null) {
			windowManager.removeView(dialogView);
			dialogView = null;
		}
	}
}
