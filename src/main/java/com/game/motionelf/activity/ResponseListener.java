/*
 * Handles a successful Volley JSON response by setting gameListLoadState to 2, even when
 * isAllGamesResponse rejects the body. The data is saved only when that check accepts it.
 */
package com.game.motionelf.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ResponseListener implements Response.Listener<JSONObject>
    {
    	ResponseListener(ActivityMotionelf activity) {
    		this.activity = activity;
    	}
    	
    	final ActivityMotionelf activity;
    	
        @Override
        public void onResponse(JSONObject response)
        {
        	RequestState.gameListLoadState = 2;

            if (activity.isAllGamesResponse(response))
            {
                activity.saveAllGameData(response);
            }
        }
        
    }
