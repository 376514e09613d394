/*
 * Handles a tap on a cover item. Items of type 2 open VideoPlayActivity with the item's id and URL
 * as extras, and any other type hands the URL to an ACTION_VIEW intent. The title is recorded with
 * LocalResourceManager before launch, and when no activity can handle the intent, a toast asks the
 * user to install a browser.
 */
package com.tormeren.video.cover;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tormeren.video.activity.VideoPlayActivity;
import com.tormeren.video.model.VideoCoverItem;
import com.game.motionelf.stats.LocalResourceManager;

class BrowseOrPlayListener implements View.OnClickListener
{
   final CoverFragment fragment;
   private final VideoCoverItem item;

   BrowseOrPlayListener(CoverFragment fragment, VideoCoverItem videoCoverItem)
   {
     this.fragment = fragment;
     this.item = videoCoverItem;
   }

   @Override
   public void onClick(View v)
   {
	   Intent intent;
	   if (this.item.getType() == 2)
	   {
		   intent = new Intent(this.fragment.getActivity(), VideoPlayActivity.class);
		   intent.putExtra("id", this.item.getId());
		   intent.putExtra("videoUrl", this.item.getUrl());
	   }
	   else
	   {
		   String url = this.item.getUrl();
		   intent = new Intent("android.intent.action.VIEW");
		   intent.setData(Uri.parse(url));
	   }

	   // Recording happens before startActivity, so the play is counted even when the launch below
	   // fails.
	   LocalResourceManager.getInstance().recordPlayVideo(this.item.getTitle());
	   try
	   {
		   this.fragment.getActivity().startActivity(intent);
	   }
	   catch (ActivityNotFoundException e)
	   {
		   Toast.makeText(this.fragment.getActivity(), "请安装浏览器后再试！", Toast.LENGTH_SHORT).show();
	   }

   }
}
