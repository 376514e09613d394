package com.tormeren.video.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.c.a.b.d_2;
import com.c.a.b.f_2;
import com.c.a.b.g_2;
import com.tormeren.video.model.VideoTag;
import com.game.motionelf.R;

import java.util.ArrayList;
import java.util.List;

// 标签对应的视频列表
public class VideoMoreAdapter extends BaseAdapter {

	private ArrayList videos = new ArrayList();

	private LayoutInflater inflater;
	private Context context;
	private d_2 imageOptions = null; // 网络图片显示的控制器
	private g_2 imageLoader = null; // 加载网络图片

	public VideoMoreAdapter(Context context2) {
		inflater = (LayoutInflater) context2
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context2;

		// 显示图片的配置
		imageLoader = g_2.a();
		// One shared option set: the same placeholder shows while loading, on empty URI and on
		// failure, and RGB_565 halves bitmap memory.
		imageOptions = new f_2()
				.a(R.drawable.default_loading_80)
				.b(R.drawable.default_loading_80)
				.c(R.drawable.default_loading_80).a(false).b(true).d(false)
				.a(Bitmap.Config.RGB_565)
				.a(new com.c.a.b.c.b_2(5)).a();
	}

	/**
	 * Returns the live backing list, so changes made by callers affect the adapter without
	 * notifying it.
	 */
	public ArrayList getVideos() {
		return this.videos;
	}

	/**
	 * The list is cleared first; a null argument leaves the adapter empty and still refreshes the
	 * list.
	 */
	public void setVideos(List sources) {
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
		// Items must be VideoTag; video stays null only when position is out of range, and the
		// setText below would then throw.
		VideoTag video = null;
		if (position < videos.size()) {
			video = (VideoTag) videos.get(position);
		}

		VideoMoreHolder holder;
		// A new row is inflated only when there is nothing to recycle; recycled rows reuse the
		// holder stored in their tag.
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
		imageLoader.a(video.getIcon(),
				holder.icon, imageOptions);
		return convertView;
	}

}
