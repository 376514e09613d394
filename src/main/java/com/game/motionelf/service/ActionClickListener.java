package com.game.motionelf.service;

import android.content.DialogInterface;

/**
 * The button of a dialog that carries out its action with the data it was shown for.
 */
class ActionClickListener implements DialogInterface.OnClickListener {
	final DownloadService service;
	private final int actionId;
	private final Object data;

	ActionClickListener(DownloadService service, int actionId, Object data) {
		this.service = service;
		this.actionId = actionId;
		this.data = data;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.service.performAction(this.actionId, this.data);
	}
}
