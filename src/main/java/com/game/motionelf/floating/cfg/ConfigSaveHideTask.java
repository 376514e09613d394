/*
 * Delayed step of ConfigSaveDialog.hideWhenReady that detaches the overlay from the window
 * manager.
 */
package com.game.motionelf.floating.cfg;

class ConfigSaveHideTask implements Runnable {
	final ConfigSaveDialog dialog;

	ConfigSaveHideTask(ConfigSaveDialog configsavedialog) {
		dialog = configsavedialog;
	}

	@Override
	public void run() {
		dialog.remove();
	}
}
