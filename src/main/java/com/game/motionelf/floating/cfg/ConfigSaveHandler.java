/*
 * Turns message 0, sent by ConfigSaveTask once it finishes, into hideWhenReady on the dialog's
 * thread; other codes are ignored.
 */
package com.game.motionelf.floating.cfg;

import android.os.Handler;
import android.os.Message;

class ConfigSaveHandler extends Handler {
	final ConfigSaveDialog dialog;

	ConfigSaveHandler(ConfigSaveDialog configsavedialog) {
		dialog = configsavedialog;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0) {
			dialog.hideWhenReady();
		}
	}
}
