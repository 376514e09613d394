/*
 * Opens the class screen for one channel entry shown by VideoCoverAdapter. It keeps the adapter
 * only to reach its context, which both builds the intent and starts the activity, passing the
 * entry's code as the class id.
 */
package com.tormeren.video.adapter;

import android.content.Intent;
import android.view.View;

import com.tormeren.video.activity.VideoClassActivity;
import com.tormeren.video.model.ChannelResult;

// 响应视频分类点击的监听器
class VideoClassClickListener implements View.OnClickListener {

	private final ChannelResult classInfo;
	final VideoCoverAdapter owner;
	
	VideoClassClickListener(VideoCoverAdapter videoCoverAdapter,
							ChannelResult classInfo2) {
		owner = videoCoverAdapter;
		this.classInfo = classInfo2;
	}

	@Override
	public void onClick(View v) {
		// The class's id goes under the "id" extra, which VideoClassActivity reads with getIntExtra.
		Intent intent = new Intent(owner.context, VideoClassActivity.class);
		intent.putExtra("id", classInfo.getCode());
		owner.context.startActivity(intent);
	}

}
