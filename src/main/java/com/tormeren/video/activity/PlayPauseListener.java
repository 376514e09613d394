/*
 * Receives play and pause callbacks from the media controller; both method bodies are empty, so
 * these events trigger nothing.
 */
package com.tormeren.video.activity;

import io.vov.vitamio.widget.MediaController_Vencent.onPauseListener;

class PlayPauseListener implements onPauseListener {
	final VideoPlayActivity activity;

	PlayPauseListener(VideoPlayActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onPlay() {
		
	}

	@Override
	public void onPause() {
		
	}
	
}
