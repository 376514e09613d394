/*
 * Asks the main page to schedule its heartbeat each time it runs.
 */
package com.game.motionelf.fragment;

class TabSelectRunnable implements Runnable{
	final FragmentMainPage page;
	
	TabSelectRunnable(FragmentMainPage m){
		page=m;
	}
	
	@Override
	public void run() {
		page.scheduleHeartbeat();
	}
}
