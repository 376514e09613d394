/*
 * Worker-thread body of a save: downloads the dialog's URL into the cfg folder on external
 * storage, under a name built from title and URL.
 */
package com.game.motionelf.floating.cfg;

import android.os.Environment;
import android.os.Message;

import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.floating.GameConfigManager;

import java.io.File;

class ConfigSaveTask implements Runnable {
	final ConfigSaveDialog dialog;

	ConfigSaveTask(ConfigSaveDialog configsavedialog) {
		dialog = configsavedialog;
	}

	@Override
	public void run() {
		String cfgName = FloatingConfig.buildCfgName(dialog.title, dialog.fileName);
		String cfgDir = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.android.motionelf/cfg/").getPath();
		boolean downloaded = GameConfigManager.downloadFile(dialog.fileName, cfgDir, cfgName);
		try {
			// Keeps the overlay visible at least one second longer.
			Thread.sleep(1000);
		} catch(Exception e) {
			e.printStackTrace();
		}
		Message message = new Message();
		message.obj = dialog.config;
		// The callback receives what 0 on success and 1 on failure, with the ConfigItem as obj.
		if (downloaded) {
			message.what = 0;
			dialog.callback.sendMessage(message);
		} else {
			message.what = 1;
			dialog.callback.sendMessage(message);
		}
		dialog.handler.sendEmptyMessage(0);
	}
}
