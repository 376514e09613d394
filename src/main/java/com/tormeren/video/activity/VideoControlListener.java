/*
 * Implements the media controller's PlayControl callbacks for download and collect; both bodies
 * are empty, so those actions do nothing here.
 */
package com.tormeren.video.activity;

import io.vov.vitamio.widget.MediaController_Vencent.PlayControl;

class VideoControlListener implements PlayControl {
	final VideoPlayActivity activity;

	VideoControlListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	@Override
	public void downLoad() {

	}

	@Override
	public void collect() {
		
	}
}
