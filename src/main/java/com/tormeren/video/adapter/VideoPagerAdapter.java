/*
 * Supplies a ViewPager with the fragments from the list given to the constructor, in list order.
 * That list is stored itself, and getItem casts each element to Fragment.
 */
package com.tormeren.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentPagerAdapter {
	List fragments = new ArrayList();
	
	public VideoPagerAdapter(FragmentManager fm, List fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment)fragments.get(position);
	}
}
