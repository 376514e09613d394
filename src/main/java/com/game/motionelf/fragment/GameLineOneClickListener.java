/*
 * Handles clicks on the containers that carry an EntryViewTag. After the click animation and the
 * view report, it reads the tag's entry and routes on its type: 0 posts fragment-switch message 3
 * and 1 asks for menu action 4.
 */
package com.game.motionelf.fragment;

import android.view.View;

import com.common.util.ViewUtil;
import com.tormeren.common.TVItemContainer;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.EntryViewTag;
import com.game.motionelf.model.PromotionEntry;

	class GameLineOneClickListener implements View.OnClickListener{
		final PromotionFragment fragment;
		
		GameLineOneClickListener(PromotionFragment p){
			fragment=p;
		}
		
		   public void onClick(View view)
		    {
		      if (view != null)
		      {
		        ViewUtil.animateClick(view,true);
		        fragment.sendViewMessage(view);
		        // Every view given this listener must be a TVItemContainer, or the cast throws; a
		        // missing tag or entry ends the click quietly.
		        EntryViewTag tag = (EntryViewTag)((TVItemContainer)view).getTag();
		        if (tag != null)
		        {
		          PromotionEntry entry = tag.getEntry();
		          if (entry != null)
		            switch (entry.getType())
		            {
		            // Entry types other than 0 and 1 are ignored.
		            default:
		              break;
		            case 0:
		              if (ActivityMotionelf.getInstance() != null)
		                ActivityMotionelf.getInstance().fragmentSwitchHandler.sendEmptyMessage(3);
		              break;
		            case 1:
		              if (ActivityMotionelf.getInstance() != null)
		                ActivityMotionelf.getInstance().handleMenuAction(4);
		              break;
		            }
		        }
		      }
		    }
	}
