/*
 * Full-screen overlay with a text field for naming a save slot. create() must run first.
 * show(slot, name) reveals it and prefills the field. The confirm button sends a message whose
 * what is the slot and whose obj is the typed text. It then hides the view or, when
 * FloatingConfig.cfgLoaded is false, removes it 100 ms later.
 */
package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVEditText;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingConfig;

public class NameInputDialog {
	private View dialogView = null;
	private TVButton confirmButton = null;
	private TVEditText nameInput = null;
	private Context context = null;
	private WindowManager windowManager = null;
	private Handler handler = null;
	/**
	 * Zero-based slot from the last show(); echoed back as the message code.
	 */
	private int slot = 0;

	public NameInputDialog(Context context, WindowManager windowManager, Handler handler) {
		this.context = context;
		this.windowManager = windowManager;
		this.handler = handler;
	}

	final void sendResult() {
		Message message = new Message();
		message.what = slot;
		// Read at click time, so edits made after show() are included.
		message.obj = nameInput.getText().toString();
		handler.sendMessage(message);
	}

	public void create() {
		dialogView = View.inflate(context, R.layout.selfdefine_x9_entername, null);
		nameInput = (TVEditText) dialogView.findViewById(R.id.txt_enter_name);
		confirmButton = (TVButton) dialogView
				.findViewById(R.id.btn_confirm);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.CENTER;
		params.width = -1;
		params.height = -1;
		params.format = -2;
		windowManager.addView(dialogView, params);
		confirmButton.setOnClickListener(new NameInputConfirmListener(this));
		dialogView.setVisibility(View.GONE);
	}

	public void show(int i, String s) {
		if (dialogView != null) {
			dialogView.setVisibility(View.VISIBLE);
		}
		slot = i;
		String text = s;
		// Null or empty names get a default from a resource format fed the one-based slot; slot 0
		// formats with 1.
		if (text == null || text.equals("")) {
			text = String.format(context.getResources().getString(R.string.cfg_save_as_format5), (Integer.valueOf(i + 1)));
		}
		// Runs even when dialogView is null, so create() must have set nameInput first.
		nameInput.setText(text);
	}

	public void hide() {
		if (dialogView != null) {
			dialogView.setVisibility(View.GONE);
		}
	}

	public void hideWhenReady() {
		if (FloatingConfig.cfgLoaded) {
			hide();
		} else {
			new Handler().postDelayed(new NameInputDismissTask(this), 100);
		}
	}

	public void remove() {
		if (dialogView != null) {
			windowManager.removeView(dialogView);
			dialogView = null;
		}
	}
}
