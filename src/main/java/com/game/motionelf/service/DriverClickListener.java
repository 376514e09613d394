package com.game.motionelf.service;

import android.content.DialogInterface;

/**
 * The button of a missing-driver warning that opens the driver page.
 */
class DriverClickListener implements DialogInterface.OnClickListener {
	final DownloadService service;

	DriverClickListener(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.service.openDriverCheck();
	}
}
