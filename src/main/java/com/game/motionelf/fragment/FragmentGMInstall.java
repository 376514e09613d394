package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.adapter.VideoItemAdapter;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;

/**
 * The game manager's page of packages: the .apk, .mpk and .dpk files the resource manager found on
 * the storages, one card each. A card installs its package, or starts the game once installed
 * (up key, or its upper button), or asks to delete the file (down key, or its lower button).
 */
public class FragmentGMInstall extends BaseFragment {
	Context context;
	private View rootView = null;
	private TVTextView emptyText = null;
	private VideoItemAdapter adapter = null;
	private ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
	private int itemCount = 0;

	private View.OnFocusChangeListener itemFocusListener = new InstallItemFocusListener(this);
	private View.OnKeyListener itemKeyListener = new InstallItemKeyListener(this);
	private View.OnClickListener itemClickListener = new InstallItemClickListener(this);

	private void initViews(View main) {
		emptyText = (TVTextView) main.findViewById(R.id.tv_gm_empty);
		emptyText.setText(R.string.hall_install_empty);
		main.findViewById(R.id.iv_left_arrow).setVisibility(View.INVISIBLE);
		int[] ids = {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6,
				R.id.item_7, R.id.item_8, R.id.item_9, R.id.item_10, R.id.item_11, R.id.item_12};
		containers.clear();
		for (int i = 0; i < ids.length; i++) {
			TVItemContainer container = (TVItemContainer) main.findViewById(ids[i]);
			container.setOnFocusChangeListener(itemFocusListener);
			container.setOnKeyListener(itemKeyListener);
			container.setOnClickListener(itemClickListener);
			containers.add(container);
		}
		adapter = new VideoItemAdapter(context);
		adapter.setContainers(containers);
	}

	public VideoItemAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Shows the packages as the resource manager has them now.
	 */
	public void refresh() {
		if (adapter == null) {
			return;
		}
		ArrayList files = new ArrayList(LocalResourceManager.getInstance().localFiles);
		itemCount = Math.min(files.size(), containers.size());
		adapter.setVideoItems(files);
		if (adapter.selectedIndex >= itemCount) {
			adapter.selectLastVisible();
		}
		emptyText.setVisibility(itemCount == 0 ? View.VISIBLE : View.GONE);
	}

	/**
	 * The card chosen last, or the tab when there is no package.
	 */
	public void focusContent() {
		if (adapter == null) {
			return;
		}
		if (itemCount > 0) {
			focusable = true;
			adapter.requestFocusOnSelected();
		} else if (mainHandler != null) {
			mainHandler.sendEmptyMessage(0);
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
		if (visible) {
			refresh();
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
