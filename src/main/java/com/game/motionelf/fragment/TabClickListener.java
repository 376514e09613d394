/*
 * Handles clicks on the main page's tab row. The promotion, my and manager tabs switch the pager
 * to index 1, 0 or 2 and record the tab as the focus view. The help tab starts the help activity
 * and reports a self-help event with 0.
 */
package com.game.motionelf.fragment;

import android.content.Intent;
import android.view.View;

import com.game.motionelf.stats.LocalResourceManager;
import com.mobile.activity.help.mobile_activity_problem_help;

class TabClickListener implements View.OnClickListener{
	final FragmentMainPage page;
	
	TabClickListener(FragmentMainPage p){
		page=p;
	}
	
	@Override
	public void onClick(View v){
		if (v==page.promotionButton) {
			page.setPageIndex(1);
			page.setFocusView(v);
		} else if (v==page.myButton) {
			page.setPageIndex(0);
			page.setFocusView(v);
		} else if (v==page.managerButton) {
			page.setPageIndex(2);
			page.setFocusView(v);
		} else if (v==page.helpButton) {
			Intent local = new Intent(page.context, mobile_activity_problem_help.class);
			page.startActivity(local);
			LocalResourceManager.getInstance().reportSelfHelp(0);
		}
		
	}
}
