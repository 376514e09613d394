/*
 * Fills a list in which each row holds up to two video cells, taken from the items of a
 * VideoListWrapper. setItems copies the rows into an internal list, and getCount, getItem and
 * getView read that list. getView reuses a row's views through a holder stored in the view's tag,
 * shortens titles to suit the screen width, sizes thumbnails to 16:9 and gives each cell a click
 * listener bound to its item. Items after the second in a row are ignored.
 */
package com.tormeren.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.motionelf.R;
import com.tormeren.video.util.ImageManager;
import com.tormeren.video.model.VideoClassItem;
import com.tormeren.video.model.VideoListWrapper;

import java.util.ArrayList;
import java.util.List;

public class VideoClassAdapter extends BaseAdapter {
	
	/**
	 * The adapter owns this list: setItems clears it and copies elements in, so later changes to
	 * the caller's list do not reach it.
	 */
	private ArrayList items = new ArrayList();
	Context context;
	private int screenWidth = 0;
	private int spacing = 0;
	private LayoutInflater inflater;
	
	public VideoClassAdapter(Context context, int screenWidth, int spacing) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.screenWidth = screenWidth;
		this.spacing = spacing;
	}

	/**
	 * A null list leaves the adapter empty rather than failing.
	 */
	public void setItems(@SuppressWarnings("rawtypes") List list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For a position past the end, the incoming convertView is returned untouched and may be
		// null.
		if (position < items.size()) {
			VideoClassViewHolder holder;
			// Views are looked up once per inflated row and cached in the holder; recycled rows
			// get the holder back from the tag.
			if (convertView == null) {
				holder = new VideoClassViewHolder(this);
				convertView = inflater.inflate(R.layout.video_class_list_item,
						null);
				holder.thumb1 = (ImageView) convertView
						.findViewById(R.id.video_class_game_thumb_1);
				holder.title1 = (TextView) convertView
						.findViewById(R.id.video_class_game_title_1);
				holder.owner1 = (TextView) convertView
						.findViewById(R.id.video_class_game_owner_1);
				holder.hot1 = (TextView) convertView
						.findViewById(R.id.video_class_game_hot_1);
				holder.zan1 = (TextView) convertView
						.findViewById(R.id.video_class_game_zan_1);

				holder.thumb2 = (ImageView) convertView
						.findViewById(R.id.video_class_game_thumb_2);
				holder.title2 = (TextView) convertView
						.findViewById(R.id.video_class_game_title_2);
				holder.owner2 = (TextView) convertView
						.findViewById(R.id.video_class_game_owner_2);
				holder.hot2 = (TextView) convertView
						.findViewById(R.id.video_class_game_hot_2);
				holder.zan2 = (TextView) convertView
						.findViewById(R.id.video_class_game_zan_2);
				convertView.setTag(holder);
			} else {
				holder = (VideoClassViewHolder) convertView.getTag();
			}
			VideoListWrapper obj = (VideoListWrapper)items.get(position);
			String thumb, title;
			int width = ImageManager.getScreenWidth(context);
			convertView.findViewById(R.id.video_class_game_video_2).setVisibility(View.INVISIBLE);
			for (int i = 0; i < obj.getItems().size(); i++) {
				VideoClassItem item = (VideoClassItem)obj.getItems().get(i);
				thumb = item.getThumb();
				title = item.getTitle();
				// Titles are cut to 10 characters plus ".." when the screen is wider than 800 px,
				// and to 8 otherwise; e.g. a 12-character title on a 1080 px screen becomes its
				// first 10 characters followed by "..".
				if (width > 800) {
					if (title.length() > 10) {
						title = title.substring(0, 10) + "..";
					}
				} else {
					if (title.length() > 8) {
						title = title.substring(0, 8) + "..";
					}
				}
				// Index 0 fills the first cell and index 1 the second; the visibility of the first
				// cell is not changed here.
				switch (i) {
				case 0: {
					LinearLayout videoLayout = (LinearLayout) convertView.findViewById(R.id.video_class_game_video_1);
					// A null or empty thumb URL skips loading, and the ImageView keeps whatever
					// image it already shows.
					if (thumb != null && !"".equals(thumb)) {
						ImageManager.getInstance().imageLoader.displayImage(thumb, holder.thumb1,
								ImageManager.getInstance().displayOptions);
					}
					ViewGroup.LayoutParams params = holder.thumb1
							.getLayoutParams();
					// Each thumbnail is half of screenWidth after removing 36 dp (72 / 2 in
					// integer math), and its height is 9/16 of that width; if dpToPx returns 108
					// for 36 dp, a 1080 px screen gives (1080 - 108) / 2 = 486 wide and 486 * 9 /
					// 16 = 273 high.
					params.width = (screenWidth - ImageManager.dpToPx(context,
							72 / 2)) / 2;
					params.height = params.width * 9 / 16;
					holder.thumb1.setLayoutParams(params);
					holder.title1.setText(title);
					holder.owner1.setText(item.getOwner());
					String hot = String.valueOf(item.getHot());
					// A zero count gets two leading spaces, so it shows as "  0" rather than "0".
					if (item.getHot() == 0) {
						hot = "  " + hot;
					}
					holder.hot1.setText(hot);
					
					String zan = String.valueOf(item.getZan());
					if (item.getZan() == 0) {
						zan = "  " + zan;
					}
					holder.zan1.setText(zan);
					
					// A new listener is made on each bind, so a recycled row opens the item it now
					// shows.
					videoLayout.setOnClickListener(new VideoClassFirstClickListener(this,item));
					break;
				}
				case 1: {
					LinearLayout videoLayout = (LinearLayout) convertView.findViewById(R.id.video_class_game_video_2);
					// The second cell is hidden before the loop and shown here only when the row
					// has a second item.
					videoLayout.setVisibility(View.VISIBLE);
					if (thumb != null && !"".equals(thumb)) {
						ImageManager.getInstance().imageLoader.displayImage(thumb, holder.thumb2,
								ImageManager.getInstance().displayOptions);
					}
					ViewGroup.LayoutParams params = holder.thumb2
							.getLayoutParams();
					params.width = (screenWidth - ImageManager.dpToPx(context,
							72 / 2)) / 2;
					params.height = params.width * 9 / 16;
					holder.thumb2.setLayoutParams(params);
					holder.title2.setText(title);
					holder.owner2.setText(item.getOwner());
					holder.hot2.setText(String.valueOf(item.getHot()));
					holder.zan2.setText(String.valueOf(item.getZan()));
					
					String hot = String.valueOf(item.getHot());
					if (item.getHot() == 0) {
						hot = "  " + hot;
					}
					holder.hot2.setText(hot);
					
					String zan = String.valueOf(item.getZan());
					if (item.getZan() == 0) {
						zan = "  " + zan;
					}
					holder.zan2.setText(zan);
										
					videoLayout.setOnClickListener(new VideoClassSecondClickListener(this, item));
					break;
				}
				default:
					break;
				}
			}
		}
		return convertView;
	}
}
