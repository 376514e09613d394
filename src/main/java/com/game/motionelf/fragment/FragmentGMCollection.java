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

import com.common.util.ViewUtil;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.adapter.CollectionItemAdapter;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;

/**
 * The game manager's favourites page: a row of cards, four to a page, of the games the user added
 * from their detail pages. A card opens the game; the cancel button under it (down key) asks to
 * remove the favourite. handler is the game manager's handler; dataHandler takes the reload
 * answer (10) and the way back to the tab (100).
 */
public class FragmentGMCollection extends BaseFragment {
	Context context;
	private View rootView = null;
	View clickedView = null;
	boolean focusTabAfterScroll = false;
	Handler handler = null;
	Handler dataHandler = new CollectionHandler(this);
	int scrollPosition = 0;
	int currentPage = 0;
	ImageView leftIcon = null;
	private HorizontalScrollView scrollView = null;
	private TVTextView emptyText = null;
	private CollectionItemAdapter adapter = null;
	private ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
	private boolean loaded = false;

	private View.OnClickListener clickListener = new CollectionClickListener(this);
	private View.OnKeyListener keyListener = new CollectionKeyListener(this);
	private View.OnFocusChangeListener itemFocusListener = new CollectionItemFocusListener(this);

	@Override
	public void setMainHandler(Handler handler) {
		super.setMainHandler(handler);
		this.handler = handler;
	}

	private void initViews(View main) {
		scrollView = (HorizontalScrollView) main.findViewById(R.id.hsv_gm_list);
		leftIcon = (ImageView) main.findViewById(R.id.iv_left_arrow);
		emptyText = (TVTextView) main.findViewById(R.id.tv_gm_empty);
		emptyText.setText(R.string.hall_collection_empty);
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
		adapter = new CollectionItemAdapter(context);
		adapter.setContainers(containers);
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void loadItems() {
		if (adapter != null) {
			adapter.setCollectionItems(LocalResourceManager.getInstance().getCollections());
		}
	}

	/**
	 * Shows the hint of an empty list and keeps the page shown on a card that is still there.
	 */
	public void updateViews() {
		if (adapter == null) {
			return;
		}
		emptyText.setVisibility(loaded && adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
		if (currentPage * CollectionItemAdapter.PAGE_SIZE >= adapter.getCount() && currentPage > 0) {
			showPageOf(adapter.getCount() - 1);
		}
	}

	public void refresh() {
		setLoaded(true);
		loadItems();
		updateViews();
	}

	/**
	 * Scrolls so the page of the card at position shows; the left arrow tells there is more on
	 * the left.
	 */
	final void showPageOf(int position) {
		int page = Math.max(0, position) / CollectionItemAdapter.PAGE_SIZE;
		if (page == 0) {
			scrollToStart();
			return;
		}
		currentPage = page;
		scrollPosition = containers.get(page * CollectionItemAdapter.PAGE_SIZE).getLeft();
		scrollView.smoothScrollTo(scrollPosition, 0);
		leftIcon.setImageResource(R.drawable.cate_icon_left_normal);
		leftIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Back to the first page; when the way back to the tab was asked for, the tab gets the focus
	 * then.
	 */
	public void scrollToStart() {
		currentPage = 0;
		scrollPosition = 0;
		scrollView.scrollTo(0, 0);
		leftIcon.post(new HideCollectionIconTask(this));
		if (focusTabAfterScroll) {
			focusTabAfterScroll = false;
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * The card chosen last, or the tab when there is no favourite.
	 */
	public void focusContent() {
		if (adapter == null) {
			return;
		}
		if (adapter.getCount() > 0) {
			View view = clickedView != null && clickedView.getVisibility() == View.VISIBLE ? clickedView
					: adapter.getContainer(0);
			ViewUtil.requestFocus(view);
		} else if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onShow() {
		refresh();
		focusContent();
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		if (visible && adapter != null) {
			refresh();
			dataHandler.sendEmptyMessage(100);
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
		if (rootView != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = null;
		}
	}
}
