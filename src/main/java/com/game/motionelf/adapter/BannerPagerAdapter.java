/*
 * Serves a fixed list of page views to a ViewPager and maps any position onto that list by modulo,
 * so the reported count may be larger than the list. Each view is attached to the pager at most
 * once, marked by its tag, and destroyItem never detaches it, so pages stay alive instead of being
 * recreated.
 */
package com.game.motionelf.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {

	private int count;
	public ArrayList<View> views;
	public ArrayList<View> recycledViews;

	// --------------------------------------------------------------------------------

	public BannerPagerAdapter(ArrayList<View> views) {
		this.count = 3;
		this.views = new ArrayList<View>();
		this.recycledViews = new ArrayList<View>();

		// The count starts equal to the list size; setCount can raise it later. For example, count
		// 300 over 3 views shows each view 100 times.
		this.count = views.size();
		this.views.clear();
		this.views.addAll(views);
	}

	// --------------------------------------------------------------------------------

	public void setCount(int count) {
		this.count = count;

		notifyDataSetChanged();
	}

	// --------------------------------------------------------------------------------

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// The list must not be empty. Position 4 with 3 views picks index 1.
		View view = views.get(position % views.size());

		// Each page view is added to the pager only once; the tag marks it as attached
		if (view.getTag() == null) {
			// If addView throws, the exception is dropped and the tag stays null, so the next
			// instantiateItem for this view tries again.
			try {
				((ViewPager) container).addView(view, 0);
				view.setTag(1);
			} catch (Exception ex) {
			}
		}

		return view;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// Page views stay attached to the pager
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The object returned by instantiateItem is the view itself, so identity is the match.
		return view == object;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
}
