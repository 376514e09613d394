package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.CollectionResponse;

/**
 * Hands the server answers that come while a list page shows (message 10) to the page.
 */
class GridMessageHandler extends Handler
{
	final GameGridFragment owner;

	GridMessageHandler(GameGridFragment grid)
	{
		owner = grid;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 10 && msg.obj instanceof CollectionResponse)
			owner.onResponse((CollectionResponse) msg.obj);
	}
}
