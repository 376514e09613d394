/*
 * Receives errors from the cover page's data request and does nothing with them, so a failed load
 * leaves the page as it was.
 */
package com.tormeren.video.cover;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {

    final CoverFragment fragment;
    EmptyErrorListener(CoverFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
