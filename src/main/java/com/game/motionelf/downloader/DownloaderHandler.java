package com.game.motionelf.downloader;

import android.os.Handler;
import android.os.Message;

/**
 * Hands the download events to the hall on the main thread; with no hall bound they are dropped.
 */
class DownloaderHandler extends Handler {
	final ServiceDownloader service;

	DownloaderHandler(ServiceDownloader service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.service.activity != null) {
			this.service.activity.onDownloaderMessage(msg);
		}
	}
}
