/*
 * Shows a ranking page of ten fixed item slots filled from cached top-list data. When the fragment
 * is unhidden, onShow installs messageHandler on the activity, loads the list and refreshes the
 * adapter. loadTopList applies the cached data once and sets loadState to 1; when nothing is
 * cached, it requests the list from the activity instead, and resetState lets a later call load
 * again. The root view is inflated once and reused across view recreations.
 */
package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.motionelf.ServiceState;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.GameTopAdapter;
import com.game.motionelf.response.AppDataCache;
import com.game.motionelf.data.TopPageData;
import com.game.motionelf.data.TopSection;
import com.game.motionelf.stats.LocalResourceManager;
import com.base.util.BitmapLoader;

import java.util.ArrayList;

public class FragmentGameTop extends BaseFragment
{
	private View loadingView = null;
	private View contentView = null; // 布局
	private ImageView bgImage = null; // 背景图片
	private Context context = null;

	private TVTextView topTitle1;
	private TVTextView topTitle2;

	private View.OnClickListener itemClickListener = new TopItemClickListener(this);
	private View rootView = null;
	/**
	 * 0 until cached data has been applied and 1 after that; loadTopList does nothing while it is
	 * 1.
	 */
	private int loadState = 0;
	Handler messageHandler = new TopMessageHandler(this);

	GameTopAdapter itemAdapter;

	private void initViews(View contentView)
	{
		loadingView = contentView.findViewById(R.id.iv_loading);
		this.contentView = contentView.findViewById(R.id.layout_content);

		bgImage = (ImageView) contentView.findViewById(R.id.iv_gc_bg);
		bgImage.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(getActivity(), R.drawable.top_bg)));

		topTitle1 = (TVTextView) contentView.findViewById(R.id.tv_top_toptitle1);
		topTitle2 = (TVTextView) contentView.findViewById(R.id.tv_top_toptitle2);
		// 初始化item
		initItems(contentView);
	}

	private void initItems(View view)
	{
		// context is set in onAttach, which runs before onCreateView, so the adapter gets the
		// attached activity.
		itemAdapter = new GameTopAdapter(context);
		// Slots are collected in layout order, item_1 to item_10, and each gets the shared click
		// listener before the adapter receives the list.
		ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
		// 游戏item
		containers.add((TVItemContainer) view.findViewById(R.id.item_1));
		containers.add((TVItemContainer) view.findViewById(R.id.item_2));
		containers.add((TVItemContainer) view.findViewById(R.id.item_3));
		containers.add((TVItemContainer) view.findViewById(R.id.item_4));
		containers.add((TVItemContainer) view.findViewById(R.id.item_5));
		containers.add((TVItemContainer) view.findViewById(R.id.item_6));
		containers.add((TVItemContainer) view.findViewById(R.id.item_7));
		containers.add((TVItemContainer) view.findViewById(R.id.item_8));
		containers.add((TVItemContainer) view.findViewById(R.id.item_9));
		containers.add((TVItemContainer) view.findViewById(R.id.item_10));

		// 添加点击监听
		for (int i = 0; i < containers.size(); i++)
			containers.get(i).setOnClickListener(itemClickListener);

		// 将item交给适配器
		itemAdapter.setContainers(containers);
	}

	final void refreshAdapter()
	{
		itemAdapter.refresh();
	}

	@Override
	public void onShow()
	{
		ActivityMotionelf.getInstance().setMessageHandler(messageHandler);
		loadTopList();
		refreshAdapter();
		LocalResourceManager.getInstance().recordPageStart("榜单", new String[0]);
	}

	public void setLoading(boolean b)
	{
	}

	@Override
	public void onHide()
	{
		LocalResourceManager.getInstance().onDeviceEvent("top");
	}

	public void requestTopList()
	{
		ActivityMotionelf.getInstance().requestGameData("get_top_list", null);
	}

	public void postDelayedLoad()
	{
		// Posts a TopLoadRunnable after 100 ms on a Handler bound to the calling thread's looper,
		// so the caller needs a looper thread.
		new Handler().postDelayed(new TopLoadRunnable(this), 100);
	}

	public void resetState()
	{
		loadState = 0;
	}

	public void loadTopList()
	{
		if (loadState == 0)
		{
			TopPageData data = AppDataCache.getInstance().getTopPageData();
			if (data != null)
			{
				ArrayList<TopSection> sections = data.getSections();
				// Only the first two sections are used. Section 0's title goes to topTitle1 and
				// section 1's to topTitle2, and their games are joined in that order; any further
				// sections are skipped. For example, sections of 5 and 5 games give the adapter
				// one list of 10.
				ArrayList games = new ArrayList();
				for (int i = 0; i < sections.size(); i++)
				{
					TopSection section = sections.get(i);
					if (i == 0)
					{
						// Literal backslash-n pairs in the title become real line breaks.
						topTitle1.setText(section.getTitle().replace("\\n", "\n"));
						games.addAll(section.getGames());
					}
					else if (i == 1)
					{
						topTitle2.setText(section.getTitle().replace("\\n", "\n"));
						games.addAll(section.getGames());
					}
				}

				itemAdapter.setItems(games);
				loadState = 1;
				setLoading(false);
			}
			else
			{
				setLoading(true);
				// With no data yet, the activity is asked for get_top_list. loadState stays 0, so
				// a later loadTopList can apply the reply once it is cached.
				requestTopList();
			}
		}
	}

	public void hideLoading()
	{
		setLoading(false);
	}

	@Override
	public void onAttach(Activity activity)
	{
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// rootView is kept after onDestroyView, so a recreated view reuses the inflated layout and
		// its wiring instead of inflating again.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_game_top, container, false);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// A view can have only one parent, so detaching rootView here lets onCreateView hand the
		// same view to a new container.
		if (rootView != null)
		{
			ViewGroup parent = (ViewGroup) rootView.getParent();
			parent.removeView(rootView);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		// Hiding and showing through the fragment manager drive onHide and onShow; a log line is
		// written only while the service flag is set.
		if (!hidden)
		{
			if (ServiceState.started)
			{
				Log.e("FragmentGameTop", "onFragmentResume");
			}
			onShow();
		}
		else
		{
			if (ServiceState.started)
			{
				Log.e("FragmentGameTop", "onFragmentPause");
			}
			onHide();
		}
	}
}
