/*
 * Caches the views of one class row: a header block plus second, third and fourth entries, each
 * with an icon, name and description.
 */
package com.tormeren.video.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoClassHolder {
	TextView headerTitle, headerName, headerDesc;
	ImageView headerIcon, secondIcon, thirdIcon, fourthIcon;
	TextView secondName, thirdName, fourthName;
	TextView secondDesc, thirdDesc, fourthDesc;
	final VideoCoverAdapter owner;
	
	VideoClassHolder(VideoCoverAdapter videoCoverAdapter) {
		owner = videoCoverAdapter;
	}
}
