/*
 * Volley JSON response listener that accepts every response and does nothing with it.
 */
package com.tormeren.net.callbacks;

import com.android.volley.Response;

import org.json.JSONObject;

class JsonNoOpListenerTwo implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
        // No-op
    }
}
