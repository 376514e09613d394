package com.game.motionelf.activity.manager;

import android.view.View;

/**
 * Cancels the download: closing the screen stops the transfer and the progress timer.
 */
class CancelClickListener implements View.OnClickListener {
	final ActivityAppDownload download;
	CancelClickListener(ActivityAppDownload download) {
		this.download = download;
	}
	@Override
	public void onClick(View arg0) {
		download.finish();
	}
}
