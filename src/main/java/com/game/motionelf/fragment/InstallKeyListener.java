/*
 * Consumes only a DPAD_UP key-down: the owner is marked not focusable and message 0 goes to its
 * main handler. Every other key returns false and follows default handling.
 */
package com.game.motionelf.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.motionelf.ServiceState;

class InstallKeyListener implements View.OnKeyListener
{

	final FragmentGMInstall owner;

	InstallKeyListener(FragmentGMInstall install)
	{
		owner = install;

	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean isKeyUsed = false;

		// Every event, down or up, is logged while the service flag is set.
		if (ServiceState.started)
		{
			Log.e("", "mTVTopTile:" + event);
		}

		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
			{
				owner.focusable = false;
				owner.mainHandler.sendEmptyMessage(0);
				isKeyUsed = true;
			}
		}

		return isKeyUsed;
	}
}
