/*
 * Full-screen overlay listing ConfigItems for the user to pick one. create() must run first: it
 * attaches the view, wires both buttons and installs the ConfigListAdapter and
 * ImportItemClickListener. setItems fills the list and reveals the view. Confirm sends
 * selectedIndex to the handler and cancel sends -1.
 */
package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingConfig;

import java.util.ArrayList;

public class ImportDialog {
	private Context context = null;
	private WindowManager windowManager = null;
	Handler handler = null;
	public View dialogView = null;
	public TVButton confirmButton = null;
	public TVButton cancelButton = null;
	public ListView itemList = null;
	public TVTextView descriptionText = null;
	public TVTextView noDescriptionText = null;
	private ArrayList items = new ArrayList();
	/**
	 * List position chosen by the user; starts at 0 and is not reset by setItems, so it carries
	 * over between showings.
	 */
	int selectedIndex = 0;
	private ConfigListAdapter adapter = null;

	public ImportDialog(Context context, WindowManager windowManager,
			Handler handler) {
		this.context = context;
		this.windowManager = windowManager;
		this.handler = handler;
	}

	public void create() {
		dialogView = View.inflate(context, R.layout.selfdefine_x9_import,
				null);
		confirmButton = (TVButton) dialogView
				.findViewById(R.id.btn_confirm);
		cancelButton = (TVButton) dialogView.findViewById(R.id.btn_cancel);
		itemList = (ListView) dialogView.findViewById(R.id.listview);
		descriptionText = (TVTextView) dialogView
				.findViewById(R.id.txt_desc);
		noDescriptionText = (TVTextView) dialogView
				.findViewById(R.id.txt_no_desc);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.CENTER;
		params.width = -1;
		params.height = -1;
		params.format = -2;
		// Unlike the other overlays, the view is not set to GONE here; setItems makes it visible.
		windowManager.addView(dialogView, params);
		confirmButton.setOnClickListener(new ImportConfirmListener(this));
		cancelButton.setOnClickListener(new ImportCancelListener(this));
		adapter = new ConfigListAdapter(this, context);
		itemList.setAdapter(adapter);
		itemList.setOnItemClickListener(new ImportItemClickListener(this));
	}

	public void setDescription(String text) {
		// Null or empty text swaps in the placeholder view, so exactly one of the two texts is
		// visible.
		if (text == null || text.equals("")) {
			descriptionText.setVisibility(View.GONE);
			noDescriptionText.setVisibility(View.VISIBLE);
		} else {
			noDescriptionText.setVisibility(View.GONE);
			descriptionText.setVisibility(View.VISIBLE);
			descriptionText.setText(text);
		}
	}

	public void setItems(ArrayList items) {
		// No-op before create() or after remove(); nothing is copied then.
		if (dialogView != null) {
			this.items.clear();
			this.items.addAll(items);
			adapter.setItems(this.items);
			dialogView.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		if (dialogView != null)
			dialogView.setVisibility(View.GONE);
	}

	public void hideWhenReady() {
		// When cfgLoaded is false the view is detached 100 ms later, and create() must run again
		// before setItems can show it.
		if (FloatingConfig.cfgLoaded) {
			hide();
		} else {
			new Handler().postDelayed(new ImportDismissTask(this), 100);
		}
	}

	public void remove() {
		if (dialogView != null) {
			windowManager.removeView(dialogView);
			dialogView = null;
		}
	}
}
