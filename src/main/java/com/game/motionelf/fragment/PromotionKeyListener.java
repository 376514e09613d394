package com.game.motionelf.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.common.util.ViewUtil;

/**
 * Down from the promotion tab goes to the first game card, or to the "all games" button while the
 * cards are not shown.
 */
class PromotionKeyListener implements View.OnKeyListener {
	final FragmentMainPage page;

	PromotionKeyListener(FragmentMainPage p) {
		page = p;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
			return false;
		}
		PromotionFragment promotion = PromotionFragment.getInstance();
		if (promotion.gameLine1Item0 != null && promotion.gameLine1Item0.getVisibility() == View.VISIBLE) {
			ViewUtil.requestFocus(promotion.gameLine1Item0);
			return true;
		} else if (promotion.btnAll != null) {
			ViewUtil.requestFocus(promotion.btnAll);
			return true;
		}
		return false;
	}
}
