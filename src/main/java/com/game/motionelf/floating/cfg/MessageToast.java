package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.os.Handler;

import com.game.motionelf.floating.FloatingToast;

import java.util.ArrayList;

/**
 * The panel's message line: the overlay's hint line showing the queued texts one after another,
 * then removing itself and telling its owner with message 0.
 */
public class MessageToast extends FloatingToast {
	private ArrayList messages = new ArrayList();

	public MessageToast(Context context, Handler handler) {
		super(context, handler);
	}

	/** Adds the window, hidden until a message comes. */
	public void show() {
		create();
	}

	public void makeHidden() {
		hide();
	}

	/** Queues the text; it shows at once when no other text is showing. */
	public void enqueueMessage(String message) {
		messages.add(message);
		if (!isShowing()) {
			timeout();
		}
	}

	/** The next queued text, or the line goes when none is left. */
	@Override
	protected void timeout() {
		if (messages.size() > 0) {
			showText((String) messages.remove(0));
		} else {
			super.timeout();
		}
	}
}
