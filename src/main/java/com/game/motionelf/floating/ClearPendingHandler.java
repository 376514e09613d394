/*
 * Handler that drops the window's hint window reference when it receives message 0; any other
 * message code is ignored.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

class ClearPendingHandler extends Handler
{
	final FloatingWindow window;

	ClearPendingHandler(FloatingWindow window)
	{
		this.window = window;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0)
			this.window.hintWindow = null;
	}
}
