/*
 * Opens VideoClassActivity for a channel when its view is clicked.
 */
package com.tormeren.video.cover;

import android.content.Intent;
import android.view.View;

import com.tormeren.video.activity.VideoClassActivity;
import com.tormeren.video.model.ChannelResult;

class OpenClassListener implements View.OnClickListener {
    final CoverFragment fragment;
    private final ChannelResult videoClass;

   OpenClassListener(CoverFragment fragment, ChannelResult channelResult)
   {
      this.fragment = fragment;
      this.videoClass = channelResult;
   }

   @Override
   public void onClick(View v)
   {
      Intent intent = new Intent(this.fragment.getActivity(), VideoClassActivity.class);
      // The channel's code travels under the "id" extra, which is the same key
      // VideoCoverTabFragment uses for a tag's type, so the activity reads one key either way.
      intent.putExtra("id", this.videoClass.getCode());
      this.fragment.getActivity().startActivity(intent);
   }
}
