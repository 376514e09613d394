/*
 * Click listener that only shows a short "coming soon" toast in the owning CoverFragment's
 * activity and launches nothing.
 */
package com.tormeren.video.cover;

import android.view.View;
import android.widget.Toast;

class ComingSoonListenerAlt implements View.OnClickListener
{
   final CoverFragment fragment;

   ComingSoonListenerAlt(CoverFragment fragment1)
   {
      this.fragment = fragment1;
   }

   @Override
   public void onClick(View v)
   {
      Toast.makeText(this.fragment.getActivity(), "敬请期待！", Toast.LENGTH_SHORT).show();
   }
}
