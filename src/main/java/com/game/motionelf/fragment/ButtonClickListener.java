/*
 * Handles clicks on the three side buttons of the promotion page. Each click first plays the click
 * animation and reports the view through the fragment. The All and TV buttons then post message 5
 * with a type/maintype bundle to the activity's fragment-switch handler, and the search button
 * asks the activity for menu action 11.
 */
package com.game.motionelf.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.common.util.ViewUtil;
import com.game.motionelf.activity.ActivityMotionelf;

	class ButtonClickListener implements View.OnClickListener{
		
		final PromotionFragment fragment;
		
		ButtonClickListener(PromotionFragment f){
			fragment=f;
		}
		
		  public void onClick(View view)
		    {
		      ViewUtil.animateClick(view,true);
		      // Sent before the button checks, so every click reaches mainHandler as message 22,
		      // even on a view that matches none of the buttons.
		      fragment.sendViewMessage(view);
		      if (view == fragment.btnAll){
		    	Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putInt("maintype", 0);
				Message message = new Message();
				message.what = 5;
				message.obj = bundle;
				// While the activity instance is null, the switch is skipped with no retry.
				if(ActivityMotionelf.getInstance() != null)
					ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(message);
		      	
		      } else if (view == fragment.btnSearchView) {
		        if(ActivityMotionelf.getInstance() != null)
		        	ActivityMotionelf.getInstance().handleMenuAction(11);
		      } else if (view == fragment.btnTvView) {
		      	Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				bundle.putInt("maintype", 1);
				Message message = new Message();
				message.what = 5;
				message.obj = bundle;
				if(ActivityMotionelf.getInstance() != null)
					ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(message);
		      }
		    }
	}
