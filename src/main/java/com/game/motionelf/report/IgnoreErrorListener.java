package com.game.motionelf.report;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A report that got no answer is left to be sent on a later run.
 */
class IgnoreErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
