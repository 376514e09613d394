/*
 * Maps message codes to floating-window actions: 0 shows the floating view in state 0, 1 refreshes
 * skill state, and 2 broadcasts a frame update before reporting a package change for
 * FloatingConfig.currentGame. Other codes do nothing.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

class CommandHandler extends Handler
{
	final FloatingWindow window;

	CommandHandler(FloatingWindow window)
	{
		this.window = window;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0)
			this.window.showFloatingView(0);
		else if (message.what == 1)
			this.window.refreshSkillState();
		else if (message.what == 2)
		{
			this.window.broadcastUpdateFrame();
			this.window.onPackageChanged(2, FloatingConfig.currentGame);
		}
	}
}
