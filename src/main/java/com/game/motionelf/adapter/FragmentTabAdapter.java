/*
 * Supplies a fixed list of fragments as ViewPager pages: the page count is the list size, and page
 * i is element i cast to Fragment. The raw List is kept by reference, so an element that is not a
 * Fragment fails only when its page is requested.
 */
package com.game.motionelf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

	private List fragments;

	// --------------------------------------------------------------------------------

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	// --------------------------------------------------------------------------------

	public FragmentTabAdapter(FragmentManager manager, List fragments) {
		super(manager);
		this.fragments = fragments;
	}

	// --------------------------------------------------------------------------------

	@Override
	public int getCount() {
		return fragments.size();
	}

	// --------------------------------------------------------------------------------

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}
}
