/*
 * Shows device help images in a ViewPager. initPager reads the "howtostart" intent extra and picks
 * three images when it ends in "x9" or two when it ends in "m3". It wraps each decoded bitmap in
 * an ImageView and passes the array to ImagePagerAdapter, starting at the first page. The three
 * page-change callbacks have empty bodies.
 */
package com.game.motionelf.activity.manager;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;

import com.base.util.BitmapLoader;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

import java.util.ArrayList;

public class ActivityHelpImageDevices extends ActivityBase implements
		OnPageChangeListener {
	private ViewPager viewPager;
	private ImageView[] pageImages;

	Bundle extras;

	private int[] imageResIds;

	private ArrayList<ImageView> pageViews;

	public String getHowToStart(Bundle extras) {
		// The extras argument is not read; the value comes from the current intent's extras.
		return getIntent().getExtras().getString("howtostart");
	}

	public void initPager() {
		this.viewPager = ((ViewPager) findViewById(R.id.viewPager));
		String str = getHowToStart(this.extras);
		if (str.endsWith("x9")) {
			this.imageResIds = new int[] { R.drawable.imagehelp_x9_1,
					R.drawable.imagehelp_x9_2, R.drawable.imagehelp_x9_3 };
		} else if (str.endsWith("m3")) {
			this.imageResIds = new int[] { R.drawable.imagehelp_m3_1,
					R.drawable.imagehelp_m3_2 };
		}

		this.pageViews = new ArrayList<ImageView>();
		// pageViews and pageImages hold the same ImageViews; only the array goes to the adapter.
		this.pageImages = new ImageView[this.imageResIds.length];
		for (int i = 0; i < this.pageImages.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundDrawable(new BitmapDrawable(
					BitmapLoader.loadBitmap(this, this.imageResIds[i])));
			this.pageImages[i] = imageView;
			this.pageViews.add(this.pageImages[i]);
		}
		this.viewPager.setAdapter(new ImagePagerAdapter(this, this.pageImages));
		this.viewPager.setCurrentItem(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		initPager();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public void onPageSelected(int index) {
	}
}
