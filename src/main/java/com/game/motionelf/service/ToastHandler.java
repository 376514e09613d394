package com.game.motionelf.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the message's text (obj) as a toast on the main thread.
 */
class ToastHandler extends Handler {
	final DownloadService service;

	ToastHandler(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj instanceof String) {
			this.service.showToast((String) msg.obj);
		}
	}
}
