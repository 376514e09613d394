/*
 * Lists the videos for a tag as rows, each with a name and a rounded icon. setVideos replaces the
 * adapter's own list and notifies the list view. getView inflates a row once, caches its views in
 * a VideoMoreHolder tag and reuses them for recycled rows, then loads the icon through the shared
 * ImageLoader.
 */
package com.tormeren.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tormeren.video.model.VideoTag;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.List;

// 标签对应的视频列表
public class VideoMoreAdapter extends BaseAdapter {

	/**
	 * Every element must be a VideoTag, since getView casts to it.
	 */
	private ArrayList videos = new ArrayList();

	private LayoutInflater inflater;
	private Context context;
	private DisplayImageOptions imageOptions = null; // 网络图片显示的控制器
	private ImageLoader imageLoader = null; // 加载网络图片

	public VideoMoreAdapter(Context context2) {
		inflater = (LayoutInflater) context2
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context2;

		// 显示图片的配置
		imageLoader = ImageLoader.getInstance();
		// One placeholder covers loading, an empty URL and failure. Images are cached in memory
		// but not on disk, decoded as RGB_565 at 2 bytes per pixel, and shown with corners rounded
		// by 5.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_loading_80)
				.showImageForEmptyUri(R.drawable.default_loading_80)
				.showImageOnFail(R.drawable.default_loading_80).resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(5)).build();
	}

	/**
	 * Returns the internal list itself, so changes made through it skip notifyDataSetChanged.
	 */
	public ArrayList getVideos() {
		return this.videos;
	}

	public void setVideos(List sources) {
		// A null argument leaves the list empty. The elements are copied in, so later changes to
		// sources don't reach the adapter.
		this.videos.clear();
		if (sources != null) {
			this.videos.addAll(sources);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		return videos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoTag video = null;
		if (position < videos.size()) {
			video = (VideoTag) videos.get(position);
		}

		VideoMoreHolder holder;
		if (convertView == null) {
			holder = new VideoMoreHolder(this);
			convertView = inflater.inflate(
					R.layout.activity_video_item_more, null);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (VideoMoreHolder) convertView.getTag();
		}

		holder.title.setText(video.getName());
		imageLoader.displayImage(video.getIcon(),
				holder.icon, imageOptions);
		return convertView;
	}

}
