/*
 * Runnable that downloads the activity's current download task. Only when that succeeds does it
 * post message 0 to the finish handler; a failed download sends nothing.
 */
package com.game.motionelf.activity.manager;

class DownloadCheckRunnable implements Runnable {
	final ActivityAppDownload download;
	DownloadCheckRunnable(ActivityAppDownload download) {
		this.download = download;
	}
	@Override
	public void run() {
		boolean result = this.download.downloadFile(this.download.downloadTask);
		if (result) {
			this.download.finishHandler.sendEmptyMessage(0);
		}
	}
}
