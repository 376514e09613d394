/*
 * Binds RelatedItem values onto a fixed set of TVItemContainer cards supplied by the caller, one
 * item per card in order. setContainers caches a RelatedHolder in each card's tag and clears the
 * name and background. setData copies the items, sets each name and starts an icon load through
 * the shared ImageLoader, and hides cards beyond the end of the list. Icons show a loading
 * drawable while loading, for an empty URI and on failure, and each load reports to a
 * RelatedImageListener.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.common.util.ViewUtil;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.RelatedItem;

import java.util.ArrayList;

public class RelatedListAdapter {
	private Context context;
	private ArrayList<TVItemContainer> containers;
	private ArrayList<RelatedItem> data;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	/**
	 * Passed with every icon load in bindItem.
	 */
	public ImageLoadingListener imageListener;
	
	// --------------------------------------------------------------------------------

	public RelatedListAdapter(Context context) {
		this.containers = new ArrayList<TVItemContainer>();
		this.data = new ArrayList<RelatedItem>();
		this.imageOptions = null;
		this.imageLoader = null;
		this.imageListener = new RelatedImageListener(this);
		this.context = context;		
		this.imageLoader = ImageLoader.getInstance();
		// RoundedBitmapDisplayer(1) rounds image corners with a 1 pixel radius. Loaded images are
		// cached both in memory and on disk.
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_80)
				.showImageForEmptyUri(R.drawable.default_loading_80)
				.showImageOnFail(R.drawable.default_loading_80)
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new RoundedBitmapDisplayer(1))
				.build();
	}

	private RelatedHolder getHolder(int position, View convertView) {
		RelatedHolder holder = null;
		Object charset = convertView.getTag();
		if (charset != null && charset instanceof RelatedHolder) {
			holder = (RelatedHolder) convertView.getTag();
		} else{
			holder = new RelatedHolder(this);
			holder.background = (ImageView)convertView.findViewById(R.id.iv_detail_rel_bg);
			holder.icon = (ImageView)convertView.findViewById(R.id.iv_detail_rel_icon);
			holder.name = (TVTextView)convertView.findViewById(R.id.tv_rel_name);
			// The position is recorded only when the holder is created; a reused holder keeps the
			// position it was built with.
			holder.position = position;
			// Later calls on the same card reuse this holder, so the child views are looked up
			// once.
			convertView.setTag(holder);
		}

		return holder;
	}

	// --------------------------------------------------------------------------------

	private void resetHolder(int position, View convertView) {		
		RelatedHolder holder = getHolder(position, convertView);

		// bindItem changes neither the background image nor its visibility, so it stays hidden
		// after binding.
		holder.name.setText("");
		holder.background.setVisibility(View.INVISIBLE);
	}

	// --------------------------------------------------------------------------------

	private void bindItem(int position, View convertView) {

		// Negative positions and positions past the end both count as no item. For example, 5
		// cards with 3 items hide cards 3 and 4.
		RelatedItem item = (position >= 0 && position < this.data.size() ? this.data
				.get(position) : null);

		if (item == null) {
			convertView.setVisibility(View.INVISIBLE);

			return;
		}

		convertView.setVisibility(View.VISIBLE);

		RelatedHolder holder = getHolder(position, convertView);
		holder.name.setText(item.getName());	
		// displayImage loads in the background. The loading drawable shows until the load
		// finishes, and imageListener receives the result.
		this.imageLoader.displayImage(item.getIconUrl(), holder.icon, imageOptions, imageListener);
		
		holder.setItem(item);
	}

	public void performFirstClick() {
		// Plays the click animation on the first card; at least one container must have been set,
		// or get(0) throws.
		ViewUtil.animateClick(this.containers.get(0), true);
	}
	// --------------------------------------------------------------------------------

	public void setData(ArrayList<RelatedItem> items) {
		// The items are copied, and every container is rebound at once, so setContainers must run
		// first.
		this.data.clear();
		this.data.addAll(items);

		for (int i = 0; i < this.containers.size(); i++) {
			bindItem(i, this.containers.get(i));
		}
	}

	// --------------------------------------------------------------------------------

	public void setContainers(ArrayList<TVItemContainer> containers) {
		// Replaces the card set and resets each card but binds no data; setData must follow to
		// fill the cards.
		this.containers.clear();
		this.containers.addAll(containers);

		for (int i = 0; i < this.containers.size(); i++) {
			resetHolder(i, this.containers.get(i));
		}
	}
}
