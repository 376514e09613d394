/*
 * Handler that installs the downloaded APK for every message it receives, whatever the message's
 * what code.
 */
package com.game.motionelf.activity.manager;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler {
	final ActivityAppDownload download;
	DownloadHandler(ActivityAppDownload download) {
		this.download = download;
	}
	@Override
	public void handleMessage(Message message) {
		download.installApk();
	}
}
