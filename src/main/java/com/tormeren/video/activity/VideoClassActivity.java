/*
 * Shows one video class: a 16:9 banner, title, description and an episode list inside a
 * ScrollView. onCreate reads the screen size, picks a request queue and binds the views. It then
 * sends requestVideos for the class id from the launching intent, handing the response and error
 * to listener objects that receive this activity. refreshUi copies videoClass into the views and
 * adapter, and fitListHeight stretches the list to its full height so only the ScrollView scrolls.
 */
package com.tormeren.video.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.StringRequest;
import com.tormeren.video.adapter.VideoClassAdapter;
import com.tormeren.video.statusbar.StatusBarTint;
import com.tormeren.video.util.ApiConfig;
import com.tormeren.video.util.ImageManager;
import com.tormeren.video.model.VideoDetail;
import com.tormeren.video.view.ShowListView;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.stats.LocalResourceManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 视频分类的列表界面
public class VideoClassActivity extends Activity {

	ShowListView listView;
	/**
	 * Starts with an empty list, so nothing shows until refreshUi supplies episodes.
	 */
	VideoClassAdapter adapter;
	private StatusBarTint statusBar;

	private RequestQueue queue = null;
	/**
	 * refreshUi does nothing while this is null, so it has to be set before refreshUi is called.
	 */
	VideoDetail videoClass = null;

	private ImageView banner = null;
	private TextView videoTitle = null; // 视频所属分类名称
	private TextView titleView = null;
	private TextView descView = null;

	ScrollView scroll = null;
	LinearLayout backButton = null;

	private int classId = 0;

	private int screenWidth = 0; // 屏幕宽度

	private int screenHeight = 0; // 屏幕高度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The screen size is read first because the adapter and the banner are both sized from it.
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		screenHeight = metric.heightPixels;

		// Uses the application's shared queue when both the application and its queue exist;
		// otherwise it creates a queue for this activity, so requestVideos always finds a non-null
		// queue.
		ApplicationApp application = ApplicationApp.getInstance();
		if (application != null) {
			queue = application.getRequestQueue();
			if (queue == null) {
				queue = Volley.newRequestQueue(this);
			}
		} else {
			queue = Volley.newRequestQueue(this);
		}

		setContentView(R.layout.activity_video_class_layout);
		ImageManager.getInstance().init(this);

		// Class 1 is used when the intent has no "id" extra.
		classId = this.getIntent().getIntExtra("id", 1);

		listView = (ShowListView) findViewById(R.id.video_class_list);
		adapter = new VideoClassAdapter(this, screenWidth, screenHeight);
		ArrayList items = new ArrayList();
		adapter.setItems(items);
		listView.setAdapter(adapter);

		initViews();
		fitListHeight(listView);
		requestVideos();
	}

	private void initViews() {
		backButton = (LinearLayout) findViewById(R.id.video_class_back);
		backButton.setOnClickListener(new BackClickListener(this));
		
		banner = (ImageView) findViewById(R.id.video_class_banner);
		// The height is width × 9 / 16, truncated: a 1080 px wide screen gives a 607 px banner.
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(screenWidth,
				(int) (screenWidth * 1.f * 9 / 16));
		banner.setLayoutParams(bannerParams);
		titleView = (TextView) findViewById(R.id.video_class_title);
		descView = (TextView) findViewById(R.id.video_class_desc);
		videoTitle = (TextView) findViewById(R.id.veideo_title);

		// The translucent, tinted status bar is applied only from API 19 on.
		if (Build.VERSION.SDK_INT >= 19) {
			// 设置透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBar = new StatusBarTint(this);
			statusBar.setStatusBarColor(getResources().getColor(
					R.color.video_cover_title_bg));
			statusBar.setStatusBarVisible(true);
		}
	}

	// 按条目高度撑开列表，使其在ScrollView中完整显示
	private void fitListHeight(ListView list) {
		ListAdapter adp = list.getAdapter();
		if (adp != null) {
			int itemCount = adp.getCount();
			int listHeight = 0;
			int totalHeight = 0;
			for (int i = 0; i < itemCount; i++) {
				// Each row is built fresh and measured unconstrained with measure(0, 0) to get its
				// natural height.
				View listItem = adp.getView(i, null, list);
				listItem.measure(0, 0);
				int itemHeight = listItem.getMeasuredHeight();
				if (itemHeight > listHeight) {
					listHeight = itemHeight;
				}
				totalHeight += itemHeight;
			}

			ViewGroup.LayoutParams params = list.getLayoutParams();
			// The height is the rows plus one divider per gap: three 200 px rows with a 2 px
			// divider give 600 + 2 × 2 = 604 px.
			params.height = totalHeight
					+ (list.getDividerHeight() * (adp.getCount() - 1));
			list.setLayoutParams(params);

			scroll = (ScrollView) findViewById((R.id.video_class_scroll));
			scroll.smoothScrollTo(0, 0);
		}
	}

	private void requestVideos() {
		if (queue != null) {
			String url = ApiConfig.getBaseUrl();

			// Request data is JSON with channel fixed at 2 and the class id, e.g.
			// {"channel":2,"id":5}, appended to the URL encoded.
			Map<String, Integer> items = new HashMap<String, Integer>();
			items.put("channel", 2);
			items.put("id", this.classId);
			JSONObject jsonObject = new JSONObject(items);
			String info = jsonObject.toString();

			// The base URL is followed directly by the action, so it must already end where a
			// query parameter can start. encode without a charset uses the platform default, which
			// turns the example into %7B%22channel%22%3A2%2C%22id%22%3A5%7D.
			url = url + "action=get_web_video" + "&data=" + URLEncoder.encode(info);
			StringRequest jsObjRequest = new StringRequest(url,
					new VideoClassResponseListener(this),
					new VideoClassErrorListener(this));
			queue.add(jsObjRequest);
		}
	}

	final void refreshUi() {
		if (videoClass == null) {
			return;
		}

		// The banner is loaded only for a non-empty owner value; otherwise it keeps its current
		// image.
		String owner = videoClass.getOwner();
		if (owner != null && !"".equals(owner)) {
			ImageManager.getInstance().imageLoader.displayImage(owner, banner, ImageManager.getInstance()
					.displayOptions);
		}
		titleView.setText(videoClass.getTitle());
		descView.setText(videoClass.getCover());
		videoTitle.setText(videoClass.getTitle());

		adapter.setItems(videoClass.getEpisodes());
		// The list is re-measured after the new episodes are set, because fitListHeight builds its
		// rows from the adapter's current items.
		fitListHeight(listView);
		adapter.notifyDataSetChanged();

		// Records a stats entry under the class title on each refresh that has data.
		LocalResourceManager.getInstance().recordPlayVideoMore(videoClass.getTitle());
	}

}
