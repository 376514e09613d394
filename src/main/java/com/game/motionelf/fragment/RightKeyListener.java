/*
 * Consumes the key-down of D-pad right, so focus does not move right from the views that use this
 * listener; other keys and the key-up go on to default handling.
 */
package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

	class RightKeyListener implements View.OnKeyListener{
		final PromotionFragment fragment;
		
		RightKeyListener(PromotionFragment p){
			fragment=p;
		}
		
		   public boolean onKey(View view, int keyCode, KeyEvent event)
		    {
		      int action = event.getAction();
		      boolean handled = false;
		      if ((action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT))
		        handled = true;
		      return handled;
		    }
	}
