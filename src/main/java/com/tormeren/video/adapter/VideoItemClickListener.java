/*
 * Starts playback for a tapped cover item: type 2 goes to VideoPlayActivity with the item's id and
 * URL as extras, and any other type opens the URL with an ACTION_VIEW intent.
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

// 视频条目点击后跳转播放的监听器
class VideoItemClickListener implements
		View.OnClickListener {

	private final VideoCoverItem video;
	final VideoCoverAdapter owner;

	VideoItemClickListener(VideoCoverAdapter videoCoverAdapter,
						   VideoCoverItem video2) {
		owner = videoCoverAdapter;
		this.video = video2;
	}

	@Override
	public void onClick(View v) {

		Intent videoIntent = null;
		// 来源为2时用内置播放器播放，否则交给浏览器打开
		if (video.getType() == 2) {
			String videoUrl = video.getUrl();
			videoIntent = new Intent(owner.context, VideoPlayActivity.class);
			videoIntent.putExtra("id", video.getId());
			videoIntent.putExtra("videoUrl", videoUrl);
			
		} else {
			String videoUrl = video.getUrl();
			videoIntent = new Intent(Intent.ACTION_VIEW);
			videoIntent.setData(Uri.parse(videoUrl));
		}
		
		// The play is recorded before the start attempt, so it is counted even when no app can
		// handle the intent.
		LocalResourceManager.getInstance().recordPlayVideo(video.getTitle());
		try {
			owner.context.startActivity(videoIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(owner.context, "请安装浏览器后再试！",
					Toast.LENGTH_SHORT).show();
		}
	}
}
