/*
 * Binds channel rows for a list: each ChannelResult gives a header title and up to four
 * VideoCoverItem cells. getView inflates a row or reuses one through the holder kept in the view's
 * tag, hides all four cells, then shows and fills one cell per item. It shortens titles by screen
 * width and sizes thumbnails to 16:9. Each cell gets a listener bound to its item, and the more
 * link gets one bound to the whole ChannelResult.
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

import com.tormeren.video.util.ImageManager;
import com.tormeren.video.model.ChannelResult;
import com.tormeren.video.model.VideoCoverItem;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter where each row is a ChannelResult: a header with the channel title, up to four video
 * cells and a "more" link.
 */
public class VideoCoverAdapter extends BaseAdapter {
	
	/**
	 * setItems replaces this with the caller's list itself, so later changes the caller makes to
	 * that list show through here.
	 */
	private List items = new ArrayList();
	Context context;
	private int screenWidth = 0;
	private int spacing = 0;
	private LayoutInflater inflater;
	
	public VideoCoverAdapter(Context context, int screenWidth, int spacing) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.screenWidth = screenWidth;
		this.spacing = spacing;
	}

	/**
	 * The list must not be null, since getCount calls size on it.
	 */
	public void setItems(List list) {
		this.items = list;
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
		// Positions beyond the list return convertView as given, which may be null.
		if (position < items.size()) {
			VideoClassHolder holder;
			if (convertView == null) {
				holder = new VideoClassHolder(this);
				convertView = inflater.inflate(R.layout.video_cover_list_item,
						null);
				
				holder.headerTitle = (TextView)convertView
						.findViewById(R.id.video_cover_game_name);				
				
				holder.headerIcon = (ImageView) convertView
						.findViewById(R.id.video_cover_game_thumb_1);
				holder.headerName = (TextView) convertView
						.findViewById(R.id.video_cover_game_title_1);
				holder.headerDesc = (TextView) convertView
						.findViewById(R.id.video_cover_game_owner_1);

				holder.secondIcon = (ImageView) convertView
						.findViewById(R.id.video_cover_game_thumb_2);
				holder.secondName = (TextView) convertView
						.findViewById(R.id.video_cover_game_title_2);
				holder.secondDesc = (TextView) convertView
						.findViewById(R.id.video_cover_game_owner_2);
				
				holder.thirdIcon = (ImageView) convertView
						.findViewById(R.id.video_cover_game_thumb_3);
				holder.thirdName = (TextView) convertView
						.findViewById(R.id.video_cover_game_title_3);
				holder.thirdDesc = (TextView) convertView
						.findViewById(R.id.video_cover_game_owner_3);
				
				holder.fourthIcon = (ImageView) convertView
						.findViewById(R.id.video_cover_game_thumb_4);
				holder.fourthName = (TextView) convertView
						.findViewById(R.id.video_cover_game_title_4);
				holder.fourthDesc = (TextView) convertView
						.findViewById(R.id.video_cover_game_owner_4);
				
				convertView.setTag(holder);
			} else {
				holder = (VideoClassHolder) convertView.getTag();
			}
			ChannelResult result = (ChannelResult)items.get(position);
			String thumb, title;
			int width = ImageManager.getScreenWidth(context);
			// The header title comes from the result's message, not from any of its items.
			holder.headerTitle.setText(result.getMessage());
			// All four cells start hidden on every bind, so a recycled row that held four videos
			// shows only as many cells as this channel has items.
			convertView.findViewById(R.id.video_cover_game_video_1).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.video_cover_game_video_2).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.video_cover_game_video_3).setVisibility(View.INVISIBLE);
			convertView.findViewById(R.id.video_cover_game_video_4).setVisibility(View.INVISIBLE);
			// Items after the fourth fall to the default case and are not shown.
			for (int i = 0; i < result.getItems().size(); i++) {
				VideoCoverItem item = (VideoCoverItem)result.getItems().get(i);
				thumb = item.getThumb();
				title = item.getTitle();
				// A 9-character title stays whole above 800 px but becomes its first 8 characters
				// plus ".." at 800 px or below.
				if (width > 800) {
					if (title.length() > 10) {
						title = title.substring(0, 10) + "..";
					}
				} else {
					if (title.length() > 8) {
						title = title.substring(0, 8) + "..";
					}
				}
				switch (i) {
				case 0: {
					LinearLayout videoLayout = (LinearLayout) convertView.findViewById(R.id.video_cover_game_video_1);
					// Cells are hidden before the loop and made visible only for items this channel has.
					videoLayout.setVisibility(View.VISIBLE);
					// Loading is skipped for a null or empty thumb URL.
					if (thumb != null && !"".equals(thumb)) {
						ImageManager.getInstance().imageLoader.displayImage(thumb, holder.headerIcon,
								ImageManager.getInstance().displayOptions);
					}
					ViewGroup.LayoutParams params = holder.headerIcon
							.getLayoutParams();
					// All four cells use the same size rule: half of screenWidth after removing 36
					// dp, with height at 9/16 of the width; with screenWidth 720 and dpToPx
					// returning 72, the width is (720 - 72) / 2 = 324 and the height 324 * 9 / 16
					// = 182.
					params.width = (screenWidth - ImageManager.dpToPx(context,
							72 / 2)) / 2;
					params.height = params.width * 9 / 16;
					holder.headerIcon.setLayoutParams(params);
					holder.headerName.setText(title);
					holder.headerDesc.setText(item.getOwner());
					// Cells one to three each use their own VideoCover listener class, bound to
					// the item shown in that cell.
					videoLayout.setOnClickListener(new VideoCoverFirstClickListener(this, item));
					break;
				}
				case 1: {
					LinearLayout videoLayout = (LinearLayout) convertView.findViewById(R.id.video_cover_game_video_2);
					videoLayout.setVisibility(View.VISIBLE);
					if (thumb != null && !"".equals(thumb)) {
						ImageManager.getInstance().imageLoader.displayImage(thumb, holder.secondIcon,
								ImageManager.getInstance().displayOptions);
					}
					ViewGroup.LayoutParams params = holder.secondIcon
							.getLayoutParams();
					params.width = (screenWidth - ImageManager.dpToPx(context,
							72 / 2)) / 2;
					params.height = params.width * 9 / 16;
					holder.secondIcon.setLayoutParams(params);
					holder.secondName.setText(title);
					holder.secondDesc.setText(item.getOwner());
					videoLayout.setOnClickListener(new VideoCoverSecondClickListener(this, item));
					break;
				}
				case 2: {
					LinearLayout videoLayout = (LinearLayout) convertView.findViewById(R.id.video_cover_game_video_3);
					videoLayout.setVisibility(View.VISIBLE);
					if (thumb != null && !"".equals(thumb)) {
						ImageManager.getInstance().imageLoader.displayImage(thumb, holder.thirdIcon,
								ImageManager.getInstance().displayOptions);
					}
					ViewGroup.LayoutParams params = holder.thirdIcon
							.getLayoutParams();
					params.width = (screenWidth - ImageManager.dpToPx(context,
							72 / 2)) / 2;
					params.height = params.width * 9 / 16;
					holder.thirdIcon.setLayoutParams(params);
					holder.thirdName.setText(title);
					holder.thirdDesc.setText(item.getOwner());
					videoLayout.setOnClickListener(new VideoCoverThirdClickListener(this, item));
					break;
				}
				case 3: {
					LinearLayout videoLayout = (LinearLayout) convertView.findViewById(R.id.video_cover_game_video_4);
					videoLayout.setVisibility(View.VISIBLE);
					if (thumb != null && !"".equals(thumb)) {
						ImageManager.getInstance().imageLoader.displayImage(thumb, holder.fourthIcon,
								ImageManager.getInstance().displayOptions);
					}
					ViewGroup.LayoutParams params = holder.fourthIcon
							.getLayoutParams();
					params.width = (screenWidth - ImageManager.dpToPx(context,
							72 / 2)) / 2;
					params.height = params.width * 9 / 16;
					holder.fourthIcon.setLayoutParams(params);
					holder.fourthName.setText(title);
					holder.fourthDesc.setText(item.getOwner());
					// The fourth cell uses VideoItemClickListener rather than a VideoCover-named
					// listener.
					videoLayout.setOnClickListener(new VideoItemClickListener(this, item));
					break;
				}
				default:
					break;
				}
			}
			LinearLayout moreLayout = (LinearLayout) convertView.findViewById(R.id.video_cover_game_more);
			// The more link gets a new listener on every bind, carrying the whole ChannelResult
			// rather than a single item.
			moreLayout.setOnClickListener(new VideoClassClickListener(this, result));
		}
		return convertView;
	}
}
