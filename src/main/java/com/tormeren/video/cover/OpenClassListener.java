package com.tormeren.video.cover;

import android.content.Intent;
import android.view.View;

import com.tormeren.video.activity.VideoClassActivity;
import com.tormeren.video.model.ChannelResult;

/**
 * Opens the class screen for one channel result.
 */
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
      // The "id" extra carries the result of getItems(), not a numeric id.
      intent.putExtra("id", this.videoClass.getItems());
      this.fragment.getActivity().startActivity(intent);
   }
}
