package com.game.motionelf.report;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Takes the answer of one catalogue action to the reporter.
 */
class CatalogResponseListener implements Response.Listener<JSONObject> {
    final EventReporter reporter;
    private final String action;

    CatalogResponseListener(EventReporter reporter, String action) {
        this.reporter = reporter;
        this.action = action;
    }

    @Override
    public void onResponse(JSONObject response) {
        reporter.onCatalogResponse(action, response);
    }
}
