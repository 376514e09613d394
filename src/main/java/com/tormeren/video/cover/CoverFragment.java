/*
 * Builds a video cover screen: it inflates one layout once, fills a height-fixed list plus four
 * video slots and four avatar slots, and fetches the page data over the network when the
 * repository has none ready. onCreate measures the screen, picks a request queue, inflates the
 * root view, attaches an empty adapter and then calls loadData. The data reaches renderPage in one
 * of two ways: at once from the repository, or later through RecommendLoadListener, which first
 * stores it in pageData. onCreateView only hands back the view built in onCreate, detaching it
 * from any earlier parent. Each slot's click handler receives this fragment and the item it opens.
 */
package com.tormeren.video.cover;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.video.adapter.VideoCoverAdapter;
import com.tormeren.video.model.ChannelPage;
import com.tormeren.video.model.ChannelResult;
import com.tormeren.video.model.UserInfo;
import com.tormeren.video.model.VideoCoverItem;
import com.tormeren.video.parser.VideoRepository;
import com.tormeren.video.util.ApiConfig;
import com.tormeren.video.util.ImageManager;
import com.tormeren.video.view.CircleImageView;
import com.tormeren.video.view.ShowListView;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class CoverFragment extends Fragment {

	/**
	 * This is the application's shared Volley queue when it offers one, otherwise a queue created
	 * for this activity in onCreate; loadData needs it set first.
	 */
	private RequestQueue requestQueue=null;

	/**
	 * Inflated once in onCreate with no parent and returned by every onCreateView call, so all
	 * findViewById lookups in renderPage go through this one view.
	 */
	private View rootView=null;
	/**
	 * Package-private so RecommendLoadListener can store the parsed result here before calling
	 * renderPage; while it is null, renderPage returns at once.
	 */
	ChannelPage pageData = null;
	private ShowListView videoList=null;
	private VideoCoverAdapter adapter=null;
	/**
	 * Holds the layout params of the avatar sized most recently; each avatar case overwrites it.
	 */
	private ViewGroup.LayoutParams starParams = null;
	/**
	 * Avatar edge length in pixels, one fifth of the screen width, e.g. 216 on a 1080 px wide
	 * screen.
	 */
	private int starSize=0;
	/**
	 * Looked up again on each fixListHeight call and scrolled to the top after the list is
	 * resized.
	 */
	ScrollView scrollView = null;
	
	/**
	 * Display size in pixels, read in onCreate; screenWidth drives thumbnail and avatar sizes, and
	 * both values go to the adapter.
	 */
	private int screenWidth=0;
	private int screenHeight=0;

	/**
	 * If the repository reports a ready detail result, it is used and rendered at once. Otherwise
	 * a GET for the recommendation list is queued and rendering is left to the response listener.
	 */
	private void loadData() {
		if (VideoRepository.getInstance().hasDetail()) {
			pageData = VideoRepository.getInstance().getDetailResult();
			renderPage();
		} else {
			String url = ApiConfig.getBaseUrl();
			// The data parameter is the JSON object with channel 2, URL-encoded so its braces and
			// quotes survive in the query string.
			url += "action=get_video_relist&data=" + URLEncoder.encode("{\"channel\":2}");
			StringRequest request = new StringRequest(
					url, new RecommendLoadListener(this),
					new EmptyErrorListener(this));
			// A successful response goes to RecommendLoadListener, and errors go to
			// EmptyErrorListener, which leaves the page unchanged.
			requestQueue.add(request);
		}

	}

	/**
	 * Sets the list's height to the sum of all its rows plus the dividers between them, so the
	 * list takes its full content height. For example, three rows of 200 px with a 2 px divider
	 * give 600 + 2 × 2 = 604 px.
	 */
	private void fixListHeight(ListView lv) {
		ListAdapter adapter = lv.getAdapter();
				// With no adapter there is nothing to measure, and the height is left as it is.
				if (adapter == null) {
					return;
				}
				int totalHeight = 0;
				for (int i = 0, len = adapter.getCount(); i < len; i++) {
					// Each row is built fresh from the adapter with no recycled view, so the
					// adapter's current items are measured even before notifyDataSetChanged.
					View listItem = adapter.getView(i, null, lv);
					// Zero for both specs means unspecified, which lets each row report its
					// natural height.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = lv.getLayoutParams();
				int height = lv.getDividerHeight();
				// Only the gaps between rows carry a divider, hence count minus one dividers.
				params.height = totalHeight + (height * (adapter.getCount() - 1));
				lv.setLayoutParams(params);
				scrollView = (ScrollView) rootView.findViewById(R.id.video_cover_scroll);
				// Resizing can leave the scroll offset below the top, so the view is brought back
				// to the start.
				scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Pushes pageData into the views. The stars list goes to the list adapter, and the result's
	 * items fill up to four video slots. The more and star-player buttons get click handlers, and
	 * the videos list fills up to four avatar slots. Items past the fourth in either list match no
	 * case and are not shown.
	 */
	final void renderPage() {
		if (pageData == null) {
			return;
		}

		// The adapter gets its new items before fixListHeight runs, because the height is measured
		// from the adapter's current rows.
		adapter.setItems(pageData.getStars());
		fixListHeight(videoList);
		adapter.notifyDataSetChanged();
		
		ChannelResult result = pageData.getResult();
		List inner = result.getItems();

		String pic = "";
		// This screen width comes from ImageManager and is used only to choose the title cut-off;
		// the thumbnail size uses the screenWidth field instead.
		final int width = ImageManager.getScreenWidth(getActivity());

		for (int i = 0; i < inner.size(); i++) {
			final VideoCoverItem video = (VideoCoverItem) inner.get(i);
			pic = video.getThumb();

			// Each index has its own slot views and click handler, and a slot is made visible here
			// only when an item exists for it.
			switch (i) {
			case 0:
			{
					LinearLayout videoLayout = (LinearLayout) rootView.findViewById(R.id.video_cover_renqi_video_1);
					videoLayout.setVisibility(View.VISIBLE);

					ImageView iv = (ImageView) rootView.findViewById(R.id.video_cover_renqi_thumb_1);
					// A null or empty thumbnail URL skips loading, leaving the image view as the
					// layout sets it.
					if (pic != null && !"".equals(pic)) {
						ImageManager.getInstance().imageLoader.displayImage(pic, iv,
								ImageManager.getInstance().displayOptions);
					}
					// 设置iv的长宽
					ViewGroup.LayoutParams params = iv.getLayoutParams();
					// Two thumbnails share the width minus dpToPx(36). For example, if that gives
					// 108 on a 1080 px screen, each is (1080 - 108) / 2 = 486 px wide and 486 × 9
					// / 16 = 273 px high after integer division.
					params.width = (screenWidth - ImageManager.dpToPx(getActivity(),36)) / 2;
					params.height = params.width * 9 / 16;
					iv.setLayoutParams(params);
					
					// 设置title
					String title = ((VideoCoverItem) inner.get(i)).getTitle();
                    // Screens wider than 800 px keep ten characters and others keep eight, with
                    // two dots appended only when the title is longer. For example, a 12-character
                    // title on a 1080 px screen becomes its first ten characters plus "..".
                    if(width > 800) {
                        if(title.length() > 10) {
                            title = title.substring(0,10) + "..";
                        }
                    }else {
                        if(title.length() > 8) {
                            title = title.substring(0,8) + "..";
                        }
                    }

					TextView titleTv1 = (TextView) rootView.findViewById(R.id.video_cover_renqi_title_1);
					titleTv1.setText(title);

					// 设置onwer
					TextView ownerTv1 = (TextView) rootView.findViewById(R.id.video_cover_renqi_owner_1);
					ownerTv1.setText(((VideoCoverItem) inner.get(i)).getOwner());

					// The handler keeps this fragment and the item, so the click can open that
					// item from the fragment's activity.
					videoLayout.setOnClickListener(new HotVideoClick1(this, video));
			}
				break;
			case 1:
			{
					LinearLayout videoLayout = (LinearLayout) rootView.findViewById(R.id.video_cover_renqi_video_2);
					videoLayout.setVisibility(View.VISIBLE);

					ImageView iv = (ImageView) rootView.findViewById(R.id.video_cover_renqi_thumb_2);

					if (pic != null && !"".equals(pic)) {
						ImageManager.getInstance().imageLoader.displayImage(pic, iv,
								ImageManager.getInstance().displayOptions);
					}
					// 设置iv的长宽
					ViewGroup.LayoutParams params = iv.getLayoutParams();
					params.width = (screenWidth - ImageManager.dpToPx(getActivity(),36)) / 2;
					params.height = params.width * 9 / 16;
					iv.setLayoutParams(params);
					
					// 设置title
					String title = ((VideoCoverItem) inner.get(i)).getTitle();
                    if(width > 800) {
                        if(title.length() > 10) {
                            title = title.substring(0,10) + "..";
                        }
                    }else {
                        if(title.length() > 8) {
                            title = title.substring(0,8) + "..";
                        }
                    }
					TextView titleTv2 = (TextView) rootView.findViewById(R.id.video_cover_renqi_title_2);
					titleTv2.setText(title);
					// 设置onwer
					TextView ownerTv2 = (TextView) rootView.findViewById(R.id.video_cover_renqi_owner_2);
					ownerTv2.setText(((VideoCoverItem) inner.get(i)).getOwner());

					videoLayout.setOnClickListener(new HotVideoClick2(this, video));
			}
				break;
			case 2:
			{
					LinearLayout videoLayout = (LinearLayout) rootView.findViewById(R.id.video_cover_renqi_video_3);
					videoLayout.setVisibility(View.VISIBLE);

					ImageView iv = (ImageView) rootView.findViewById(R.id.video_cover_renqi_thumb_3);
					if (pic != null && !"".equals(pic)) {
						ImageManager.getInstance().imageLoader.displayImage(pic, iv,
								ImageManager.getInstance().displayOptions);
					}
					// 设置iv的长宽
					ViewGroup.LayoutParams params = iv.getLayoutParams();
					params.width = (screenWidth - ImageManager.dpToPx(getActivity(),36)) / 2;
					params.height = params.width * 9 / 16;
					iv.setLayoutParams(params);
					// 设置title
					String title = ((VideoCoverItem) inner.get(i)).getTitle();

                    if(width > 800) {
                        if(title.length() > 10) {
                            title = title.substring(0, 10) + "..";
                        }
                    }else {
                        if(title.length() > 8) {
                            title = title.substring(0, 8) + "..";
                        }
                    }

					TextView titleTv3 = (TextView) rootView.findViewById(R.id.video_cover_renqi_title_3);
					titleTv3.setText(title);
					// 设置onwer
					TextView ownerTv3 = (TextView) rootView.findViewById(R.id.video_cover_renqi_owner_3);
					ownerTv3.setText(((VideoCoverItem) inner.get(i)).getOwner());

					videoLayout.setOnClickListener(new PlayOrBrowseListener(this, video));
			}
				break;
			case 3:
				// 设置iv
			{
					LinearLayout videoLayout = (LinearLayout) rootView
							.findViewById(R.id.video_cover_renqi_video_4);
					videoLayout.setVisibility(View.VISIBLE);

					ImageView iv = (ImageView) rootView
							.findViewById(R.id.video_cover_renqi_thumb_4);
					if (pic != null && !"".equals(pic)) {
						ImageManager.getInstance().imageLoader.displayImage(pic, iv,
								ImageManager.getInstance().displayOptions);
					}
					// 设置iv的长宽
					ViewGroup.LayoutParams params = iv.getLayoutParams();
					params.width = (screenWidth - ImageManager.dpToPx(getActivity(),36)) / 2;
					params.height = params.width * 9 / 16;
					iv.setLayoutParams(params);

					// 设置title
					String title = ((VideoCoverItem) inner.get(i)).getTitle();

                    if(width > 800) {
                        if(title.length() > 10) {
                            title = title.substring(0, 10) + "..";
                        }
                    }else {
                        if(title.length() > 8) {
                            title = title.substring(0, 8) + "..";
                        }
                    }

					TextView titleTv4 = (TextView) rootView
							.findViewById(R.id.video_cover_renqi_title_4);
					titleTv4.setText(title);

					// 设置onwer
					TextView ownerTv4 = (TextView) rootView
							.findViewById(R.id.video_cover_renqi_owner_4);
					ownerTv4.setText(((VideoCoverItem) inner.get(i)).getOwner());

					videoLayout.setOnClickListener(new BrowseOrPlayListener(this, video));
			}
				break;
			}
		}

		// These handlers are set even when the result has no items, since they take only the
		// fragment and the result.
		LinearLayout more = (LinearLayout) rootView.findViewById(R.id.video_cover_renqi_more);
		more.setOnClickListener(new OpenClassListener(this, result));
		LinearLayout starPlayer = (LinearLayout) rootView.findViewById(R.id.video_cover_star_player_more);
		starPlayer.setOnClickListener(new ComingSoonListener(this));
		
		// The videos list is read as user entries, each with an avatar and a name, for the
		// star-player slots.
		List users = pageData.getVideos();

		String star = "";

		for (int i = 0; i < users.size(); i++) {
			star = ((UserInfo) users.get(i)).getAvatar();
			
			// As with the video slots, each index has its own avatar view, name view and click
			// handler.
			switch (i) {
			case 0:
			{
					// 设置头像
					if (star != null && !"".equals(star)) {
						ImageManager.getInstance().imageLoader.displayImage(
								star,
								(ImageView) rootView
										.findViewById(R.id.video_cover_star_player_thumb_1),
								ImageManager.getInstance().displayOptions);
					}
					CircleImageView iv_star_1 = (CircleImageView) rootView
							.findViewById(R.id.video_cover_star_player_thumb_1);
					// The avatar's layout params are resized to a starSize square, e.g. 216 × 216
					// px on a 1080 px screen.
					starParams = iv_star_1.getLayoutParams();
					starParams.width = starSize;
					starParams.height = starSize;
					iv_star_1.setOnClickListener(new ComingSoonListenerAlt(this));
					
					// 设置名字
					TextView tv_star_1 = (TextView) rootView
							.findViewById(R.id.video_cover_star_player_name_1);
					tv_star_1.setText(((UserInfo) users.get(i)).getName());
			}
				break;
			case 1:
			{
					// 设置头像
					if (star != null && !"".equals(star)) {
						ImageManager.getInstance().imageLoader.displayImage(
								star,
								(ImageView) rootView
										.findViewById(R.id.video_cover_star_player_thumb_2),
								ImageManager.getInstance().displayOptions);
					}
					CircleImageView iv_star_2 = (CircleImageView) rootView
							.findViewById(R.id.video_cover_star_player_thumb_2);
					starParams = iv_star_2.getLayoutParams();
					starParams.width = starSize;
					starParams.height = starSize;
					iv_star_2.setOnClickListener(new StarPlayerComingSoon2(this));
					
					// 设置名字
					TextView tv_star_2 = (TextView) rootView
							.findViewById(R.id.video_cover_star_player_name_2);
					tv_star_2.setText(((UserInfo) users.get(i)).getName());
			}
				break;
			case 2:
			{
					// 设置头像
					if (star != null && !"".equals(star)) {
						ImageManager.getInstance().imageLoader.displayImage(
								star,
								(ImageView) rootView
										.findViewById(R.id.video_cover_star_player_thumb_3),
								ImageManager.getInstance().displayOptions);
					}
					CircleImageView iv_star_3 = (CircleImageView) rootView
							.findViewById(R.id.video_cover_star_player_thumb_3);
					starParams = iv_star_3.getLayoutParams();
					starParams.width = starSize;
					starParams.height = starSize;
					iv_star_3.setOnClickListener(new StarPlayerComingSoon3(this));
					
					// 设置名字
					TextView tv_star_3 = (TextView) rootView
							.findViewById(R.id.video_cover_star_player_name_3);
					tv_star_3.setText(((UserInfo) users.get(i)).getName());
			}
				break;
			case 3:
			{
					// 设置头像
					if (star != null && !"".equals(star)) {
						ImageManager.getInstance().imageLoader.displayImage(
								star,
								(ImageView) rootView
										.findViewById(R.id.video_cover_star_player_thumb_4),
								ImageManager.getInstance().displayOptions);
					}
					CircleImageView iv_star_4 = (CircleImageView) rootView
							.findViewById(R.id.video_cover_star_player_thumb_4);
					starParams = iv_star_4.getLayoutParams();
					starParams.width = starSize;
					starParams.height = starSize;
					iv_star_4.setOnClickListener(new StarPlayerComingSoon4(this));
					
					// 设置名字
					TextView tv_star_4 = (TextView) rootView
							.findViewById(R.id.video_cover_star_player_name_4);
					tv_star_4.setText(((UserInfo) users.get(i)).getName());
			}
				break;
			}
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * All view setup happens here, once per fragment instance, so the inflated view, adapter and
	 * loaded data are kept and onCreateView can return the same view again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default display's full pixel size is read through the activity's WindowManager, so
		// getActivity() must be non-null at this point.
		DisplayMetrics dm = new DisplayMetrics();
		
		((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		
		// Integer division, e.g. 1080 / 5 = 216.
		starSize = screenWidth/5;


		// Prefers the application's shared queue; when the application instance or its queue is
		// missing, a new queue is built from the activity.
		ApplicationApp app = ApplicationApp.getInstance();
		if(app != null) {
			requestQueue = app.getRequestQueue();
			if(requestQueue == null)
				requestQueue = Volley.newRequestQueue(getActivity());
		} else {
			requestQueue = Volley.newRequestQueue(getActivity());
		}

		// Inflated with no parent, so the view stays unattached until onCreateView returns it.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.video_cover_tab_hot_layout, null);

		videoList = (ShowListView) rootView.findViewById(R.id.video_cover_list);
		adapter = new VideoCoverAdapter(getActivity(), screenWidth, screenHeight);

		// An empty list gives the adapter non-null items before any data arrives.
		List list = new ArrayList();
		adapter.setItems(list);

		videoList.setAdapter(adapter);

		fixListHeight(videoList);

		// Runs last because renderPage, which may be called from here at once, needs rootView,
		// videoList and adapter in place.
		loadData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// A view can have only one parent, so if this retained view is still inside an earlier
		// container, that container is emptied first. removeAllViewsInLayout removes all its
		// children without requesting a new layout.
		ViewGroup p = (ViewGroup) rootView.getParent();
		if (p != null) {
			p.removeAllViewsInLayout();
		}

		return rootView;
	}
}
