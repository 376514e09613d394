package com.game.motionelf.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 13, sent once the hall is back in front, shows again the dialog its pause put away.
 */
class ResumeHandler extends Handler {
	final DownloadService service;

	ResumeHandler(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 13) {
			this.service.showPendingDialog();
		}
	}
}
