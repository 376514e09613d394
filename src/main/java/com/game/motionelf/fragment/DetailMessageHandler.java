package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.CollectionResponse;

/**
 * The detail page's handler: 10 brings a server answer (the game's detail) or a change of the
 * favourites, 2 is a click on the first picture of the strip (the video).
 */
class DetailMessageHandler extends Handler
{
	final FragmentGameDetail owner;

	DetailMessageHandler(FragmentGameDetail detail)
	{
		owner = detail;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 2:
			owner.playVideo();
			break;
		case 10:
			if (msg.obj instanceof CollectionResponse)
			{
				CollectionResponse response = (CollectionResponse) msg.obj;
				if ("get_game_detail".equals(response.getAction()))
					owner.showDetail(response);
				else if ("get_local_collection".equals(response.getAction()))
					owner.updateCollectButton();
			}
			break;
		}
	}
}
