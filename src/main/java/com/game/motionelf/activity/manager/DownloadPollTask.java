/*
 * Timer task that posts message 0 to the download activity's message handler on each tick. Timer
 * tasks run on the timer's own thread, so the work is handed to the handler.
 */
package com.game.motionelf.activity.manager;

import java.util.TimerTask;

class DownloadPollTask extends TimerTask {
	final ActivityAppDownload download;
	DownloadPollTask(ActivityAppDownload download) {
		this.download = download;
	}
	@Override
	public void run() {
		this.download.messageHandler.sendEmptyMessage(0);
	}
}
