package com.game.motionelf.activity.manager;

import android.os.Handler;
import android.os.Message;

/**
 * Each timer tick redraws the download's progress bar on the main thread.
 */
class DownloadMessageHandler extends Handler {
	final ActivityAppDownload download;
	DownloadMessageHandler(ActivityAppDownload download) {
		this.download = download;
	}
	@Override
	public void handleMessage(Message message) {
		download.updateProgress();
	}
}
