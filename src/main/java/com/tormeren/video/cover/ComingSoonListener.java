/*
 * Click listener that only shows a short "coming soon" toast in the owning CoverFragment's
 * activity; it starts nothing.
 */
package com.tormeren.video.cover;

import android.view.View;
import android.widget.Toast;

class ComingSoonListener implements View.OnClickListener {
    final CoverFragment fragment;

   ComingSoonListener(CoverFragment fragment)
   {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View v)
   {
	   Toast.makeText(this.fragment.getActivity(), "敬请期待！", Toast.LENGTH_SHORT).show();
   }
}
