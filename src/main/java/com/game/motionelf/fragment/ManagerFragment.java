package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.ViewUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.stats.LocalResourceManager;

/**
 * The main page's manager page: how many games are downloading, how many packages lie on the
 * storages and how many favourites there are, and the button that opens the game manager's menu.
 * Cached as a singleton through getInstance; rootView is kept across recreations.
 */
public class ManagerFragment extends BaseFragment {
	private static ManagerFragment instance = null;
	Context context;
	private View rootView = null;
	private TVButton entryButton = null;
	TVButton managerButton = null;
	private TVTextView downloadingText = null;
	private TVTextView installText = null;
	private TVTextView collectionText = null;

	private View.OnClickListener clickListener = new ManagerClickListener(this);

	public static ManagerFragment getInstance() {
		if (instance == null) {
			instance = new ManagerFragment();
		}
		return instance;
	}

	/**
	 * The tab button that up from the page goes back to.
	 */
	public void setEntryButton(TVButton button) {
		this.entryButton = button;
		if (managerButton != null) {
			managerButton.setNextFocusUpId(button.getId());
		}
	}

	private void initViews(View main) {
		managerButton = (TVButton) main.findViewById(R.id.main_manager_manager);
		managerButton.setOnClickListener(clickListener);
		if (entryButton != null) {
			managerButton.setNextFocusUpId(entryButton.getId());
		}
		downloadingText = (TVTextView) main.findViewById(R.id.tv_manager_downloading);
		installText = (TVTextView) main.findViewById(R.id.tv_manager_install);
		collectionText = (TVTextView) main.findViewById(R.id.tv_manager_collection);
	}

	/**
	 * Counts again what the manager holds.
	 */
	public void refresh() {
		if (rootView == null) {
			return;
		}
		LocalResourceManager manager = LocalResourceManager.getInstance();
		downloadingText.setText(String.format(getResources().getString(R.string.hall_manager_downloading),
				manager.getDownloadTasks().size()));
		installText.setText(String.format(getResources().getString(R.string.hall_manager_install),
				manager.localFiles.size()));
		collectionText.setText(String.format(getResources().getString(R.string.hall_manager_collection),
				manager.getCollections().size()));
	}

	public boolean canFocusContent() {
		return managerButton != null && managerButton.getVisibility() == View.VISIBLE;
	}

	public void focusContent() {
		ViewUtil.requestFocus(managerButton);
	}

	/**
	 * Asks the main page to pop up the game manager's menu.
	 */
	void openManagerMenu() {
		if (mainHandler != null) {
			mainHandler.sendEmptyMessage(2);
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		if (visible) {
			refresh();
		}
		super.setUserVisibleHint(visible);
	}

	@Override
	public void onAttach(Activity activity) {
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.viewpager_main_manager, container, false);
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
