/*
 * Shows a hint window whose text is the message's obj, for every message code; obj must be a
 * String or null.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

class TextMessageHandler extends Handler
{
	final FloatingWindow window;

	TextMessageHandler(FloatingWindow window)
	{
		this.window = window;
	}

	@Override
	public void handleMessage(Message message) {
		this.window.showHintWindow((String)message.obj);
	}
}
