package com.mobile.activity;

import com.android.volley.Response;

/**
 * Hands the server's answer to a feedback post to the screen.
 */
class SubmitSuccessListener implements Response.Listener<String>
{
  final mobile_activity_feedback owner;

  SubmitSuccessListener(mobile_activity_feedback feedback)
  {
    owner = feedback;
  }

  public void onResponse(String response)
  {
    owner.handleResponse(response);
  }
}
