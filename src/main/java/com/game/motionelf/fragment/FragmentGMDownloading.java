package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.adapter.DownloadItemAdapter;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;

/**
 * The game manager's downloads page: a card for each download task with its progress, refreshed
 * every second while the page shows. On a card, up chooses pause/resume and down chooses cancel;
 * the centre key does what is chosen. handler is the game manager's handler; retryHandler waits
 * (100) for the tasks before the focus goes into the page.
 */
public class FragmentGMDownloading extends BaseFragment {
	Context context;
	private View rootView = null;
	int retryCount = 0;
	int focusState = 0;
	int columnIndex = 0;
	boolean focusTabAfterScroll = false;
	Handler handler = null;
	Handler retryHandler = new DownloadHandler(this);
	ImageView leftArrow = null;
	ImageView rightArrow = null;
	int pageType = 0;
	boolean tabFocused = false;
	TVTextView tabTitle = null;
	private HorizontalScrollView scrollView = null;
	private TVTextView emptyText = null;
	private DownloadItemAdapter adapter = null;
	private ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
	private Handler refreshHandler = new Handler();
	private Runnable refreshTask = new DownloadRefreshRunnable(this);

	private View.OnClickListener clickListener = new DownloadClickListener(this);
	private View.OnKeyListener keyListener = new DownloadKeyListener(this);
	private View.OnFocusChangeListener itemFocusListener = new DownloadItemFocusListener(this);

	@Override
	public void setMainHandler(Handler handler) {
		super.setMainHandler(handler);
		this.handler = handler;
	}

	private void initViews(View main) {
		scrollView = (HorizontalScrollView) main.findViewById(R.id.hsv_gm_list);
		leftArrow = (ImageView) main.findViewById(R.id.iv_left_arrow);
		rightArrow = (ImageView) main.findViewById(R.id.iv_right_arrow);
		emptyText = (TVTextView) main.findViewById(R.id.tv_gm_empty);
		emptyText.setText(R.string.hall_download_empty);
		int[] ids = {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6,
				R.id.item_7, R.id.item_8, R.id.item_9, R.id.item_10, R.id.item_11, R.id.item_12};
		containers.clear();
		for (int i = 0; i < ids.length; i++) {
			TVItemContainer container = (TVItemContainer) main.findViewById(ids[i]);
			container.setOnClickListener(clickListener);
			container.setOnKeyListener(keyListener);
			container.setOnFocusChangeListener(itemFocusListener);
			containers.add(container);
		}
		adapter = new DownloadItemAdapter(context);
		adapter.setContainers(containers);
	}

	public DownloadItemAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Binds the tasks as they are now and, while the page shows, comes back in a second.
	 */
	public void refresh() {
		refreshHandler.removeCallbacks(refreshTask);
		if (adapter == null) {
			return;
		}
		adapter.setDownloadItems(new ArrayList(LocalResourceManager.getInstance().getDownloadTasks()));
		emptyText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		if (adapter.selectedIndex >= adapter.getCount()) {
			adapter.setSelectedIndex(Math.max(0, adapter.getCount() - 1));
		}
		updateArrows();
		if (rootView.isShown() && getUserVisibleHint()) {
			refreshHandler.postDelayed(refreshTask, 1000);
		}
	}

	public void stopRefresh() {
		refreshHandler.removeCallbacks(refreshTask);
	}

	/**
	 * The arrows tell there are more cards to the left or to the right of those shown.
	 */
	private void updateArrows() {
		int scrollX = scrollView.getScrollX();
		int width = scrollView.getWidth();
		columnIndex = width > 0 ? scrollX / width : 0;
		if (scrollX > 0) {
			leftArrow.setVisibility(View.VISIBLE);
			leftArrow.post(new DownloadingLeftIconTask(this));
		} else {
			leftArrow.post(new LeftArrowHider(this));
		}
		if (scrollView.getChildAt(0).getWidth() > scrollX + width) {
			rightArrow.setVisibility(View.VISIBLE);
			rightArrow.post(new DownloadingRightIconTask(this));
		} else {
			rightArrow.post(new RightArrowHider(this));
		}
	}

	/**
	 * The tab of the page shows whether it has the focus; a focused tab also shows the page.
	 */
	public void showTabFocus(boolean focus) {
		tabTitle.setActivated(focus);
		if (focus && handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Loads the tasks, waiting a few times for them, then gives the focus to the card chosen
	 * last, or to the tab when there is no download.
	 */
	public void retryLoad() {
		retryCount--;
		refresh();
		if (adapter.getCount() > 0) {
			retryCount = 0;
			adapter.requestFocusOnSelected();
		} else {
			retryHandler.sendEmptyMessageDelayed(100, 500);
		}
	}

	@Override
	public void onShow() {
		if (adapter == null) {
			return;
		}
		retryCount = 3;
		retryHandler.sendEmptyMessage(100);
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if (visible) {
			refresh();
		} else {
			stopRefresh();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_gm_list, container, false);
			initViews(rootView);
			refresh();
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopRefresh();
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = null;
		}
	}
}
