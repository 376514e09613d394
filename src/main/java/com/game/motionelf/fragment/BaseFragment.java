/*
 * Base for the app's fragments: holds a main and a sub handler injected through setters, plus
 * initialized, focusable and resumeState flags, and gives empty onShow, onData and onHide hooks
 * for subclasses to override.
 */
package com.game.motionelf.fragment;

import android.os.Handler;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment
{
	protected Handler mainHandler = null;
	protected Handler subHandler = null;
	protected boolean initialized = false;
	protected boolean focusable = false;
	public int resumeState = 0; // 0 -nothing, 1-should restore view state

	public void onShow()
	{
	}

	public void setMainHandler(Handler handler)
	{
		mainHandler = handler;
	}

	public void onData(Object obj)
	{
	}

	public void onHide()
	{
	}

	public void setSubHandler(Handler handler)
	{
		this.subHandler = handler;
	}
}
