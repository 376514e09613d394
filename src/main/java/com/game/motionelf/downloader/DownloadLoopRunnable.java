package com.game.motionelf.downloader;

/**
 * The service's worker: while it runs, it downloads the waiting tasks one at a time and looks for
 * new ones once a second.
 */
class DownloadLoopRunnable implements Runnable {
	final ServiceDownloader service;

	DownloadLoopRunnable(ServiceDownloader service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (this.service.running) {
			DownloadTask task = this.service.nextTask();
			if (task != null) {
				this.service.runTask(task);
			} else {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
