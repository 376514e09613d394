package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.ViewUtil;
import com.tormeren.common.TVTextView;
import com.velverex.AppSettings;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.FragmentTabAdapter;

import java.util.ArrayList;

/**
 * The game manager: three pages in a ViewPager, index 0 favourites, 1 installed and local
 * packages, 2 downloading, under a bar of three tabs. The argument Bundle names the page
 * ("fragment") and whether the tab bar shows ("showmenu"). Its handler takes the pages' messages
 * (0 gives the tab bar the focus) and the server answers while it shows (10).
 */
public class FragmentGameManager extends BaseFragment
{
	Context context = null;
	private View rootView = null;
	private View tabBar = null;
	TVTextView collectionTab = null;
	TVTextView installTab = null;
	TVTextView downloadingTab = null;
	ViewPager pager = null;

	FragmentGMCollection collectionPage = new FragmentGMCollection();
	FragmentGMInstall installPage = new FragmentGMInstall();
	FragmentGMDownloading downloadingPage = new FragmentGMDownloading();
	private ArrayList pages = new ArrayList();

	Handler managerHandler = new ManagerMessageHandler(this);
	private int pageIndex = 0;
	private boolean showMenu = true;

	private void initViews(View view)
	{
		tabBar = view.findViewById(R.id.layout_gm_tabs);
		collectionTab = (TVTextView) view.findViewById(R.id.tv_gm_tab_collection);
		installTab = (TVTextView) view.findViewById(R.id.tv_gm_tab_install);
		downloadingTab = (TVTextView) view.findViewById(R.id.tv_gm_tab_downloading);
		pager = (ViewPager) view.findViewById(R.id.vp_game_manager);

		// Each page watches its own tab: a tab that gets the focus shows its page.
		collectionTab.setOnFocusChangeListener(new CollectionFocusListener(collectionPage));
		collectionTab.setOnKeyListener(new CollectionTopKeyListener(collectionPage));
		collectionTab.setOnTouchListener(new CollectionTouchListener(collectionPage));
		installTab.setOnFocusChangeListener(new ManagerTabFocusListener(this));
		installTab.setOnKeyListener(new InstallKeyListener(installPage));
		downloadingTab.setOnFocusChangeListener(new DownloadingTabFocusListener(downloadingPage));
		downloadingTab.setOnKeyListener(new DownloadingTopKeyListener(downloadingPage));
		downloadingTab.setOnTouchListener(new DownloadTouchListener(downloadingPage));
		downloadingPage.tabTitle = downloadingTab;

		pages.clear();
		pages.add(collectionPage);
		pages.add(installPage);
		pages.add(downloadingPage);
		for (int i = 0; i < pages.size(); i++)
			((BaseFragment) pages.get(i)).setMainHandler(managerHandler);

		pager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), pages));
		pager.setOffscreenPageLimit(3);
		pager.setOnPageChangeListener(new ManagerPageChangeListener(this));
	}

	/**
	 * @param argument a Bundle with the page index under "fragment" (0 to 2) and "showmenu";
	 *                 null keeps the page shown last
	 */
	public void setArgument(Object argument)
	{
		if (argument instanceof Bundle)
		{
			Bundle bundle = (Bundle) argument;
			pageIndex = Math.max(0, Math.min(2, bundle.getInt("fragment", 0)));
			showMenu = bundle.getBoolean("showmenu", true);
		}
	}

	final View getTab(int index)
	{
		return index == 0 ? collectionTab : (index == 1 ? installTab : downloadingTab);
	}

	/**
	 * A tab with the focus shows its page; otherwise the tab of the page shown gets the focus.
	 */
	final void focusTabBar()
	{
		for (int i = 0; i < 3; i++)
		{
			if (getTab(i).hasFocus())
			{
				showPage(i);
				return;
			}
		}
		if (showMenu)
			ViewUtil.requestFocus(getTab(pageIndex));
	}

	final void showPage(int index)
	{
		pageIndex = index;
		if (pager.getCurrentItem() != index)
			pager.setCurrentItem(index, false);
		updateTabs();
	}

	final void updateTabs()
	{
		for (int i = 0; i < 3; i++)
			getTab(i).setActivated(i == pageIndex);
	}

	/**
	 * Reloads the page shown from the resource manager.
	 */
	public void refreshList()
	{
		if (pager == null)
			return;
		if (pageIndex == 0)
			collectionPage.refresh();
		else if (pageIndex == 1)
			installPage.refresh();
		else
			downloadingPage.refresh();
	}

	@Override
	public void onShow()
	{
		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().setMessageHandler(managerHandler);
		tabBar.setVisibility(showMenu ? View.VISIBLE : View.GONE);
		showPage(pageIndex);
		refreshList();
		if (showMenu)
			ViewUtil.requestFocus(getTab(pageIndex));
		else
			rootView.post(new PageFocusRunnable(this));
	}

	/**
	 * Without the tab bar, the focus goes into the page shown.
	 */
	final void focusPage()
	{
		((BaseFragment) pages.get(pageIndex)).onShow();
	}

	@Override
	public void onHide()
	{
		downloadingPage.stopRefresh();
	}

	@Override
	public void onAttach(Activity activity)
	{
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_game_manager, container, false);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (rootView != null)
		{
			((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		if (AppSettings.enableTouch)
			Log.e("FragmentGameManager", hidden ? "onFragmentPause" : "onFragmentResume");
		if (!hidden)
			onShow();
		else
			onHide();
	}
}
