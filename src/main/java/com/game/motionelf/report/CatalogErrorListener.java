package com.game.motionelf.report;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Tells the reporter that one catalogue action got no answer.
 */
class CatalogErrorListener implements Response.ErrorListener {
    final EventReporter reporter;
    private final String action;

    CatalogErrorListener(EventReporter reporter, String action) {
        this.reporter = reporter;
        this.action = action;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        reporter.onCatalogError(action);
    }
}
