/*
 * Makes the activity's root fragment view visible when run, so showing it can be deferred by
 * posting this runnable.
 */
package com.game.motionelf.activity;

import android.view.View;

class ShowViewRunnable implements Runnable
    {
    	ShowViewRunnable(ActivityMotionelf activity) {
    		this.activity = activity;
    	}
    	final ActivityMotionelf activity;
    	
        public void run()
        {
            activity.rootFragmentView.setVisibility(View.VISIBLE);
        }

    }
