/*
 * Handles a tap on the first cell of a class row. Items of type 2 start VideoPlayActivity with the
 * item's id and URL as extras; any other type sends the URL to an ACTION_VIEW handler.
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

class VideoClassFirstClickListener implements View.OnClickListener {
	final VideoClassAdapter adapter;
	private final VideoClassItem item;

	VideoClassFirstClickListener(VideoClassAdapter adapter, VideoClassItem item) {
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
		// The play is recorded before the launch, so it counts even when no activity is found.
		LocalResourceManager.getInstance().recordPlayVideo(item.getTitle());
		try {
			adapter.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(adapter.context, "请安装浏览器后再试！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
