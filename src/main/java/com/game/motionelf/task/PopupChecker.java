package com.game.motionelf.task;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.common.util.ViewUtil;

/**
 * A menu that pops up over a page's root view. Each button of its layout carries the action it
 * stands for as its tag; a click reports that action to the handler as message 0 (obj the action
 * String) and closes the menu, and every closing of the menu is reported as "hide". stop() closes
 * it without a report.
 */
public abstract class PopupChecker {
	protected final Context context;
	protected final View rootView;
	protected final Handler handler;
	private final int layoutId;
	private PopupWindow popup = null;
	private View contentView = null;

	protected PopupChecker(Context context, View rootView, Handler handler, int layoutId) {
		this.context = context;
		this.rootView = rootView;
		this.handler = handler;
		this.layoutId = layoutId;
	}

	/**
	 * Shows the menu if it is not showing yet and gives its first button the focus.
	 */
	public void start() {
		show();
		View first = firstButton((ViewGroup) contentView);
		if (first != null) {
			ViewUtil.requestFocus(first);
		}
	}

	public void stop() {
		if (popup != null) {
			popup.setOnDismissListener(null);
			popup.dismiss();
			popup = null;
		}
	}

	/**
	 * Shows the menu over the root view, built on first use.
	 */
	protected void show() {
		if (popup == null) {
			contentView = LayoutInflater.from(context).inflate(layoutId, null);
			bindButtons((ViewGroup) contentView);
			popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			popup.setBackgroundDrawable(new ColorDrawable(0));
			popup.setOutsideTouchable(true);
			popup.setOnDismissListener(new PopupDismissListener(this));
		}
		if (!popup.isShowing() && rootView != null && rootView.getWindowToken() != null) {
			popup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
		}
	}

	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	final void report(String action) {
		handler.obtainMessage(0, action).sendToTarget();
	}

	/**
	 * Closes the menu; its dismiss listener reports "hide".
	 */
	final void close() {
		if (popup != null) {
			popup.dismiss();
		}
	}

	private void bindButtons(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getTag() instanceof String) {
				child.setOnClickListener(new PopupItemClickListener(this));
			} else if (child instanceof ViewGroup) {
				bindButtons((ViewGroup) child);
			}
		}
	}

	private View firstButton(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child.getTag() instanceof String) {
				return child;
			} else if (child instanceof ViewGroup) {
				View found = firstButton((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
