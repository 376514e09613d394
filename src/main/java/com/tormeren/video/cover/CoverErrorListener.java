/*
 * Volley error callback for the cover tab request; on any failure it only hides the fragment's
 * loading bar and leaves the list unchanged.
 */
package com.tormeren.video.cover;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CoverErrorListener implements Response.ErrorListener {
    final VideoCoverTabFragment fragment;

   CoverErrorListener(VideoCoverTabFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onErrorResponse(VolleyError error)
   {
      this.fragment.loadingBar.setVisibility(View.GONE);
   }
}
