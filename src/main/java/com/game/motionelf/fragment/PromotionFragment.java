/*
 * Promotion page of the main pager, kept as one lazily created instance. Its views are inflated
 * once and wired to this package's listener classes, with a hand-set D-pad focus map between the
 * side buttons and two rows of item containers. Data moves from AppDataCache into a
 * PromotionAdapter of four containers and an EntryAdapter of two, gated by loadState and
 * RequestState.recommendGamesState; until the adapters exist, loads retry every 2000 ms through
 * uiHandler and LoadRunnable. Showing the page registers promotionHandler with mainHandler, so a
 * get_re_games response can start a reload.
 */
package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.velverex.AppSettings;
import com.common.util.ViewUtil;
import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.RequestState;
import com.game.motionelf.adapter.PromotionAdapter;
import com.game.motionelf.stats.LocalResourceManager;
import com.game.motionelf.model.PromotionData;
import com.game.motionelf.model.PromotionEntry;

import java.util.ArrayList;

public class PromotionFragment extends BaseFragment {
	/**
	 * Set only by getInstance.
	 */
	private static PromotionFragment instance = null;
	/**
	 * Set in onAttach; initViews, the adapters and updateButtonIcons read it, so the fragment must
	 * be attached before its views are created.
	 */
	Context context;
	private View rootView = null;
	/**
	 * 0 lets a load run; set to 1 once line-one items are applied, and back to 0 by resetLoadState
	 * before PromotionDataHandler reloads.
	 */
	private int loadState = 0;
	private TVTextView versionText = null;

	/**
	 * Passed to mainHandler as the obj of message 1 in onShow and requestLoad.
	 */
	Handler promotionHandler = new PromotionDataHandler(this);
	private Handler handlerA = null;
	private Handler handlerB = null;
	private Handler emptyHandler = new EmptyHandler(this);
	/**
	 * Bound to the looper of the thread that builds the fragment; in this class it only carries
	 * LoadRunnable, so clearing it cancels exactly the pending retry.
	 */
	private Handler uiHandler = new Handler();
	public Runnable loadRunnable = new LoadRunnable(this);
	/**
	 * Side buttons set in initViews; the listeners tell them apart by identity.
	 */
	View btnAll = null;
	View btnTvView = null;
	View btnSearchView = null;
	private OnKeyListener rightKeyListener = new RightKeyListener(this);
	private OnKeyListener leftKeyListener = new LeftKeyListener(this);

	/**
	 * The six item containers, found in initViews to build the focus map: four in line one, two in
	 * line two.
	 */
	public View gameLine1Item0 = null;
	public View gameLine1Item1 = null;
	public View gameLine1Item2 = null;
	public View gameLine1Item3 = null;
	public View gameLine2Item0 = null;
	public View gameLine2Item1 = null;

	private PromotionAdapter gameLineOneAdapter;
	private com.game.motionelf.adapter.EntryAdapter gameLineTwoAdapter;
	/**
	 * Holds a GameLineOneClickListener, which reads an EntryViewTag, and is attached to the two
	 * line-two containers.
	 */
	private OnClickListener gameLineTwoListener = new GameLineOneClickListener(
			this);

	public View pager = null;

	/**
	 * Holds a GameLineTwoClickListener, which reads a PromotionHolder, and is attached to the four
	 * line-one containers.
	 */
	private OnClickListener gameLineOneListener = new GameLineTwoClickListener(
			this);

	/**
	 * Must be set through setTopView before onCreateView, because initViews reads its id for the
	 * up-focus targets.
	 */
	private View topView = null;

	/**
	 * Creates the instance on the first call and returns that same one on every later call.
	 */
	public static PromotionFragment getInstance() {
		if (instance == null) {
			instance = new PromotionFragment();
		}
		return instance;
	}
	
	public OnFocusChangeListener focusListener = new FocusChangeListener(this);

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Shared by all three side buttons.
	 */
	public OnClickListener clickListener = new ButtonClickListener(this);
	
	/**
	 * Fades v in (alpha 0 to 1) when flag is true and out (1 to 0) otherwise, over 500 ms; both
	 * branches first bring v to the front. fillAfter keeps the final alpha, so a hint stays hidden
	 * after fading out.
	 */
	final void animateFocus(View v, boolean flag){
		if(flag){
			v.bringToFront();
			AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
			animation.setFillAfter(true);
			animation.setDuration(500L);
			v.startAnimation(animation);
		} else {
			v.bringToFront();
			AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
			animation.setFillAfter(true);
			animation.setDuration(500L);
			v.startAnimation(animation);
		}
	}

