/*
 * Keeps the cover screen's two-tab header in step with its pager. While a swipe is in progress it
 * slides the underline view by changing its left margin. When a page settles it recolours the
 * selected tab and records the index in pageIndex, which the scroll math reads.
 */
package com.tormeren.video.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.LinearLayout;

import com.game.motionelf.R;

class CoverPageChangeListener implements OnPageChangeListener
{
	/**
	 * Holds the activity reference.
	 */
	final VideoCoverActivity activity;
	
	/**
	 * Constructor, create a new CoverPageChangeListener with the activity object.
	 * @param activity
	 */
	CoverPageChangeListener(VideoCoverActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
	{
	    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) activity.tabLine.getLayoutParams();
        // Each tab spans half the screen. Going from 0 to 1 with screenWidth 1080 and offset 0.5
        // gives 0.5*540 + 0 = 270; going from 1 to 0 with offset 0.25 gives -0.75*540 + 540 = 135.
        if (activity.pageIndex == 0 && position == 0) {// 0->1
        	lp.leftMargin = (int) ((positionOffset * (activity.screenWidth * 1.0 / 2) + activity.pageIndex * (activity.screenWidth / 2)));
        } else if (activity.pageIndex == 1 && position == 0) { // 1->0
            lp.leftMargin = (int) ((-(1 - positionOffset) * (activity.screenWidth * 1.0 / 2) + activity.pageIndex * (activity.screenWidth / 2)));
        }
        activity.tabLine.setLayoutParams(lp);
	}

	@Override
	public void onPageSelected(int position) 
	{
		activity.resetTabColors();
		switch (position) {
		case 0:
			activity.hotTab.setTextColor(activity.getResources().getColor(R.color.video_cover_selected_tab));
			break;
		case 1:
			activity.moreTab.setTextColor(activity.getResources().getColor(R.color.video_cover_selected_tab));
			break;
		}
		activity.pageIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) 
	{}
}
