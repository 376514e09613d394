/*
 * Remote-key handling for a download row. The return value is true only when the key is consumed,
 * so unconsumed keys fall through to the default focus search.
 */
package com.game.motionelf.fragment;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.android.motionelf.ServiceState;
import com.tormeren.common.TVItemContainer;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.DownloadItemHolder;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.stats.LocalResourceManager;

// 按键监听
class DownloadKeyListener implements View.OnKeyListener
{

	final FragmentGMDownloading owner;

	DownloadKeyListener(FragmentGMDownloading downloading)
	{
		owner = downloading;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only an ACTION_DOWN on a container whose tag holds a holder can consume a key; key-up
		// events always return false.
		boolean eventUsed = false;
		DownloadItemHolder holder = (DownloadItemHolder) ((TVItemContainer) v).getTag();
		if (holder != null)
		{
			if (event.getAction() == KeyEvent.ACTION_DOWN)
			{
				if (ServiceState.started)
				{
					Log.e("onKeyListener", "" + event.getKeyCode());
				}

				if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP)
				{
					// Up and down move the holder between its sub-states 0 and 1, and whatever
					// transitionTo returns decides whether the key counts as used.
					eventUsed = holder.transitionTo(0);
				}
				else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN)
				{
					eventUsed = holder.transitionTo(1);
				}
				else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
				{
					// Left is swallowed only at position 0 of column 0, which stops the default
					// leftward focus move from there.
					if (holder.getPosition() == 0 && owner.columnIndex == 0)
						eventUsed = true;
				}
				else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER)
				{
					DownloadTask item = holder.getDownloadItem();
					if (item != null)
					{
						// Center counts as used whenever the row has a task, even one that is
						// neither paused nor downloading. The branch below matches the click
						// listener.
						eventUsed = true;
						if (holder.state == 0)
						{
							if (item.isPaused())
							{
								Toast.makeText(owner.context, "游戏已开始下载", Toast.LENGTH_LONG).show();
								LocalResourceManager.getInstance().resumeDownload(item.key);
							}
							else if (item.isDownloading())
							{
								Toast.makeText(owner.context, "游戏已暂停下载", Toast.LENGTH_LONG).show();
								LocalResourceManager.getInstance().pauseDownload(item.key);
							}
						}
						else
						{
							ActivityMotionelf.getInstance().confirmCancelDownload(item.key);
						}
					}
				}
			}
		}
		return eventUsed;
	}
}
