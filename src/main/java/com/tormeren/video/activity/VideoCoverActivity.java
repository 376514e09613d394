/*
 * Hosts the video cover screen: a two-page ViewPager with a hot page and a more page, tab headers
 * above it and a sliding line under the tabs. onCreate sets the layout, then the status bar,
 * views, pager and tab line in that order, since the pager and tab line use views found in
 * initViews. Page changes, tab clicks and the back button are handled by separate listener objects
 * that receive this activity. Each creation records a video-module visit.
 */
package com.tormeren.video.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormeren.video.adapter.VideoPagerAdapter;
import com.tormeren.video.statusbar.StatusBarTint;
import com.tormeren.video.cover.CoverFragment;
import com.tormeren.video.cover.VideoCoverTabFragment;
import com.tormeren.video.util.ImageManager;
import com.game.motionelf.R;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;
import java.util.List;

public class VideoCoverActivity extends FragmentActivity {
	
	/**
	 * Page order follows the insertion order in initPager: the hot page is index 0 and the more
	 * page is index 1, even though the more fragment is created first.
	 */
	private List fragments = new ArrayList();

	private StatusBarTint statusBar;

	private View chatTab;
	private View friendTab;

	private CoverFragment hotFragment;
	private VideoCoverTabFragment moreFragment;

	private View backButton = null;
	TextView hotTab;
	TextView moreTab;
	ImageView tabLine; // 滑动条

	ViewPager pager;
	private VideoPagerAdapter pagerAdapter;

	int screenWidth;

	int pageIndex; // 当前页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_cover_layout);

		ImageManager.getInstance().init(this);

		initStatusBar();
		initViews();
		initPager();
		initTabLine();

		LocalResourceManager.getInstance().recordVideoModule();
	}

	private void initStatusBar() {
		if (Build.VERSION.SDK_INT >= 19) {
			// 设置透明状态栏
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			statusBar = new StatusBarTint(this);
			statusBar.setStatusBarColor(getResources().getColor(
					R.color.video_cover_title_bg));
			statusBar.setStatusBarVisible(true);
		}
	}

	private void initViews() {
		chatTab = findViewById(R.id.id_tab_chat_ll);
		friendTab = findViewById(R.id.id_tab_friend_ll);

		hotTab = (TextView) findViewById(R.id.video_cover_tab_hot);
		moreTab = (TextView) findViewById(R.id.video_cover_tab_more);
		tabLine = (ImageView) findViewById(R.id.id_tab_line_iv);

		pager = (ViewPager) findViewById(R.id.id_page_vp);

		// The first tab's click is taken on its container view, the second tab's on its text view.
		chatTab.setOnClickListener(new CoverFirstTabListener(this));
		moreTab.setOnClickListener(new CoverSecondTabListener(this));
	}

	private void initPager() {
		moreFragment = new VideoCoverTabFragment();
		hotFragment = new CoverFragment();
		fragments.add(hotFragment);
		fragments.add(moreFragment);

		pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(),
				fragments);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new CoverPageChangeListener(this));

		backButton = findViewById(R.id.video_cover_back);
		backButton.setOnClickListener(new CoverBackClickListener(this));
	}

	private void initTabLine() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;

		// The cast assumes the tab line sits in a LinearLayout. Its width is half the screen
		// because there are two pages, e.g. 540 px on a 1080 px screen.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabLine
				.getLayoutParams();
		params.width = screenWidth / 2;
		tabLine.setLayoutParams(params);
	}

	/**
	 * 重置tab的颜色
	 */
	final void resetTabColors() {
		// Sets both tabs to the unselected color, so a caller that highlights the current tab must
		// do so after this.
		hotTab.setTextColor(getResources().getColor(
				R.color.video_cover_unselected_tab));
		moreTab.setTextColor(getResources().getColor(
				R.color.video_cover_unselected_tab));
	}
}
