package com.game.motionelf.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.game.motionelf.model.CollectionResponse;

/**
 * The main page's message hub, for its three pages and for the server answers it gets while it
 * shows: 1 sets the page handler that answers go on to (obj the Handler), 22 records the clicked
 * view for the focus to come back to, 2 pops up the game manager's menu, 10 passes an answer on to
 * the page handler; a new list of local games also refreshes the "my" page.
 */
class MainMessageHandler extends Handler {
	final FragmentMainPage page;

	MainMessageHandler(FragmentMainPage p) {
		page = p;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			page.setSubHandler((Handler) msg.obj);
			break;
		case 2:
			page.startStatusTask();
			break;
		case 22:
			page.setFocusView((View) msg.obj);
			break;
		case 10:
			if (msg.obj instanceof CollectionResponse
					&& "get_local_games".equals(((CollectionResponse) msg.obj).getAction())) {
				MyFragment.getInstance().refresh();
			}
			if (page.subHandler != null) {
				page.subHandler.sendMessage(Message.obtain(msg));
			}
			break;
		}
	}
}
