package com.game.motionelf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.common.util.ViewUtil;
import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.common.TVItemContainer;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.PromotionHolder;
import com.game.motionelf.stats.LocalResourceManager;
import com.game.motionelf.model.PromotionItem;
import com.game.motionelf.video.ActivityVideoPlayerLive;

	/**
	 * Handles clicks on the containers that carry a PromotionHolder. It records the click under
	 * the item's title, then acts on the item's type, passing the item's value string as the
	 * argument each time. Type 0 opens a game detail through fragment-switch message 2 and reports
	 * it, 1 hands the value to FileUtils.launch, 2 posts message 7 with a ctid, and 3 starts the
	 * live video player with the value as its path.
	 */
	class GameLineTwoClickListener implements View.OnClickListener{
		final PromotionFragment fragment;
		
		GameLineTwoClickListener(PromotionFragment p){
			fragment=p;
		}
		
		   public void onClick(View view)
		    {
		      if (view != null)
		      {
		        ViewUtil.animateClick(view,true);
		        fragment.sendViewMessage(view);
		        PromotionHolder tag = (PromotionHolder)((TVItemContainer)view).getTag();
		        if (tag != null)
		        {
		          PromotionItem item = tag.getItem();
		          if (item != null)
		          {
		            // Recorded before the type switch, so items of unknown type are counted too.
		            LocalResourceManager.getInstance().recordRecomClick(item.getTitle());
		            Bundle bundle = new Bundle();
		            switch (item.getType())
		            {
		            default:
		              break;
		            case 0:
		            {
		            	Message message = new Message();
		            	// The value must be a decimal integer string, such as "123" giving gameid
		            	// 123, or Integer.valueOf throws NumberFormatException.
		            	bundle.putInt("gameid", Integer.valueOf(item.getValue()));
		            	message.what = 2;
		            	message.obj = bundle;
		            	if (ActivityMotionelf.getInstance() != null)
		            		ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(message);
		            	// Reported even when the activity is null and no switch was sent.
		            	LocalResourceManager.getInstance().reportGameDetail(Integer.valueOf(item.getValue()), item.getTitle(), "promotion");
		        		break;
		            }
		            case 1:
		            	FileUtils.launch(fragment.context, item.getValue());
		              break;
		            case 2:
		            {
		              Message message = new Message();
		              bundle.putInt("ctid", Integer.valueOf(item.getValue()));
		              message.what = 7;
		              message.obj = bundle;
		              if (ActivityMotionelf.getInstance() != null)
		                ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(message);
		              break;
		            }
		            // Last case, so it needs no break; the fragment's activity is the Intent's
		            // context.
		            case 3:
		                Intent intent;
		                intent = new Intent(fragment.getActivity(), ActivityVideoPlayerLive.class);
		                intent.putExtra("path", item.getValue());
						intent.putExtra("title", item.getTitle());
		                fragment.startActivity(intent);
		            }
		          }
		        }
		      }
		    }
	}
