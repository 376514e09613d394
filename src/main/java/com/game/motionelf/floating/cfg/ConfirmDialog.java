/*
 * Full-screen confirm/cancel overlay whose answer goes to the handler passed to show(). create()
 * must run first; it attaches the hidden view and wires the buttons. A button press sends 1 for
 * confirm or 0 for cancel, then hides the view. When FloatingConfig.cfgLoaded is false it instead
 * removes the view 100 ms later and sends 2 once it is removed.
 */
package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingConfig;

public class ConfirmDialog {
	private View dialogView = null;
	private TVButton confirmButton = null;
	private TVButton cancelButton = null;
	private TVTextView messageText = null;
	private TVTextView titleText = null;
	private Context context = null;
	private WindowManager windowManager = null;
	/**
	 * Set only by show(); every message this dialog sends goes to it.
	 */
	Handler handler = null;

	public ConfirmDialog(Context context, WindowManager windowManager) {
		this.context = context;
		this.windowManager = windowManager;
	}

	final void sendConfirm() {
		handler.sendEmptyMessage(1);
	}

	final void sendCancel() {
		handler.sendEmptyMessage(0);
	}

	public void create() {
		dialogView = View.inflate(context, R.layout.selfdefine_dialog_x9, null);
		confirmButton = (TVButton) dialogView.findViewById(R.id.btn_confirm);
		cancelButton = (TVButton) dialogView.findViewById(R.id.btn_cancel);
		messageText = (TVTextView) dialogView.findViewById(R.id.txt_msg);
		titleText = (TVTextView) dialogView.findViewById(R.id.tv_title_show);

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.CENTER;
		params.width = -1;
		params.height = -1;
		params.format = -2;

		windowManager.addView(dialogView, params);

		confirmButton.setOnClickListener(new ConfirmDialogConfirmListener(this));
		cancelButton.setOnClickListener(new ConfirmDialogCancelListener(this));
		dialogView.setVisibility(View.GONE);
	}

	public void show(String title, String message, Handler h) {
		// Before create() or after remove(), dialogView is null and show does nothing, not even
		// storing the handler.
		if (dialogView != null) {
			dialogView.setVisibility(View.VISIBLE);
			handler = h;
			messageText.setText(message);
			titleText.setText(title);
		}
	}

	public void hide() {
		if (dialogView != null) {
			dialogView.setVisibility(View.GONE);
		}
	}

	public void remove() {
		if (dialogView != null) {
			windowManager.removeView(dialogView);
			dialogView = null;
		}
	}

	/**
	 * When cfgLoaded is true the view stays attached and can be shown again; otherwise it is
	 * removed, and create() must run before the next show.
	 */
	public void hideWhenReady() {
		if (FloatingConfig.cfgLoaded) {
			hide();
		} else {
			new Handler().postDelayed(new ConfirmDismissTask(this), 100);
		}
	}
}
