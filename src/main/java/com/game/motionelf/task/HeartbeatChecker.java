package com.game.motionelf.task;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.game.motionelf.R;

/**
 * The main page's menu (search, download manager, driver, acceleration, Tormeren, BLE), popped up
 * over the page once the driver runs. Its buttons report "mBtnSearch", "mBtnDownloadManager",
 * "mBtnAccountManager", "mBtnAcceleration", "mBtnTormeren" and "mBtnBle".
 */
public class HeartbeatChecker extends PopupChecker {

	public HeartbeatChecker(Context context, View rootView, Handler handler) {
		super(context, rootView, handler, R.layout.popup_main_menu);
	}

	/**
	 * Pops the menu up without moving the focus; start() then gives it the focus.
	 */
	public void sendHeartbeat() {
		show();
	}
}
