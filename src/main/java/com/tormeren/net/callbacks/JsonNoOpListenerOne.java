/*
 * Volley JSON response listener that accepts every response and does nothing with it.
 */
package com.tormeren.net.callbacks;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonNoOpListenerOne implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        // No-op
    }
}
