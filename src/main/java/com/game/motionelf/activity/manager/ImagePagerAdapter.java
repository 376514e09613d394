/*
 * PagerAdapter over a fixed array of prebuilt ImageViews. Each page is the view at its position:
 * it is added to the container when the pager creates the page and removed when the page is
 * destroyed. The view itself is the page key, so isViewFromObject compares by identity.
 */
package com.game.motionelf.activity.manager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImagePagerAdapter extends PagerAdapter {
	final ActivityHelpImageDevices activity;
	private ImageView[] images;

	public ImagePagerAdapter(ActivityHelpImageDevices activity, ImageView[] images) {
		this.activity = activity;
		this.images = images;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images[position]);
	}

	@Override
	public int getCount() {
		return this.images.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// An Android view can have only one parent, so destroyItem must have removed this view
		// before the same position is created again.
		container.addView(images[position], 0);
		return images[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
