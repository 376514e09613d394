/*
 * Defers a call to restartToStart on the main activity until the runnable runs.
 */
package com.game.motionelf.activity;

class RefreshRunnable implements Runnable
    {
    	RefreshRunnable(ActivityMotionelf activity) {
    		this.activity = activity;
    	}
    	final ActivityMotionelf activity;
    	
        public void run()
        {
            activity.restartToStart();
        }
    }
