/*
 * Hosts the main screen: a header with a clock and status icons above a ViewPager of three tab
 * pages, switched by three tab buttons. initMainViews wires the buttons' focus order and
 * listeners, builds the pages (ending on tab 1), then binds the header views. onShow installs
 * pageHandler on the activity, sets or restores focus and starts a one-second clock timer; onHide
 * stops the clock and the heartbeat and status checkers. Those checkers are created lazily, held
 * in fields and nulled on stop, so the next start builds fresh ones.
 */
package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVRelativeLayout;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.FragmentTabAdapter;
import com.game.motionelf.task.HeartbeatChecker;
import com.game.motionelf.task.StatusChecker;
import com.velverex.AppSettings;
import com.velverex.DeviceState;
import com.common.util.ViewUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

public class FragmentMainPage extends BaseFragment
{
	private static FragmentMainPage instance = null;

	private boolean initialized2 = false;
	private ImageView loadingView = null;
	ViewPager pager = null;// 主要页面

	private TVRelativeLayout headerLayout = null;
	TVButton myButton = null; // 我的
	TVButton promotionButton = null; // 游戏中心
	TVButton managerButton = null; // 游戏管理
	TVButton helpButton = null;
	Context context = null;

	private View rootView = null;
	private View contentView = null;

	/**
	 * List order is the pager order: index 0 is my, 1 is promotion, 2 is manager. selectTab's
	 * casts and focusCurrentPage depend on it.
	 */
	ArrayList fragments = new ArrayList();
	private boolean firstShow = true;
	Handler pageHandler = new MainMessageHandler(this);
	private View focusView = null;

	private HeartbeatChecker heartbeatTask = null;
	private StatusChecker statusTask = null;

	private View.OnFocusChangeListener focusListener = new TabFocusListener(this);
	private View.OnClickListener clickListener = new TabClickListener(this);
	public OnPageChangeListener pageListener = new PageChangeListener(this);

	/**
	 * scheduleHeartbeat uses these to retry after 2 s while the page is not in front.
	 */
	public Handler delayHandler = new Handler();
	public Runnable delayedTask = new TabSelectRunnable(this);
	private Handler heartbeatHandler = new MainMenuHandler(this);
	private Handler deviceHandler = new TabMessageHandler(this);

	// Icons
	private ImageView loginIcon = null;
	private ImageView deviceIcon = null;
	private ImageView handleIcon = null;
	private ImageView wifiIcon = null;
	private ImageView bluetoothIcon = null;
	private TVTextView timeView = null;
	public Timer clockTimer = null;

	Handler uiHandler = new RefreshHandler(this);

	private void initMainViews(View view)
	{
		bindRootClick(view);
		loadingView = (ImageView) view.findViewById(R.id.iv_loading);
		pager = (ViewPager) view.findViewById(R.id.vp_main_page);

		headerLayout = (TVRelativeLayout) view.findViewById(R.id.layout_content);

		// 促销按钮
		promotionButton = (TVButton) view.findViewById(R.id.btn_main_page_promotion);
		promotionButton.setOnKeyListener(new PromotionKeyListener(this));
		// Promotion gets the first focus, matching selectTab(1) in setupPages.
		promotionButton.requestFocus();

		myButton = (TVButton) view.findViewById(R.id.btn_main_page_my);

		managerButton = (TVButton) view.findViewById(R.id.btn_main_page_manager);
		managerButton.setNextFocusDownId(R.id.main_manager_manager);

		helpButton = (TVButton) view.findViewById(R.id.btn_main_handle_help);

		// 控制按钮间的焦点转移
		myButton.setNextFocusRightId(promotionButton.getId());
		myButton.setOnKeyListener(new MyKeyListener(this));
		// Left and right neighbours form the chain my, promotion, manager; help gets no focus
		// links here, only a click listener.
		promotionButton.setNextFocusLeftId(myButton.getId());
		promotionButton.setNextFocusRightId(managerButton.getId());
		managerButton.setNextFocusLeftId(promotionButton.getId());
		managerButton.setOnKeyListener(new ManagerKeyListener(this));

		TVTextView topFloatArrow = (TVTextView) view.findViewById(R.id.tv_main_up_arrow);
		topFloatArrow.setOnKeyListener(new UpArrowKeyListener(this));

		promotionButton.setOnFocusChangeListener(focusListener);
		promotionButton.setOnClickListener(clickListener);
		myButton.setOnFocusChangeListener(focusListener);
		myButton.setOnClickListener(clickListener);
		managerButton.setOnFocusChangeListener(focusListener);
		managerButton.setOnClickListener(clickListener);
		helpButton.setOnClickListener(clickListener);

		// 设置页面
		setupPages();
		onPageSetup();
		onPagesReady();
		// 初始化头部
		initHeader(view);
	}

