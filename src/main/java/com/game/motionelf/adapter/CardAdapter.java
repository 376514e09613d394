package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.ListItem;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;

/**
 * Binds the games of a catalogue list (ListItem) to a fixed set of game cards: icon through the
 * image loader, name, size, and the status mark of a game installed in the hall. Item i goes to
 * card i; cards beyond the list are hidden. Each card and its icon are tagged with the
 * BannerHolder.
 */
public class CardAdapter {
	Context context;
	private ArrayList<TVItemContainer> containers;
	private ArrayList<ListItem> items;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	public ImageLoadingListener imageListener;

	// --------------------------------------------------------------------------------

	public CardAdapter(Context context) {
		this.containers = new ArrayList<TVItemContainer>();
		this.items = new ArrayList<ListItem>();
		this.imageListener = new CardImageListener(this);
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.default_loading_80)
				.showImageOnFail(R.drawable.default_loading_80)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.build();
	}

	// --------------------------------------------------------------------------------

	private BannerHolder getHolder(View convertView) {
		Object tag = convertView.getTag();
		if (tag != null && tag instanceof BannerHolder) {
			return (BannerHolder) tag;
		}
		BannerHolder holder = new BannerHolder(this);
		holder.background = (ImageView) convertView.findViewById(R.id.iv_card_bg);
		holder.icon = (ImageView) convertView.findViewById(R.id.iv_card_icon);
		holder.title = (TVTextView) convertView.findViewById(R.id.tv_card_title);
		holder.subtitle = (TVTextView) convertView.findViewById(R.id.tv_card_subtitle);
		holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_card_status);
		holder.placeholder = (ImageView) convertView.findViewById(R.id.iv_card_placeholder);
		holder.icon.setTag(holder);
		convertView.setTag(holder);
		return holder;
	}

	// --------------------------------------------------------------------------------

	private void bindItem(int position, View convertView) {
		ListItem item = position < this.items.size() ? this.items.get(position) : null;
		if (item == null) {
			convertView.setVisibility(View.INVISIBLE);
			return;
		}
		convertView.setVisibility(View.VISIBLE);

		BannerHolder holder = getHolder(convertView);
		holder.setItem(item);
		holder.title.setText(item.getName());
		holder.subtitle.setText(String.format(context.getResources().getString(R.string.hall_size_mb), item.getSize()));
		boolean installed = LocalResourceManager.getInstance().hasLocalGame(item.getPackageName());
		holder.statusIcon.setVisibility(installed ? View.VISIBLE : View.INVISIBLE);
		holder.placeholder.setVisibility(View.VISIBLE);
		this.imageLoader.displayImage(item.getIconUrl(), holder.icon, this.imageOptions, this.imageListener);
	}

	// --------------------------------------------------------------------------------

	/**
	 * Binds every card again, e.g. when a game got installed.
	 */
	public void refresh() {
		for (int i = 0; i < this.containers.size(); i++) {
			bindItem(i, this.containers.get(i));
		}
	}

	public void setItems(ArrayList items) {
		this.items.clear();
		this.items.addAll(items);

		refresh();
	}

	/**
	 * The cards stay hidden until setItems gives them games.
	 */
	public void setContainers(ArrayList<TVItemContainer> containers) {
		this.containers.clear();
		this.containers.addAll(containers);

		for (int i = 0; i < this.containers.size(); i++) {
			this.containers.get(i).setVisibility(View.INVISIBLE);
		}
	}
}
