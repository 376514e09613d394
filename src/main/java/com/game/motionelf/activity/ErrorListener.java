/*
 * Handles a failed Volley request by asking the main activity to schedule its delayed task; the
 * error itself is neither inspected nor logged.
 */
package com.game.motionelf.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorListener implements Response.ErrorListener
    {
    	ErrorListener(ActivityMotionelf activity) {
    		this.activity = activity;
    	}
    	
    	final ActivityMotionelf activity;
    	
        @Override
        public void onErrorResponse(VolleyError error)
        {
            activity.scheduleDelayedTask();
           
        }
        
    }