	/**
	 * Activates exactly one of the three tabs; any other view, such as helpButton, changes
	 * nothing.
	 */
	void updateTabState(View target)
	{
		if (target == promotionButton)
		{
			promotionButton.setActivated(true);
			myButton.setActivated(false);
			managerButton.setActivated(false);
		}
		else if (target == myButton)
		{
			promotionButton.setActivated(false);
			myButton.setActivated(true);
			managerButton.setActivated(false);
		}
		else if (target == managerButton)
		{
			promotionButton.setActivated(false);
			myButton.setActivated(false);
			managerButton.setActivated(true);
		}
	}

	/**
	 * Each valid index refreshes its page (promotion requests a load), animates the pager to it
	 * and marks its tab. Indexes outside 0 to 2 are ignored.
	 */
	private void selectTab(int index)
	{
		if (index == 0)
		{
			MyFragment frag = (MyFragment) fragments.get(index);
			frag.refresh();
			pager.setCurrentItem(0, true);
			updateTabState(myButton);
		}
		else if (index == 1)
		{
			PromotionFragment frag = (PromotionFragment) fragments.get(index);
			frag.requestLoad();
			pager.setCurrentItem(1, true);
			updateTabState(promotionButton);
		}
		else if (index == 2)
		{
			ManagerFragment frag = (ManagerFragment) fragments.get(index);
			frag.refresh();
			pager.setCurrentItem(2, true);
			updateTabState(managerButton);
		}
	}

	private View getFocusView()
	{
		return focusView;
	}

	private void setupPages()
	{
		// Cleared first so that repeated setup never holds duplicate pages.
		fragments.clear();

		// 我的
		MyFragment myFragment = MyFragment.getInstance();
		// Each page is the shared getInstance object and is given pageHandler and its entry
		// button, so its messages reach this fragment.
		fragments.add(myFragment);
		myFragment.setMainHandler(pageHandler);
		myFragment.setEntryButton(myButton);

		// 游戏中心
		PromotionFragment promoFrag = PromotionFragment.getInstance();
		fragments.add(promoFrag);
		promoFrag.setMainHandler(pageHandler);
		promoFrag.setTopView(promotionButton);

		// 应用管理
		ManagerFragment managerFrag = ManagerFragment.getInstance();
		fragments.add(managerFrag);
		managerFrag.setMainHandler(pageHandler);
		managerFrag.setEntryButton(managerButton);

		FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(pageListener);
		// A limit of 4 is above the three pages, so every page stays alive once it has been built.
		pager.setOffscreenPageLimit(4);

		selectTab(1);
	}

	final void stopStatusTask()
	{
		if (statusTask != null)
		{
			statusTask.stop();
			statusTask = null;
		}
	}

	final void stopHeartbeatTask()
	{
		if (heartbeatTask != null)
		{
			heartbeatTask.stop();
			heartbeatTask = null;
		}
	}

	// ============ Fragment ==================
	@Override
	public void onShow()
	{
		// With resumeState 1 the recorded focusView is restored; otherwise focus goes back to
		// promotion, unless firstShow is set.
		if (resumeState == 1)
			restoreFocus();
		else if (!firstShow)
			ViewUtil.requestFocus(promotionButton);

		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().setMessageHandler(pageHandler);

		// Help is shown when orientationMode is not 1; this method never hides it.
		if (AppSettings.orientationMode != 1)
		{
			helpButton.setVisibility(View.VISIBLE);
		}

		startClock();
	}

	/**
	 * Maps a page number to a pager index and a focus target: 1 goes to promotion, 0 to my, and 3
	 * sets pager index 3 with managerButton; other numbers do nothing. Focus is only recorded here
	 * and is applied later by restoreFocus.
	 */
	public void showPage(int page)
	{
		if (page == 1)
		{
			setPageIndex(1);
			setFocusView(promotionButton);
		}
		else if (page == 0)
		{
			setPageIndex(0);
			setFocusView(myButton);
		}
		else if (page == 3)
		{
			setPageIndex(3);
			setFocusView(managerButton);
		}
	}

	public void setFocusView(View v)
	{
		focusView = v;
	}

	@Override
	public void onHide()
	{
		stopHeartbeat();
		stopStatusPolling();
		stopClock();
	}

	/**
	 * Jumps without animation and, unlike selectTab, does not refresh the page.
	 */
	public void setPageIndex(int index)
	{
		pager.setCurrentItem(index, false);
	}

	public void bindRootClick(View contentView)
	{
		View rootView = contentView.findViewById(R.id.layout_root);
		rootView.setOnClickListener(new RootClickListener(this));
	}

