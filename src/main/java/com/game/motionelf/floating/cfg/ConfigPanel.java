package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.floating.FloatingConfig;

import java.util.ArrayList;

/**
 * Overlay editor of a stick handle: its mode from FloatingConfig.getModeList() and, for the modes
 * that take one, its size. Once removed it tells its owner with message 1.
 */
public class ConfigPanel {
	private Context context;
	private WindowManager windowManager;
	private Handler handler;
	private View dialogView = null;
	private ListView modeList = null;
	ArrayList modes = FloatingConfig.getModeList();
	ScaleDragHandle joystick = null;

	public ConfigPanel(Context context, WindowManager windowManager, Handler handler) {
		this.context = context;
		this.windowManager = windowManager;
		this.handler = handler;
	}

	/** Adds the window, hidden until show. */
	public void createView() {
		dialogView = View.inflate(context, R.layout.selfdefine_x9_joymode, null);
		modeList = (ListView) dialogView.findViewById(R.id.listview);
		ArrayList labels = new ArrayList();
		for (int i = 0; i < modes.size(); i++) {
			labels.add(((KeyConfig) modes.get(i)).getLabel());
		}
		modeList.setAdapter(new ArrayAdapter(context,
				android.R.layout.simple_list_item_single_choice, labels));
		modeList.setOnItemClickListener(new ModeItemClickListener(this));
		((TVButton) dialogView.findViewById(R.id.btn_zoom_in)).setOnClickListener(new ZoomInClickListener(this));
		((TVButton) dialogView.findViewById(R.id.btn_zoom_out)).setOnClickListener(new ZoomOutClickListener(this));
		((TVButton) dialogView.findViewById(R.id.btn_cancel)).setOnClickListener(new ModeCloseListener(this));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.BOTTOM;
		params.width = -1;
		params.height = -2;
		params.format = -2;
		windowManager.addView(dialogView, params);
		dialogView.setVisibility(View.GONE);
	}

	public void show() {
		if (dialogView != null) {
			dialogView.setVisibility(View.VISIBLE);
		}
	}

	/** Marks the stick's present mode in the list. */
	public void setJoystick(ScaleDragHandle handle) {
		joystick = handle;
		modeList.clearChoices();
		for (int i = 0; handle.mode != null && i < modes.size(); i++) {
			if (((KeyConfig) modes.get(i)).getType() == handle.mode.getType()) {
				modeList.setItemChecked(i, true);
			}
		}
	}

	final void applyMode(int position) {
		if (joystick != null) {
			joystick.setMode(((KeyConfig) modes.get(position)).toSaveString());
		}
	}

	final void zoom(boolean in) {
		if (joystick != null) {
			if (in) {
				joystick.zoomIn();
			} else {
				joystick.zoomOut();
			}
		}
	}

	/** Hidden while a config stays loaded, removed otherwise. */
	final void close() {
		joystick = null;
		if (FloatingConfig.cfgLoaded) {
			hide();
		} else {
			destroy();
			handler.sendEmptyMessage(1);
		}
	}

	public void hide() {
		if (dialogView != null) {
			dialogView.setVisibility(View.GONE);
		}
	}

	public void destroy() {
		joystick = null;
		if (dialogView != null) {
			windowManager.removeView(dialogView);
			dialogView = null;
		}
	}
}
