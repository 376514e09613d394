package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.view.View;

/**
 * Click handler for the update dialog. The latest-version and cancel buttons just close it. The
 * update button starts ActivityAppDownload with the download address in the "url" extra, then
 * closes the dialog.
 */
class UpdateCheckClickListener implements View.OnClickListener {
	final ActivityAppUpdateCheck activity;
	UpdateCheckClickListener(ActivityAppUpdateCheck activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		if (arg0 == activity.latestVersionOkButton) {
			activity.finish();
		} else if (arg0 == activity.updateOkButton) {
			Intent intent = new Intent(activity, ActivityAppDownload.class);
			intent.putExtra("url", activity.downloadUrl);
			activity.startActivity(intent);
			activity.finish();
		} else if (arg0 == activity.updateCancelButton) {
			activity.finish();
		}
	}
}
