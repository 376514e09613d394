/*
 * Fades the hint label of the All or TV button in when that button gains focus and out when it
 * loses focus, through the fragment's animateFocus; other views are ignored.
 */
package com.game.motionelf.fragment;

import android.view.View;

	class FocusChangeListener implements View.OnFocusChangeListener{
		final PromotionFragment fragment;
		
		FocusChangeListener(PromotionFragment p){
			fragment=p;
		}
		
		  public void onFocusChange(View view, boolean hasFocus)
		    {
		      // The inner if already has its else, so the following else-if belongs to this outer
		      // check and runs only when the view is not btnAll.
		      if (view == fragment.btnAll)
		        if(hasFocus){
		        	fragment.animateFocus(fragment.hintAndroidGame, true);
		        } else {
		        	fragment.animateFocus(fragment.hintAndroidGame, false);
		        }
		        
		      else if (view == fragment.btnTvView)
		        if(hasFocus){
					fragment.animateFocus(fragment.hintTvGame, true);
				}else{
					fragment.animateFocus(fragment.hintTvGame, false);
				}
		    }
	}
