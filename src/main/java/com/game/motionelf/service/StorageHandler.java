package com.game.motionelf.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.game.motionelf.R;

/**
 * Message 1: the storage chosen for downloads is not there, so nothing was downloaded.
 */
class StorageHandler extends Handler {
	final DownloadService service;

	StorageHandler(DownloadService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && this.service.activity != null) {
			this.service.showToast(this.service.activity.getString(R.string.str_storage_missing));
		}
	}
}
