/*
 * Handles clicks on a download row of FragmentGMDownloading. The row's DownloadItemHolder is read
 * from the clicked container's tag; depending on the holder's state, the click either toggles
 * pause and resume on the task or asks the activity to confirm cancelling it by key.
 */
package com.game.motionelf.fragment;

import android.view.View;
import android.widget.Toast;

import com.tormeren.common.TVItemContainer;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.DownloadItemHolder;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.stats.LocalResourceManager;

// item监听
class DownloadClickListener implements View.OnClickListener
{

	final FragmentGMDownloading owner;

	DownloadClickListener(FragmentGMDownloading downloading)
	{
		owner = downloading;
	}

	@Override
	public void onClick(View view)
	{
		if (view != null)
		{
			TVItemContainer container = (TVItemContainer) view;
			DownloadItemHolder holder = (DownloadItemHolder) container.getTag();
			if (holder != null)
			{
				DownloadTask item = holder.getDownloadItem();
				if (item != null)
				{
					// State 0 toggles the task: a paused task resumes and a downloading one
					// pauses, and a task in neither status is left alone. Any other holder state
					// goes to the cancel confirmation instead.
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
}
