/*
 * Handles a tap on the first cell of a cover row. A type 2 item starts VideoPlayActivity with its
 * id and URL; other types open the URL through ACTION_VIEW.
 */
package com.tormeren.video.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tormeren.video.activity.VideoPlayActivity;
import com.tormeren.video.model.VideoCoverItem;
import com.game.motionelf.stats.LocalResourceManager;

class VideoCoverFirstClickListener implements View.OnClickListener {
	final VideoCoverAdapter adapter;
	private final VideoCoverItem item;
	
	VideoCoverFirstClickListener(VideoCoverAdapter adapter, VideoCoverItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View arg0) {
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
		// The play is recorded before launching, so it counts even if the launch fails.
		LocalResourceManager.getInstance().recordPlayVideo(item.getTitle());
		try {
			adapter.context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(adapter.context, "请安装浏览器后再试！", Toast.LENGTH_SHORT)
					.show();
		}
	}
}
