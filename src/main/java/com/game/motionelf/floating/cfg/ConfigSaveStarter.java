/*
 * Posted by ConfigSaveDialog.show with a 100 ms delay; starts the background save thread.
 */
package com.game.motionelf.floating.cfg;

class ConfigSaveStarter implements Runnable {
	final ConfigSaveDialog dialog;

	ConfigSaveStarter(ConfigSaveDialog configsavedialog) {
		dialog = configsavedialog;
	}

	@Override
	public void run() {
		dialog.startSave();
	}
}
