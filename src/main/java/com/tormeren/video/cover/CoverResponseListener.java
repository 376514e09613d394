/*
 * Volley success callback that parses the web video list through VideoRepository and hands the
 * result to the fragment for display.
 */
package com.tormeren.video.cover;

import com.android.volley.Response;
import com.tormeren.video.parser.VideoRepository;

class CoverResponseListener implements Response.Listener {
    final VideoCoverTabFragment fragment;

   CoverResponseListener(VideoCoverTabFragment fragment)
   {
      this.fragment = fragment;
   }

   public void handleResponse(String response)
   {
      // A null body changes nothing, so the loading bar stays visible.
      if (response != null)
      {
         this.fragment.videoList = VideoRepository.getInstance().parseWebVideoList(response);
         this.fragment.refreshList();
      }
   }

   @Override
   public void onResponse(Object response)
   {
      // StringRequest delivers its body as a String, so this cast holds for the request built in
      // loadVideos.
      this.handleResponse((String)response);
    }
}
