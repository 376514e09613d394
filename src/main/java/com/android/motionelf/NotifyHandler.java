package com.android.motionelf;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Shows the loaded mapping's hint text (option 233 of its config file) over the game when the pad
 * asks for it; a mapping without a hint shows nothing.
 */
class NotifyHandler extends Handler {

	final FloatingWindow window;

	NotifyHandler(FloatingWindow window) {
		this.window = window;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0xC && Settings.label != null && !Settings.label.equals("")) {
			Toast.makeText(this.window, Settings.label, Toast.LENGTH_LONG).show();
		}
	}
}
