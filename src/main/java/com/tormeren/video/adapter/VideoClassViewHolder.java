/*
 * Caches the views of one two-cell class row for reuse: fields ending in 1 belong to the first
 * cell and those ending in 2 to the second.
 */
package com.tormeren.video.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoClassViewHolder {
	ImageView thumb1;
	TextView title1;
	TextView owner1;
	TextView hot1;
	TextView zan1;
	ImageView thumb2;
	TextView title2;
	TextView owner2;
	TextView hot2;
	TextView zan2;
	final VideoClassAdapter adapter;
	
	VideoClassViewHolder(VideoClassAdapter adapter) {
		this.adapter = adapter;
	}
}
