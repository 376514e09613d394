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
 * Overlay list of the key rules (FloatingConfig.keyRuleDefs). Tapping a rule gives it to the key
 * handle being edited and closes the list; once removed it tells its owner with message 0.
 */
public class KeyConfigWindow {
	private Context context;
	private WindowManager windowManager;
	private Handler handler;
	private View dialogView = null;
	private ListView ruleList = null;
	private TVButton closeButton = null;
	ArrayList rules = FloatingConfig.buildKeyRules();
	DragHandle mapping = null;

	public KeyConfigWindow(Context context, WindowManager windowManager, Handler handler) {
		this.context = context;
		this.windowManager = windowManager;
		this.handler = handler;
	}

	/** Adds the window, hidden until reopen. */
	public void show() {
		dialogView = View.inflate(context, R.layout.selfdefine_x9_keyrule, null);
		ruleList = (ListView) dialogView.findViewById(R.id.listview);
		closeButton = (TVButton) dialogView.findViewById(R.id.btn_cancel);
		ArrayList labels = new ArrayList();
		for (int i = 0; i < rules.size(); i++) {
			labels.add(((KeyRule) rules.get(i)).getLabel());
		}
		ruleList.setAdapter(new ArrayAdapter(context,
				android.R.layout.simple_list_item_single_choice, labels));
		ruleList.setOnItemClickListener(new RuleItemClickListener(this));
		closeButton.setOnClickListener(new RuleCloseListener(this));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.type = WindowManager.LayoutParams.TYPE_PHONE;
		params.flags = params.flags | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.CENTER;
		params.width = -1;
		params.height = -1;
		params.format = -2;
		windowManager.addView(dialogView, params);
		dialogView.setVisibility(View.GONE);
	}

	public void reopen() {
		if (dialogView != null) {
			dialogView.setVisibility(View.VISIBLE);
		}
	}

	/** Marks the handle's present rule in the list. */
	public void setMapping(DragHandle handle) {
		mapping = handle;
		ruleList.clearChoices();
		KeyRule current = handle.pendingMode;
		for (int i = 0; current != null && i < rules.size(); i++) {
			KeyRule rule = (KeyRule) rules.get(i);
			if (rule.getType() == (current.getType() & 0xFF) && rule.getParam() == current.getParam()) {
				ruleList.setItemChecked(i, true);
			}
		}
	}

	final void applyRule(int position) {
		if (mapping != null) {
			mapping.setMode(((KeyRule) rules.get(position)).toSaveString());
		}
		close();
	}

	/** Hidden while a config stays loaded, removed otherwise. */
	final void close() {
		mapping = null;
		if (FloatingConfig.cfgLoaded) {
			hide();
		} else {
			clearAndRemove();
			handler.sendEmptyMessage(0);
		}
	}

	public void hide() {
		if (dialogView != null) {
			dialogView.setVisibility(View.GONE);
		}
	}

	public void clearAndRemove() {
		mapping = null;
		if (dialogView != null) {
			windowManager.removeView(dialogView);
			dialogView = null;
		}
	}
}
