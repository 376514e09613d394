package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;

import com.game.motionelf.model.CollectionResponse;

/**
 * Server answers while the charts show: a get_top_list answer (already kept by the data cache)
 * fills the cards again.
 */
class TopMessageHandler extends Handler
{
	final FragmentGameTop owner;

	TopMessageHandler(FragmentGameTop top)
	{
		owner = top;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 10 && msg.obj instanceof CollectionResponse)
		{
			CollectionResponse response = (CollectionResponse) msg.obj;
			if ("get_top_list".equals(response.getAction()))
			{
				owner.hideLoading();
				if (response.getErrorCode() == 0)
				{
					owner.resetState();
					owner.loadTopList();
				}
			}
		}
	}
}
