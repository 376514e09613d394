/*
 * Full-screen overlay offering three save slots. create() must run first to attach the view and
 * wire the buttons. setItems takes one RemoteItem per slot, labels each button and reveals the
 * view. SaveSlotClickListener records a click in selectedSlot and restyles the buttons. Confirm or
 * cancel send selectedSlot or -1 to the handler, then hide the view or, when
 * FloatingConfig.cfgLoaded is false, remove it 100 ms later.
 */
package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.floating.RemoteItem;

import java.util.ArrayList;

public class SaveAsDialog {
	public View dialogView;
	public TVButton confirmButton;
	public TVButton cancelButton;
	public TVButton slot1Button;
	public TVButton slot2Button;
	public TVButton slot3Button;
	private Context context;
	private WindowManager windowManager;
	Handler handler;
	/**
	 * One shared listener for all three slot buttons; it tells them apart by view id.
	 */
	private View.OnClickListener slotClickListener;
	/**
	 * One RemoteItem per slot, indexed 0 to 2 to match slot1Button to slot3Button.
	 */
	private ArrayList items;
	/**
	 * -1 until a slot is clicked; reset to -1 each time setItems shows the dialog.
	 */
	int selectedSlot = -1;

	public SaveAsDialog(Context context, WindowManager windowmanager, Handler handler) {
		dialogView = null;
		confirmButton = null;
		cancelButton = null;
		slot1Button = null;
		slot2Button = null;
		slot3Button = null;
		items = new ArrayList();
		slotClickListener = new SaveSlotClickListener(this);
		this.context = context;
		windowManager = windowmanager;
		this.handler = handler;
	}

	final void styleSlotNormal(TVButton button, int i) {
		// A selected RemoteItem shows its name plus a resource suffix; otherwise a format string
		// is filled with the one-based number, so index 1 passes 2.
		RemoteItem slot = (RemoteItem) items.get(i);
		String label;
		if (slot.isSelected()) {
			label = slot.getName() + context.getResources().getString(R.string.cfg_save_as_format6);
		} else {
			label = String.format(context.getResources().getString(R.string.cfg_save_as_format1), i + 1);
		}
		button.setText(label);
		button.setTextColor(Color.WHITE);
	}

	public void hide() {
		if (dialogView != null) {
			dialogView.setVisibility(View.GONE);
		}
	}

	/**
	 * Same labelling as styleSlotNormal, but with a different format for empty slots and red text
	 * for the chosen button.
	 */
	public void styleSlotSelected(TVButton button, int i) {
		String label;
		RemoteItem slot = (RemoteItem) items.get(i);
		if (slot.isSelected()) {
			label = slot.getName() + context.getResources().getString(R.string.cfg_save_as_format6);
			context.getResources().getString(R.string.cfg_save_as_format7);
		} else {
			label = String.format(context.getResources().getString(R.string.cfg_save_as_format2), i + 1);
		}
		button.setText(label);
		button.setTextColor(Color.RED);
	}

	/**
	 * slots needs at least three entries; styleSlotNormal reads indices 0, 1 and 2 and throws
	 * otherwise.
	 */
	public void setItems(ArrayList slots) {
		// Does nothing before create() or after remove().
		if (dialogView != null) {
			items.clear();
			items.addAll(slots);
			selectedSlot = -1;
			styleSlotNormal(slot1Button, 0);
			styleSlotNormal(slot2Button, 1);
			styleSlotNormal(slot3Button, 2);
			dialogView.setVisibility(View.VISIBLE);
		}
	}

	public void create() {
		dialogView = View.inflate(context, R.layout.selfdefine_x9_saveas, null);
		slot1Button = (TVButton) dialogView.findViewById(R.id.btn_save1);
		slot2Button = (TVButton) dialogView.findViewById(R.id.btn_save2);
		slot3Button = (TVButton) dialogView.findViewById(R.id.btn_save3);
		slot1Button.setOnClickListener(slotClickListener);
		slot2Button.setOnClickListener(slotClickListener);
		slot3Button.setOnClickListener(slotClickListener);
		confirmButton = (TVButton) dialogView.findViewById(R.id.btn_confirm);
		cancelButton = (TVButton) dialogView.findViewById(R.id.btn_cancel);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.CENTER;
		params.width = -1;
		params.height = -1;
		params.format = -2;
		windowManager.addView(dialogView, params);
		confirmButton.setOnClickListener(new SaveAsConfirmListener(this));
		cancelButton.setOnClickListener(new SaveAsCancelListener(this));
	}

	public void hideWhenReady() {
		// A hidden view keeps its stored items and can be shown again by setItems; a removed one
		// needs create() first.
		if (FloatingConfig.cfgLoaded) {
			hide();
		} else {
			new Handler().postDelayed(new SaveAsDismissTask(this), 100);
		}
	}

	public void remove() {
		if (dialogView != null) {
			windowManager.removeView(dialogView);
			dialogView = null;
		}
	}
}
