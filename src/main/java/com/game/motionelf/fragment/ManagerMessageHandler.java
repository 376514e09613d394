package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.CollectionResponse;

/**
 * The game manager's handler: 0 from a page gives the tab bar the focus, 10 passes a local answer
 * of the resource manager on to the page it concerns.
 */
class ManagerMessageHandler extends Handler
{
	final FragmentGameManager owner;

	ManagerMessageHandler(FragmentGameManager manager)
	{
		owner = manager;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			owner.focusTabBar();
			break;
		case 10:
			if (msg.obj instanceof CollectionResponse)
			{
				String action = ((CollectionResponse) msg.obj).getAction();
				if ("get_local_collection".equals(action))
					owner.collectionPage.dataHandler.sendMessage(Message.obtain(msg));
				else if ("get_local_storage".equals(action) || "get_local_games".equals(action))
					owner.installPage.refresh();
			}
			break;
		}
	}
}
