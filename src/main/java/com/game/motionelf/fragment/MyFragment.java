package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.adapter.ThumbnailAdapter;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;

/**
 * The main page's "my" page: the hall's games installed on the device, then the apps added as games
 * (LocalResourceManager's local games and cfg apps), one card each; a card starts its game. Below
 * them, entries to add an app and to the device, function, user and service screens. Cached as a
 * singleton through getInstance; rootView is kept across recreations.
 */
public class MyFragment extends BaseFragment {
	private static MyFragment instance = null;
	Context context;
	private View rootView = null;
	private TVButton entryButton = null;
	private TVTextView emptyText = null;
	private ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
	ThumbnailAdapter adapter = null;
	private int itemCount = 0;

	private View.OnFocusChangeListener itemFocusListener = new MyItemFocusListener(this);
	private View.OnClickListener itemClickListener = new MyItemClickListener(this);
	private View.OnClickListener entryClickListener = new MyEntryClickListener(this);

	public static MyFragment getInstance() {
		if (instance == null) {
			instance = new MyFragment();
		}
		return instance;
	}

	/**
	 * The tab button that up from the first row of cards goes back to.
	 */
	public void setEntryButton(TVButton button) {
		this.entryButton = button;
		linkEntryButton();
	}

	private void linkEntryButton() {
		if (entryButton == null) {
			return;
		}
		for (int i = 0; i < containers.size(); i++) {
			containers.get(i).setNextFocusUpId(entryButton.getId());
		}
	}

	private void initViews(View main) {
		emptyText = (TVTextView) main.findViewById(R.id.tv_my_empty);
		containers.clear();
		containers.add((TVItemContainer) main.findViewById(R.id.my_item_1));
		containers.add((TVItemContainer) main.findViewById(R.id.my_item_2));
		containers.add((TVItemContainer) main.findViewById(R.id.my_item_3));
		containers.add((TVItemContainer) main.findViewById(R.id.my_item_4));
		containers.add((TVItemContainer) main.findViewById(R.id.my_item_5));
		containers.add((TVItemContainer) main.findViewById(R.id.my_item_6));
		containers.add((TVItemContainer) main.findViewById(R.id.my_item_7));
		containers.add((TVItemContainer) main.findViewById(R.id.my_item_8));
		for (int i = 0; i < containers.size(); i++) {
			containers.get(i).setOnFocusChangeListener(itemFocusListener);
			containers.get(i).setOnClickListener(itemClickListener);
		}
		int[] entries = {R.id.btn_my_add, R.id.btn_my_device, R.id.btn_my_function, R.id.btn_my_user,
				R.id.btn_my_service};
		for (int id : entries) {
			main.findViewById(id).setOnClickListener(entryClickListener);
		}
		adapter = new ThumbnailAdapter(context);
		adapter.setContainers(containers);
		linkEntryButton();
		refresh();
	}

	/**
	 * Shows the local games and the added apps as they are now; the choice stays on the last card
	 * when the list got shorter.
	 */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		LocalResourceManager manager = LocalResourceManager.getInstance();
		manager.loadLauncherActivities();
		manager.loadCfgApps();
		ArrayList games = new ArrayList(manager.localGames);
		games.addAll(manager.cfgApps);
		itemCount = Math.min(games.size(), containers.size());
		adapter.setThumbItems(games);
		if (adapter.selectedIndex >= itemCount) {
			adapter.selectLastVisible();
		}
		emptyText.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The card chosen last, -1 when the page has no game.
	 */
	public int getSelectedIndex() {
		if (adapter == null || itemCount == 0) {
			return -1;
		}
		return adapter.selectedIndex;
	}

	public void focusSelected() {
		adapter.requestFocusOnSelected();
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		if (visible) {
			refresh();
		}
		super.setUserVisibleHint(visible);
	}

	/** Back from another screen (adding an app among them). */
	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.viewpager_main_my, container, false);
			initViews(rootView);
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