	/**
	 * Binds the four line-one containers to a new PromotionAdapter in layout order, so adapter
	 * slot i is icon_gameline1_i, and gives each container gameLineOneListener.
	 */
	private void initGameLineOne(View rootView) {
		gameLineOneAdapter = new PromotionAdapter(this.context);
		ArrayList<TVItemContainer> list = new ArrayList<TVItemContainer>();
		list.add((TVItemContainer) rootView
				.findViewById(R.id.icon_gameline1_0));
		list.add((TVItemContainer) rootView
				.findViewById(R.id.icon_gameline1_1));
		list.add((TVItemContainer) rootView
				.findViewById(R.id.icon_gameline1_2));
		list.add((TVItemContainer) rootView
				.findViewById(R.id.icon_gameline1_3));
		for (int i = 0; i < list.size(); i++) {
			((TVItemContainer) list.get(i))
					.setOnClickListener(gameLineOneListener);
		}
		gameLineOneAdapter.setContainers(list);
	}

	/**
	 * Registers promotionHandler with mainHandler as message 1, records the page start under a
	 * fixed page label, then tries a load, which returns early unless the state checks pass.
	 */
	@Override
	public void onShow() {
		Message message = new Message();
		message.what = 1;
		message.obj = promotionHandler;
		mainHandler.sendMessage(message);
		LocalResourceManager.getInstance().recordPageStart("推荐", new String[0]);
		loadPromotionData();
	}
	/**
	 * Hint labels that FocusChangeListener fades; set in initViews.
	 */
	TVTextView hintAndroidGame;
	TVTextView hintTvGame;
	
	/**
	 * Finds and wires the page's views, then builds the focus map and both adapters. It needs
	 * context from onAttach, topView from setTopView, and rootView already assigned, because the
	 * line initialisers search rootView rather than main.
	 */
	public void initViews(View main) {
		versionText = (TVTextView) main.findViewById(R.id.tv_gm_name);
		versionText.setText("V"+FileUtils.getVersionName(context));
		btnAll = main.findViewById(R.id.btn_main_all);
		btnAll.setOnClickListener(clickListener);
		btnAll.setOnFocusChangeListener(focusListener);
		hintAndroidGame = (TVTextView) main.findViewById(R.id.tv_hint_android_game);
		hintTvGame = (TVTextView) main.findViewById(R.id.tv_hint_tv_game);
		btnTvView = main.findViewById(R.id.btn_main_tv);
		btnTvView.setOnClickListener(clickListener);
		btnTvView.setOnFocusChangeListener(focusListener);
		btnSearchView = main.findViewById(R.id.btn_main_search);
		btnSearchView.setOnClickListener(clickListener);
		TVTextView simulatorHint = (TVTextView)main.findViewById(R.id.simulator_hint);
		// An orientationMode of 3 shows the simulator hint; any other value hides it.
		if(AppSettings.orientationMode == 3){
			simulatorHint.setVisibility(View.VISIBLE);
		}else{
			simulatorHint.setVisibility(View.GONE);
		}
		// All three side buttons consume D-pad left, so focus cannot leave the page at its left
		// edge.
		btnAll.setOnKeyListener(this.leftKeyListener);
		btnTvView.setOnKeyListener(this.leftKeyListener);
		btnSearchView.setOnKeyListener(this.leftKeyListener);
		this.gameLine1Item0 = main.findViewById(R.id.icon_gameline1_0);
		this.gameLine1Item1 = main.findViewById(R.id.icon_gameline1_1);
		this.gameLine1Item2 = main.findViewById(R.id.icon_gameline1_2);
		this.gameLine1Item3 = main.findViewById(R.id.icon_gameline1_3);
		this.gameLine2Item0 = main.findViewById(R.id.icon_gameline2_0);
		this.gameLine2Item1 = main.findViewById(R.id.icon_gameline2_1);
		// Focus map for line one: up leads to topView, item 0 goes down to line-two item 0 and
		// left to btnAll, and items link right along the row. Directions left unset fall back to
		// Android's default focus search.
		this.gameLine1Item0.setNextFocusUpId(this.topView.getId());
		this.gameLine1Item0
				.setNextFocusDownId(this.gameLine2Item0.getId());
		this.gameLine1Item0
				.setNextFocusRightId(this.gameLine1Item1.getId());
		this.gameLine1Item0.setNextFocusLeftId(this.btnAll.getId());
		this.gameLine1Item1.setNextFocusUpId(this.topView.getId());
		this.gameLine1Item1
				.setNextFocusDownId(this.gameLine1Item2.getId());
		this.gameLine1Item1.setNextFocusRightId(this.gameLine1Item3
				.getId());
		this.gameLine1Item1.setNextFocusLeftId(this.gameLine1Item0
				.getId());
		// Item 2 goes up to item 1 and left to line-two item 1, which in turn links right back to
		// item 2.
		this.gameLine1Item2.setNextFocusUpId(this.gameLine1Item1.getId());
		this.gameLine1Item2.setNextFocusRightId(this.gameLine1Item3
				.getId());
		this.gameLine1Item2.setNextFocusLeftId(this.gameLine2Item1
				.getId());
		this.gameLine1Item3.setNextFocusUpId(this.topView.getId());
		this.gameLine1Item3.setNextFocusLeftId(this.gameLine1Item1
				.getId());
		// Line two goes left to the search button, up to line-one item 0, and its two items link
		// to each other.
		this.gameLine2Item0.setNextFocusLeftId(this.btnSearchView.getId());
		this.gameLine2Item0.setNextFocusRightId(this.gameLine2Item1
				.getId());
		this.gameLine2Item0
				.setNextFocusUpId(this.gameLine1Item0.getId());
		this.gameLine2Item1.setNextFocusLeftId(this.gameLine2Item0
				.getId());
		this.gameLine2Item1
				.setNextFocusRightId(this.gameLine1Item2.getId());
		this.gameLine2Item1
				.setNextFocusUpId(this.gameLine1Item0.getId());
		// The side buttons chain down from All to TV to Search, and Search leads right into line
		// two.
		this.btnAll.setNextFocusUpId(this.topView.getId());
		this.btnAll.setNextFocusDownId(this.btnTvView.getId());
		this.btnTvView.setNextFocusDownId(this.btnSearchView.getId());
		this.btnSearchView.setNextFocusRightId(this.gameLine2Item0
				.getId());

		// Passes rootView rather than main; from onCreateView the two are the same tree.
		this.initGameLineOne(this.rootView);
		this.initGameLineTwo(this.rootView);
		// Reads btnAll and btnTvView, so it must run after they are found.
		updateButtonIcons();
	}

