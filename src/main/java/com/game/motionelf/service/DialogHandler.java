package com.game.motionelf.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the confirmation dialog that a message's Bundle describes.
 */
class DialogHandler extends Handler {
	final DownloadService service;

	DialogHandler(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		this.service.showBundleDialog(msg.getData());
	}
}