	public void restoreFocus()
	{
		if (AppSettings.enableTouch)
		{
			Log.e("isFromBack", "isFromBack = :" + this.toString() + "" + resumeState);
		}

		// Focus is restored only when a sub handler has been set and setFocusView has recorded a
		// view.
		if (subHandler != null)
		{
			View v = getFocusView();
			if (v != null)
				ViewUtil.requestFocus(v);
		}
	}

	/**
	 * 0 shows the off image and 1 the on image; other values leave the icon as it is. The wifi and
	 * bluetooth setters follow the same rule.
	 */
	public void setDeviceIcon(int ison)
	{
		if (deviceIcon != null)
		{
			if (ison == 0)
				deviceIcon.setBackgroundResource(R.drawable.main_icon_device_off);
			else if (ison == 1)
				deviceIcon.setBackgroundResource(R.drawable.main_icon_device_on);
		}
	}

	/**
	 * Header icons stay null until this runs, and each icon setter checks for null, so header
	 * updates made before this change nothing.
	 */
	public void initHeader(View contentView)
	{
		timeView = (TVTextView) contentView.findViewById(R.id.tv_main_header_time);
		loginIcon = (ImageView) contentView.findViewById(R.id.main_header_login);
		deviceIcon = (ImageView) contentView.findViewById(R.id.main_header_device);
		handleIcon = (ImageView) contentView.findViewById(R.id.main_header_handle);
		wifiIcon = (ImageView) contentView.findViewById(R.id.main_header_wifi);
		bluetoothIcon = (ImageView) contentView.findViewById(R.id.main_header_bluetooth);
	}

	public void postDelayedInit()
	{
		// Posts a PageSelectRunnable after 500 ms on a Handler for the calling thread's looper.
		new Handler().postDelayed(new PageSelectRunnable(this), 500);
	}

	public void setBluetoothIcon(int ison)
	{
		if (bluetoothIcon != null)
		{
			if (ison == 0)
				bluetoothIcon.setBackgroundResource(R.drawable.main_icon_bluetooth_off);
			else if (ison == 1)
				bluetoothIcon.setBackgroundResource(R.drawable.main_icon_bluetooth_on);
		}
	}

	public int getPageIndex()
	{
		return pager.getCurrentItem();
	}

	// 0-异常，1-关闭，2-开启，3-等待
	public void setHandleIcon(int handleState)
	{
		if (handleIcon != null)
			if (handleState == 0)
				handleIcon.setBackgroundResource(R.drawable.main_icon_handle_crash);
			else if (handleState == 1)
				handleIcon.setBackgroundResource(R.drawable.main_icon_handle_off);
			else if (handleState == 2)
				handleIcon.setBackgroundResource(R.drawable.main_icon_handle_on);
			else if (handleState == 3)
				handleIcon.setBackgroundResource(R.drawable.main_icon_handle_wait);
	}

	public void showDefaultPage()
	{
		// Moves to page 1 without animation, then focuses the matching tab button.
		pager.setCurrentItem(1, false);
		focusCurrentPage();
	}

	public void setWifiIcon(int ison)
	{
		if (wifiIcon != null)
		{
			if (ison == 0)
				wifiIcon.setBackgroundResource(R.drawable.main_icon_wifi_off);
			else if (ison == 1)
				wifiIcon.setBackgroundResource(R.drawable.main_icon_wifi_on);
		}
	}

	public int getInitialPage()
	{
		return 0;
	}

	public void refocusCurrent()
	{
		focusCurrentPage();
	}

	public void showMyPage()
	{
		setPageIndex(0);
		setFocusView(myButton);
	}

	public void showManagerPage()
	{
		setPageIndex(2);
		setFocusView(managerButton);
	}

	/**
	 * Focuses the tab button for the pager's current index; indexes other than 0 to 2 leave focus
	 * unchanged.
	 */
	public void focusCurrentPage()
	{
		int index = pager.getCurrentItem();
		switch (index)
		{
		case 0:
			ViewUtil.requestFocus(myButton);
			break;
		case 1:
			ViewUtil.requestFocus(promotionButton);
			break;
		case 2:
			ViewUtil.requestFocus(managerButton);
			break;
		}
	}

	public void onPagesReady()
	{

	}

	public void startStatusTask()
	{
		// Reuses a live checker. A stopped one was nulled, so a new one is built from rootView and
		// deviceHandler.
		if (statusTask == null)
			statusTask = new StatusChecker(context, rootView, deviceHandler);
		statusTask.start();
	}

	public void stopStatusPolling()
	{
		stopStatusTask();
	}

	public void onPageSetup()
	{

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
		// onDestroyView nulls rootView, so a later onCreateView inflates and wires the whole page
		// again, including setupPages.
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_main_page, container, false);
			initMainViews(rootView);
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

