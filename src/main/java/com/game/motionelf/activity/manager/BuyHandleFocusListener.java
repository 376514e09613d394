/*
 * Focus listener that switches a buy button's background between a selected and a normal drawable
 * as its matching item gains or loses focus. Items and buttons are paired by number, item1 with
 * buyButton1 through item4 with buyButton4.
 */
package com.game.motionelf.activity.manager;

import android.view.View;

import com.game.motionelf.R;

class BuyHandleFocusListener implements View.OnFocusChangeListener {
	final ActivityBuyHandle activity;
	BuyHandleFocusListener(ActivityBuyHandle activity) {
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View arg0, boolean arg1) {
		if (arg0 == activity.item1) {
			// arg1 is true when the item gains focus.
			if (arg1) activity.buyButton1.setBackgroundResource(R.drawable.color_shopping_buy_s);
			else activity.buyButton1.setBackgroundResource(R.drawable.color_shopping_buy_n);
		} else if (arg0 == activity.item2) {
			if (arg1) activity.buyButton2.setBackgroundResource(R.drawable.color_shopping_buy_s);
			else activity.buyButton2.setBackgroundResource(R.drawable.color_shopping_buy_n);
		} else if (arg0 == activity.item3) {
			if (arg1) activity.buyButton3.setBackgroundResource(R.drawable.color_shopping_buy_s);
			else activity.buyButton3.setBackgroundResource(R.drawable.color_shopping_buy_n);
		} else if (arg0 == activity.item4) {
			if (arg1) activity.buyButton4.setBackgroundResource(R.drawable.color_shopping_buy_s);
			else activity.buyButton4.setBackgroundResource(R.drawable.color_shopping_buy_n);
		}
	}
}
