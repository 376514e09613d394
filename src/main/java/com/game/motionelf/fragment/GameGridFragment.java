package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.util.ViewUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.velverex.AppSettings;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.CardAdapter;
import com.game.motionelf.model.CollectionResponse;
import com.game.motionelf.model.ListItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A page of game cards from a catalogue list (a category, a search, a collection), PAGE_COUNT to a
 * page, with a title, the page number and buttons for the page before and after. A card opens the
 * game's detail. Subclasses ask the server for a page; the answer's result
 * ({name, page, total, games}) fills the cards.
 */
abstract class GameGridFragment extends BaseFragment
{
	static final int PAGE_COUNT = 8;

	Context context = null;
	View rootView = null;
	TVTextView titleText = null;
	private TVTextView pageText = null;
	private TVTextView emptyText = null;
	TVButton prevButton = null;
	TVButton nextButton = null;
	private CardAdapter adapter = null;
	private ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
	int page = 1;
	int total = 0;

	Handler listHandler = new GridMessageHandler(this);
	private View.OnClickListener pageListener = new PageButtonClickListener(this);

	/**
	 * Asks for the games of the given page (from 1).
	 */
	abstract void requestPage(int page);

	/**
	 * The page's name in the game-detail statistics.
	 */
	abstract String getPageName();

	/**
	 * A server answer while the page shows (message 10).
	 */
	abstract void onResponse(CollectionResponse response);

	void initViews(View view)
	{
		titleText = (TVTextView) view.findViewById(R.id.tv_list_title);
		pageText = (TVTextView) view.findViewById(R.id.tv_list_page);
		emptyText = (TVTextView) view.findViewById(R.id.tv_list_empty);
		prevButton = (TVButton) view.findViewById(R.id.btn_list_prev);
		nextButton = (TVButton) view.findViewById(R.id.btn_list_next);
		prevButton.setOnClickListener(pageListener);
		nextButton.setOnClickListener(pageListener);

		View.OnClickListener cardListener = new GameCardClickListener(this, getPageName());
		int[] ids = {R.id.item_1, R.id.item_2, R.id.item_3, R.id.item_4, R.id.item_5, R.id.item_6,
				R.id.item_7, R.id.item_8};
		containers.clear();
		for (int i = 0; i < ids.length; i++)
		{
			TVItemContainer container = (TVItemContainer) view.findViewById(ids[i]);
			container.setOnClickListener(cardListener);
			containers.add(container);
		}
		adapter = new CardAdapter(context);
		adapter.setContainers(containers);
	}

	/**
	 * Shows a list answer: its games on the cards, its name as the title when it has one.
	 */
	final void showList(CollectionResponse response)
	{
		ArrayList<ListItem> games = new ArrayList<ListItem>();
		if (response.getErrorCode() == 0 && response.hasData())
		{
			try
			{
				JSONObject result = new JSONObject(response.getData());
				games = ListItem.parseList(result.optJSONArray("games"));
				page = result.optInt("page", page);
				total = result.optInt("total", games.size());
				if (result.has("name"))
					titleText.setText(result.optString("name"));
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			total = 0;
		}
		showItems(games);
	}

	final void showItems(ArrayList<ListItem> games)
	{
		adapter.setItems(games);
		emptyText.setVisibility(games.isEmpty() ? View.VISIBLE : View.GONE);
		pageText.setText(page + "/" + getPageTotal());
		prevButton.setEnabled(page > 1);
		nextButton.setEnabled(page < getPageTotal());
		if (!games.isEmpty() && !containers.get(0).hasFocus() && rootView.findFocus() == null)
			ViewUtil.requestFocus(containers.get(0));
	}

	/**
	 * Empties the cards while a new list is asked for.
	 */
	final void clearItems()
	{
		adapter.setItems(new ArrayList<ListItem>());
		emptyText.setVisibility(View.GONE);
		pageText.setText("");
	}

	final int getPageTotal()
	{
		return Math.max(1, (total + PAGE_COUNT - 1) / PAGE_COUNT);
	}

	/**
	 * The page before (-1) or after (1) the one shown, if there is one.
	 */
	final void turnPage(int step)
	{
		int target = page + step;
		if (target >= 1 && target <= getPageTotal())
			requestPage(target);
	}

	@Override
	public void onShow()
	{
		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().setMessageHandler(listHandler);
	}

	@Override
	public void onAttach(Activity activity)
	{
		context = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		if (rootView == null)
		{
			rootView = inflater.inflate(R.layout.fragment_game_list, container, false);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		if (rootView != null)
		{
			((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = null;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		if (AppSettings.enableTouch)
			Log.e(getPageName(), hidden ? "onFragmentPause" : "onFragmentResume");
		if (!hidden)
			onShow();
		else
			onHide();
	}
}