		// 释放view资源
		if (rootView != null)
		{
			// The view is removed from its container before the reference is dropped.
			ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
			parentViewGroup.removeView(rootView);
			rootView = null;
		}
	}
	
	 @Override  
	 public void onDetach() { 
	     super.onDetach();  
	     try {  
	         // Uses reflection to set the support Fragment's private mChildFragmentManager field
	         // to null after detach. A missing or inaccessible field is rethrown as a
	         // RuntimeException, so detach itself then fails.
	         Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");  
	         childFragmentManager.setAccessible(true);  
	         childFragmentManager.set(this, null);  
	   
	     } catch (NoSuchFieldException e) {  
	         throw new RuntimeException(e);  
	     } catch (IllegalAccessException e) {  
	         throw new RuntimeException(e);  
	     }  
	 }
	
	@Override
	public void onHiddenChanged(boolean hidden)
	{
		if (!hidden)
		{
			if (AppSettings.enableTouch)
			{
				Log.e("FragmentMainPage", "onFragmentResume");
			}
			onShow();
		}
		else
		{
			if (AppSettings.enableTouch)
			{
				Log.e("FragmentMainPage", "onFragmentPause");
			}
			onHide();
		}
	}

	public void startHeartbeat()
	{
		// Builds the checker on first use, then starts it.
		if (heartbeatTask == null)
			heartbeatTask = new HeartbeatChecker(context, rootView, heartbeatHandler);
		heartbeatTask.start();
	}

	public void startHeartbeatLater()
	{
		// Uses the same lazy creation, but hands off to scheduleHeartbeat instead of start.
		if (heartbeatTask == null)
			heartbeatTask = new HeartbeatChecker(context, rootView, heartbeatHandler);
		scheduleHeartbeat();
	}

	// 页面在前台时发送心跳，否则稍后重试
	public void scheduleHeartbeat()
	{
		// A heartbeat is sent only when the activity exists, is on top and this fragment is
		// visible; a HeartbeatDelayRunnable then follows after 600 ms. Otherwise delayedTask is
		// posted for 2000 ms. heartbeatTask must be non-null here, which startHeartbeatLater
		// ensures.
		if (ActivityMotionelf.getInstance() != null && ActivityMotionelf.getInstance().isTopActivity() && isVisible())
		{
			heartbeatTask.sendHeartbeat();
			delayHandler.postDelayed(new HeartbeatDelayRunnable(this), 600L);
		}
		else
		{
			delayHandler.postDelayed(delayedTask, 2000L);
		}
	}

	public void stopHeartbeat()
	{
		stopHeartbeatTask();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		// The visibility hint drives onShow or onHide before the superclass records it, so
		// toggling the hint starts or stops the clock and checkers.
		if (isVisibleToUser)
			onShow();
		else
			onHide();

		super.setUserVisibleHint(isVisibleToUser);
	}

	public void startClock()
	{
		// Only one timer runs; a second start while clockTimer is set does nothing. ClockTask runs
		// at once and then every 1000 ms on the timer's own thread.
		if (clockTimer == null)
		{
			clockTimer = new Timer("TIME_UPDATE");
			clockTimer.scheduleAtFixedRate(new ClockTask(this), 0, 1000);
		}
	}

	// 结束定时任务时timer清空
	public void stopClock()
	{
		if (clockTimer != null)
		{
			// A cancelled Timer cannot be scheduled again, so the field is nulled to let
			// startClock create a new one.
			clockTimer.cancel();
			clockTimer = null;
		}
	}

	/**
	 * Refreshes the clock text and the four status icons from global state. For example, driver 2
	 * with x9 at 0 gives handle code 1, the off image; storage and network use 1 for on and treat
	 * any other value as off.
	 */
	public void updateHeader()
	{
		// Formats local time as 24-hour hours and minutes, such as 09:05; the text is skipped
		// while timeView is still null.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		String currentTime = sdf.format(new Date(System.currentTimeMillis()));
		if (timeView != null)
			timeView.setText(currentTime);

		// device state
		setDeviceIcon((AppSettings.storageState == 1) ? 1 : 0);

		// Negative driver status shows crash, 0 shows wait; a running driver shows on only when
		// the pad (x9) is connected.
		if (DeviceState.driver < 0)
			setHandleIcon(0);
		else if (DeviceState.driver == 0)
			setHandleIcon(3);
		else if (DeviceState.x9 == 1)
			setHandleIcon(2);
		else
			setHandleIcon(1);

		// wifi state
		setWifiIcon((AppSettings.networkState == 1) ? 1 : 0);

		// bluetooth
		if (ActivityMotionelf.getInstance() != null)
			setBluetoothIcon(ActivityMotionelf.getInstance().isBluetoothReady() ? 1 : 0);
	}
}
