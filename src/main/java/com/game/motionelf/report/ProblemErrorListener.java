package com.game.motionelf.report;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Tells the screen with message 1 that the problem list could not be fetched.
 */
class ProblemErrorListener implements Response.ErrorListener {
    final Handler handler;

    ProblemErrorListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        handler.sendEmptyMessage(1);
    }
}