	/**
	 * Reports a device event tagged "promotion" each time the page is hidden.
	 */
	@Override
	public void onHide() {
		LocalResourceManager.getInstance().onDeviceEvent("promotion");
	}

	/**
	 * Binds the two line-two containers to a new EntryAdapter. The loop gives each container
	 * gameLineTwoListener, and its exit branch hands the list to the adapter once the last one is
	 * done.
	 */
	public void initGameLineTwo(View view) {
		gameLineTwoAdapter = new com.game.motionelf.adapter.EntryAdapter(context);
		ArrayList<TVItemContainer> list = new ArrayList();
		list.add((TVItemContainer) view
				.findViewById(R.id.icon_gameline2_0));
		list.add((TVItemContainer) view
				.findViewById(R.id.icon_gameline2_1));
		for (int i = 0;; i++) {
			if (i >= list.size()) {
				gameLineTwoAdapter.setContainers(list);
				return;
			}
			((TVItemContainer) list.get(i))
					.setOnClickListener(this.gameLineTwoListener);
		}
	}

	public void setTopView(View topView) {
		this.topView = topView;
	}

	public void hideTopButton() {
		this.clearFocusHighlight();
	}

	/**
	 * Posts the view as message 22 to mainHandler, inherited from BaseFragment.
	 */
	public void sendViewMessage(View view) {
		Message message = new Message();
		message.what = 22;
		message.obj = view;
		this.mainHandler.sendMessage(message);
	}

	/**
	 * Does the same registration as onShow, without the page-start record or the load attempt.
	 */
	public void requestLoad() {
		Message message = new Message();
		message.what = 1;
		message.obj = this.promotionHandler;
		this.mainHandler.sendMessage(message);
	}

	public void resetLoadState() {
		this.loadState = 0;
	}

	/**
	 * Cancels before scheduling, so at most one retry waits at a time; without the cancel, each
	 * call would queue another LoadRunnable.
	 */
	public void restartTimer() {
		this.cancelTimer();
		this.scheduleTimer();
	}

	public void cancelTimer() {
        this.uiHandler.removeCallbacksAndMessages(null);
	}

	public void scheduleTimer() {
		// Retries the load after 2000 ms.
		this.uiHandler.postDelayed(this.loadRunnable, 2000);
	}
	
	/**
	 * Each flag is set to 1 after a load under recommendGamesState 2 or 4, so each of those states
	 * loads only once; neither flag is reset in this class.
	 */
	int shownInLineOneFlag = 0;
	int shownInLineTwoFlag = 0;

