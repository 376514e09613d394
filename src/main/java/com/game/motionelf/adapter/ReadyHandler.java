package com.game.motionelf.adapter;

import android.view.View;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.FunctionItem;

/**
 * Holds the views of one function tile and the item bound to it; a switch tile (types 2, 6 and 7)
 * shows its value as on or off.
 */
public class ReadyHandler {
	final FunctionListAdapter adapter;
	TVTextView titleText;
	TVTextView descText;
	TVTextView stateText;
	FunctionItem item;

	public ReadyHandler(FunctionListAdapter adapter) {
		this.adapter = adapter;
		this.titleText = null;
		this.descText = null;
		this.stateText = null;
		this.item = null;
	}

	public FunctionItem getFunctionItem() {
		return item;
	}

	public void setFunctionItem(FunctionItem item) {
		this.item = item;
	}

	boolean isSwitch() {
		return item != null && (item.getType() == 2 || item.getType() == 6 || item.getType() == 7);
	}

	/**
	 * Flips the switch of the tile, from on to off or from off to on, and shows the new value.
	 */
	public void clearState() {
		if (isSwitch()) {
			item.setValue(item.getValue() == 1 ? 0 : 1);
			showState();
		}
	}

	void showState() {
		if (isSwitch()) {
			stateText.setVisibility(View.VISIBLE);
			stateText.setText(adapter.context.getResources().getString(
					item.getValue() == 1 ? R.string.function_state_on : R.string.function_state_off));
		} else {
			stateText.setVisibility(View.GONE);
		}
	}
}
