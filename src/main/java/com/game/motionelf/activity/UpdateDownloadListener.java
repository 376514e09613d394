/*
 * Shows toasts for an update-package download: one at start, and one whenever progress is a
 * multiple of 10, such as 10 or 20 but not 15. Download end is ignored. The toasts use the static
 * activity instance, not the stored field.
 */
package com.game.motionelf.activity;

import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;

class UpdateDownloadListener implements UmengDownloadListener {
    UpdateDownloadListener(final ActivityMotionelf activity) {
		this.activity = activity;
	}
	final ActivityMotionelf activity;

	public void OnDownloadStart() {
        Toast.makeText(ActivityMotionelf.instance, "开始下载更新包", Toast.LENGTH_SHORT).show();
    }

    public void OnDownloadEnd(int result, String file) {

    }

    public void OnDownloadUpdate(int progress) {
        if(progress % 10 == 0)
            Toast.makeText(ActivityMotionelf.instance, "下载更新包进度 : " + progress + "%", Toast.LENGTH_SHORT).show();
    }
}
