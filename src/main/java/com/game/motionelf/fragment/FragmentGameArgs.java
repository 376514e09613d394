package com.game.motionelf.fragment;

import android.os.Bundle;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.model.CollectionResponse;
import com.game.motionelf.model.PageParams;

/**
 * The games of one of the catalogue's collections (a promotion card of type 2 names it), page by
 * page, from get_collection_info. The argument Bundle names the collection ("ctid").
 */
public class FragmentGameArgs extends GameGridFragment
{
	private int collectionId = 0;
	private boolean argumentChanged = false;

	/**
	 * @param argument a Bundle with the collection id under "ctid"; null keeps the one shown
	 */
	public void setArgument(Object argument)
	{
		if (argument instanceof Bundle)
		{
			collectionId = ((Bundle) argument).getInt("ctid", 0);
			argumentChanged = true;
		}
	}

	@Override
	void requestPage(int page)
	{
		PageParams params = new PageParams();
		params.id = collectionId;
		params.page = page;
		params.count = PAGE_COUNT;
		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().requestGameData("get_collection_info", params);
	}

	@Override
	String getPageName()
	{
		return "collection_info";
	}

	@Override
	void onResponse(CollectionResponse response)
	{
		if ("get_collection_info".equals(response.getAction()))
			showList(response);
	}

	@Override
	public void onShow()
	{
		super.onShow();
		if (argumentChanged)
		{
			argumentChanged = false;
			page = 1;
			total = 0;
			titleText.setText("");
			clearItems();
			requestPage(1);
		}
	}
}
