/*
 * Handles a game or mode change for the floating window by first recording
 * FloatingConfig.currentGame as pendingText. When DeviceState.x9 is 1, it passes the message code
 * on to onPackageChanged, broadcasting a frame first for code 5. Otherwise it closes the toolbar,
 * thumb manager, floating view and skill overlay, clears gameConnected and reports the change as
 * not connected.
 */
package com.game.motionelf.floating;

import android.os.Handler;
import android.os.Message;

import com.velverex.DeviceState;

class ModeChangeHandler extends Handler
{
	final FloatingWindow window;

	ModeChangeHandler(FloatingWindow window)
	{
		this.window = window;
	}

	@Override
	public void handleMessage(Message message)
	{
		if ((!FloatingConfig.currentGame.equals(this.window.pendingText)) || (message.what >= 0))
		{
			this.window.pendingText = FloatingConfig.currentGame;
			if (DeviceState.x9 == 1)
			{
				if (message.what == 5)
					this.window.broadcastUpdateFrame();
				this.window.onPackageChanged(message.what, this.window.pendingText);
			}
			else
			{
				this.window.dismissToolbar();
				this.window.pauseThumbManager();
				this.window.resetFloatingView();
				this.window.hideSkillOverlay();
				this.window.stopSkillOverlay();
				FloatingConfig.gameConnected = false;
				this.window.reportEvent(false, this.window.pendingText, message.what);
			}
		}
	}
}
