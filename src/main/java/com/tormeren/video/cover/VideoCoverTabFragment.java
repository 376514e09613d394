/*
 * Shows a list tab of video categories. onCreate inflates the layout, attaches a VideoMoreAdapter
 * holding an empty list, and calls loadVideos, which either reuses the list cached in
 * VideoRepository or requests it over Volley. CoverResponseListener and CoverErrorListener write
 * back into the package-visible videoList and loadingBar fields. refreshList pushes the list into
 * the adapter, and a row tap reaches openVideoClass through VideoItemClickListener.
 */
package com.tormeren.video.cover;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tormeren.video.activity.VideoClassActivity;
import com.tormeren.video.adapter.VideoMoreAdapter;
import com.tormeren.video.util.ApiConfig;
import com.tormeren.video.model.VideoTag;
import com.tormeren.video.parser.VideoRepository;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;

import java.net.URLEncoder;
import java.util.ArrayList;

public class VideoCoverTabFragment extends Fragment
{

	private View         rootView;
	ProgressBar  loadingBar  = null;
	private ListView     listView;
	private VideoMoreAdapter adapter;
	private RequestQueue requestQueue = null;
	ArrayList    videoList    = null;

	/**
	 * On a cache hit the list is shown at once; otherwise the request runs and the loading bar
	 * stays visible until a listener hides it.
	 */
	private void loadVideos()
	{
		if (VideoRepository.getInstance().hasWebVideos())
		{
			this.videoList = VideoRepository.getInstance().getWebVideos();
			refreshList();
			this.loadingBar.setVisibility(View.GONE);
		}
		else
		{
			String baseUrl = ApiConfig.getBaseUrl();
			// The JSON payload is URL-encoded so its braces and quotes survive as a query
			// parameter value.
			String url = baseUrl + "action=get_web_video_list&data=" + URLEncoder.encode("{\"channel\":2,\"type\":1}");
			StringRequest req = new StringRequest(url, new CoverResponseListener(this), new CoverErrorListener(this));
			this.requestQueue.add(req);
		}
	}

	final void openVideoClass(int position)
	{
		ArrayList videos = this.adapter.getVideos();
		// Positions outside the adapter's current list are ignored; for example, any tap while the
		// list is still empty does nothing.
		if ((position >= 0) && (position < videos.size()))
		{
			VideoTag videoTag = (VideoTag)videos.get(position);
			Intent intent = new Intent(getActivity(), VideoClassActivity.class);
			intent.putExtra("id", videoTag.getType());
			getActivity().startActivity(intent);
		}
	}

	final void refreshList()
	{
		// A null list, as after a failed parse, keeps the adapter's current rows, but the loading
		// bar is still hidden.
		if (this.videoList != null) {
			this.adapter.setVideos(this.videoList);
		}
		this.loadingBar.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ApplicationApp contextRef = ApplicationApp.getInstance();
		if (contextRef != null) {
			this.requestQueue = contextRef.getRequestQueue();
		} else {
			this.requestQueue = Volley.newRequestQueue(this.getActivity());
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The view tree is built once, here rather than in onCreateView, and every onCreateView
		// call returns this same tree.
		this.rootView = inflater.inflate(R.layout.video_cover_tab_more_layout, null);
		this.listView = (ListView)this.rootView.findViewById(R.id.listview);
		this.loadingBar = (ProgressBar)this.rootView.findViewById(R.id.iv_loading);
		this.loadingBar.setVisibility(View.VISIBLE);
		this.adapter = new VideoMoreAdapter(getActivity());
		ArrayList videos = new ArrayList();
		this.adapter.setVideos(videos);
		this.listView.setAdapter(this.adapter);
		// The adapter and loading bar must be set before this call, because a cache hit calls
		// refreshList right away.
		loadVideos();
		this.listView.setOnItemClickListener(new VideoItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The same rootView is returned each time, so it is first detached by clearing its
		// previous parent's children; otherwise adding it to the new container would fail.
		ViewGroup parentViewGroup = (ViewGroup)this.rootView.getParent();
		if (parentViewGroup != null) {
			parentViewGroup.removeAllViewsInLayout();
		}
		return this.rootView;
	}
}
