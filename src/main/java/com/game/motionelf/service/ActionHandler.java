package com.game.motionelf.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Carries out the action whose id is the message's what, with obj as its data, as if its dialog
 * had been confirmed.
 */
class ActionHandler extends Handler {
	final DownloadService service;

	ActionHandler(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		this.service.performAction(msg.what, msg.obj);
	}
}
