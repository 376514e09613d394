/*
 * Caches a tag row's title and icon views so that recycled rows skip findViewById.
 */
package com.tormeren.video.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoMoreHolder {
	TextView title;
	ImageView icon;
	final VideoMoreAdapter owner;
	
	VideoMoreHolder(VideoMoreAdapter videoMoreAdapter) {
		owner = videoMoreAdapter;
	}
}
