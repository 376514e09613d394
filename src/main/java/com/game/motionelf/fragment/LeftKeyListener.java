/*
 * Consumes the key-down of D-pad left, so focus does not move left from the views that use this
 * listener; every other key goes on to default handling.
 */
package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

	class LeftKeyListener implements View.OnKeyListener {
		final PromotionFragment fragment;
		
		LeftKeyListener(PromotionFragment f){
			fragment=f;
		}
		
	    public boolean onKey(View view, int keyCode, KeyEvent event)
	    {
	      int action = event.getAction();
	      boolean handled = false;
	      if ((action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT))
	        handled = true;
	      return handled;
	    }
	}