	/**
	 * Fills both adapters from AppDataCache when allowed. It goes ahead only if loadState is 0 and
	 * recommendGamesState is 1, or 2 with shownInLineOneFlag 0, or 4 with shownInLineTwoFlag 0.
	 * Example: state 2 with flag 0 passes and sets the flag to 1, after which state 2 never passes
	 * again, even once resetLoadState clears loadState.
	 */
	public void loadPromotionData() {
		if (this.loadState == 0) {
			if ((RequestState.recommendGamesState != 2 || shownInLineOneFlag != 0)
					&& (RequestState.recommendGamesState != 4 || shownInLineTwoFlag != 0)
					&& RequestState.recommendGamesState != 1) {
				return;
			}
		} else
			return;
		
		// Views are not created yet, try again later
		if(gameLineOneAdapter==null){
			// The retry runs every check above again, so it does nothing if the state has changed
			// in the meantime.
			this.restartTimer();
			return;
		}
		PromotionData adata = com.game.motionelf.response.AppDataCache.getInstance().getPromotionData();
		// With no cached data it returns without a retry and sets no flag, so only a later call,
		// such as from onShow or a get_re_games response, tries again.
		if (adata == null){
			return;
		}
		// The flag is set before the data is applied, so a null games list still marks the state
		// as shown.
		if(RequestState.recommendGamesState == 2 ){
			shownInLineOneFlag = 1;
		} else if(RequestState.recommendGamesState == 4){
			shownInLineTwoFlag = 1;
		}
		
		ArrayList promotionItems = adata.getGames();
		// loadState becomes 1 only when line-one items were applied; with a null games list it
		// stays 0 and later calls can load again.
		if ((this.gameLineOneAdapter != null) && (promotionItems != null)) {
			this.gameLineOneAdapter.setPromotionItems(promotionItems);
			this.loadState = 1;
		}
		// Line two always gets two entries, top with type 0 and shop with type 1, which
		// GameLineOneClickListener routes to message 3 and menu action 4.
		ArrayList<PromotionEntry> list = new ArrayList<PromotionEntry>();
		list.add(new PromotionEntry(this.context.getResources().getString(R.string.promotion_title_top), adata.getTopData(),0));
		list.add(new PromotionEntry(this.context.getResources().getString(R.string.promotion_title_shop), adata.getShopData(),1));
		if(this.gameLineTwoAdapter != null){
			this.gameLineTwoAdapter.setEntries(list);
		}
		
		return;
	}

	public void clearFocusHighlight() {
		ViewUtil.requestFocus(btnAll);
	}

	/**
	 * The pager's visibility hint drives onShow and onHide before the superclass records it.
	 * onShow can run before the views exist, and the load then falls back to the retry timer.
	 */
	@Override
	public void setUserVisibleHint(boolean visible) {
		if(visible){
			onShow();
		}else{
			onHide();
		}
		super.setUserVisibleHint(visible);
	}
	

	@Override
	public void onAttach(Activity activity) {
		// Stored before the superclass call; this is the context used for adapters, resources and
		// preferences.
		context = activity;
		super.onAttach(activity);
	}

	/**
	 * PromotionDataHandler calls this on a non-zero error code, and it does nothing.
	 */
	public void onLoadError(){
	}
	
	/**
	 * Only when the stored DEVICE_TYPE_DETECT preference equals 2 (default 0) does it swap the All
	 * and TV buttons' background image and label for their phone versions; otherwise the layout's
	 * own look stays.
	 */
	public void updateButtonIcons(){
		if(context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE).getInt("DEVICE_TYPE_DETECT", 0) != 2) {
			return;
		}
		
		ImageView imageView = (ImageView)btnAll.findViewById(R.id.iv_promotion_bg);
		TVTextView textView = (TVTextView)btnAll.findViewById(R.id.iv_promotion_icon);
		imageView.setImageResource(R.drawable.promotion_btn_all_phone);
		textView.setText("所有游戏");
		imageView = (ImageView)btnTvView.findViewById(R.id.iv_promotion_bg);
		textView = (TVTextView)btnTvView.findViewById(R.id.iv_promotion_icon);
		imageView.setImageResource(R.drawable.promotion_btn_tv_phone);
		textView.setText("原生手柄");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		// Inflates and wires the views only once; later calls return the same root until
		// onDestroyView clears it, and the next call then builds a fresh tree.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.viewpager_main_promotion,
					container, false);
			initViews(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Detaches the root from its parent and drops it, so the next onCreateView inflates and
		// wires a new tree instead of reusing this one.
		if(rootView != null){
			((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = null;
		}
	}
}
