package com.game.motionelf.task;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.game.motionelf.R;

/**
 * The game manager's shortcut menu, popped up over the main page: its buttons report "cm"
 * (favourites), "im" (installed) and "dding" (downloading).
 */
public class StatusChecker extends PopupChecker {

	public StatusChecker(Context context, View rootView, Handler handler) {
		super(context, rootView, handler, R.layout.popup_manager_menu);
	}
}
