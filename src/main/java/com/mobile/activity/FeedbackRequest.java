/*
 * A Volley string request whose form parameters are the owning activity's params map, read when
 * Volley calls getParams rather than when the request is built.
 */
package com.mobile.activity;

import java.util.Map;

class FeedbackRequest extends com.android.volley.toolbox.StringRequest
{
    final mobile_activity_feedback owner;

    FeedbackRequest(mobile_activity_feedback feedback, int method, String url, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener)
    {
        super(method, url, listener, errorListener);
        owner = feedback;
    }

    @Override
    protected Map getParams()
    {
        return owner.params;
    }
}
