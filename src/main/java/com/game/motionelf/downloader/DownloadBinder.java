package com.game.motionelf.downloader;

import android.os.Binder;

/**
 * The in-process binder of the download service: it hands the service itself to whoever bound.
 */
public class DownloadBinder extends Binder {
	final ServiceDownloader service;

	DownloadBinder(ServiceDownloader service) {
		this.service = service;
	}

	public ServiceDownloader getService() {
		return this.service;
	}
}
