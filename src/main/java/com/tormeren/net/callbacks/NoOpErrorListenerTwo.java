/*
 * Volley error listener that receives every request failure and does nothing with it.
 */
package com.tormeren.net.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoOpErrorListenerTwo implements Response.ErrorListener {
    @Override
    public void onErrorResponse(VolleyError error) {
        // No-op
    }
}
