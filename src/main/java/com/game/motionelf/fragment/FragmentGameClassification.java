package com.game.motionelf.fragment;

import android.os.Bundle;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.model.CollectionResponse;
import com.game.motionelf.model.PageParams;

/**
 * The games of one category, page by page. The argument Bundle names the category ("type") and
 * its kind ("maintype": 0 the hall's categories, asked with get_game_list, 1 the native-gamepad
 * ones, asked with get_tvgames_list); the activity hands their answers to onListResponse.
 */
public class FragmentGameClassification extends GameGridFragment
{
	private int type = 1;
	private int mainType = 0;
	private boolean argumentChanged = true;

	/**
	 * @param argument a Bundle with "type" and "maintype"; null keeps the category shown
	 */
	public void setArgument(Object argument)
	{
		if (argument instanceof Bundle)
		{
			Bundle bundle = (Bundle) argument;
			type = bundle.getInt("type", 1);
			mainType = bundle.getInt("maintype", 0);
			argumentChanged = true;
		}
	}

	final String getListAction()
	{
		return mainType == 1 ? "get_tvgames_list" : "get_game_list";
	}

	@Override
	void requestPage(int page)
	{
		PageParams params = new PageParams();
		params.id = type;
		params.category = mainType;
		params.order = 0;
		params.page = page;
		params.count = PAGE_COUNT;
		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().requestGameData(getListAction(), params);
	}

	@Override
	String getPageName()
	{
		return "classification";
	}

	/**
	 * A list answer, passed on by the activity; one of the other kind of list is not this page's.
	 */
	public void onListResponse(CollectionResponse response)
	{
		if (rootView != null && getListAction().equals(response.getAction()))
			showList(response);
	}

	@Override
	void onResponse(CollectionResponse response)
	{
		onListResponse(response);
	}

	/**
	 * Asks for the page shown again.
	 */
	public void refreshClassification()
	{
		requestPage(page);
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
