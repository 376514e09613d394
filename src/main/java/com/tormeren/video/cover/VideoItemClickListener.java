/*
 * Forwards a list row tap to VideoCoverTabFragment.openVideoClass with the row position, which
 * does its own bounds check.
 */
package com.tormeren.video.cover;

import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener
{
   final VideoCoverTabFragment fragment;

   VideoItemClickListener(VideoCoverTabFragment videoCoverTabFragment)
   {
      this.fragment = videoCoverTabFragment;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
      this.fragment.openVideoClass(position);
   }
}
