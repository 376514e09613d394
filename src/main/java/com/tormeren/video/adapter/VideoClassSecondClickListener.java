/*
 * Handles a tap on the second cell of a class row. Type 2 items open in VideoPlayActivity with
 * "id" and "videoUrl" extras; other types open their URL through ACTION_VIEW.
 */
package com.tormeren.video.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tormeren.video.activity.VideoPlayActivity;
import com.tormeren.video.model.VideoClassItem;
import com.game.motionelf.stats.LocalResourceManager;

class VideoClassSecondClickListener implements View.OnClickListener {
	final VideoClassAdapter adapter;
	private final VideoClassItem item;

	VideoClassSecondClickListener(VideoClassAdapter adapter, VideoClassItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		if (item.getType() == 2) {
			intent = new Intent(adapter.context, VideoPlayActivity.class);
			intent.putExtra("id", item.getId());
			intent.putExtra("videoUrl", item.getUrl());
		} else {
			String url = item.getUrl();
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
		}
		// The title is recorded as played before startActivity, so a failed launch still counts.
		LocalResourceManager.getInstance().recordPlayVideo(item.getTitle());
		try {
			adapter.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(adapter.context, "请安装浏览器后再试！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
