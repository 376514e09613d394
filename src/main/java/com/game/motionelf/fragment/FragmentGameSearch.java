package com.game.motionelf.fragment;

import android.view.View;

import com.common.util.ViewUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVEditText;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.model.CollectionResponse;
import com.game.motionelf.model.ListItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Search: a keyword box and the server's hot words (get_hot_search) above the cards of the games
 * found (get_search_game). The server sends all the games found; they are shown a page at a time.
 */
public class FragmentGameSearch extends GameGridFragment
{
	private TVEditText keywordEdit = null;
	TVButton searchButton = null;
	private ArrayList<TVButton> hotButtons = new ArrayList<TVButton>();
	private ArrayList<ListItem> found = new ArrayList<ListItem>();
	private String keyword = "";
	private boolean hotLoaded = false;

	private View.OnClickListener searchListener = new SearchClickListener(this);

	@Override
	void initViews(View view)
	{
		super.initViews(view);
		view.findViewById(R.id.layout_search).setVisibility(View.VISIBLE);
		titleText.setText(R.string.hall_search_title);
		keywordEdit = (TVEditText) view.findViewById(R.id.et_search_keyword);
		searchButton = (TVButton) view.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(searchListener);
		int[] ids = {R.id.btn_hot_1, R.id.btn_hot_2, R.id.btn_hot_3, R.id.btn_hot_4, R.id.btn_hot_5, R.id.btn_hot_6};
		hotButtons.clear();
		for (int i = 0; i < ids.length; i++)
		{
			TVButton button = (TVButton) view.findViewById(ids[i]);
			button.setOnClickListener(searchListener);
			button.setVisibility(View.GONE);
			hotButtons.add(button);
		}
	}

	/**
	 * Searches the word in the box.
	 */
	final void search()
	{
		search(keywordEdit.getText().toString().trim());
	}

	/**
	 * Searches a word, e.g. a hot word, which then shows in the box.
	 */
	final void search(String word)
	{
		keyword = word;
		keywordEdit.setText(word);
		clearItems();
		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().requestGameData("get_search_game", word);
	}

	final void requestHotWords()
	{
		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().requestGameData("get_hot_search", null);
	}

	/**
	 * The games found are all here; a page is a part of them.
	 */
	@Override
	void requestPage(int page)
	{
		this.page = page;
		int from = Math.min(found.size(), (page - 1) * PAGE_COUNT);
		int to = Math.min(found.size(), from + PAGE_COUNT);
		showItems(new ArrayList<ListItem>(found.subList(from, to)));
	}

	@Override
	String getPageName()
	{
		return "search";
	}

	@Override
	void onResponse(CollectionResponse response)
	{
		if ("get_hot_search".equals(response.getAction()))
		{
			if (response.getErrorCode() == 0)
				showHotWords(response.getData());
		}
		else if ("get_search_game".equals(response.getAction()))
		{
			found.clear();
			if (response.getErrorCode() == 0 && response.hasData())
			{
				try
				{
					found.addAll(ListItem.parseList(new JSONObject(response.getData()).optJSONArray("games")));
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
			total = found.size();
			requestPage(1);
		}
	}

	/**
	 * result: the hot words, an array of strings; a button for each, up to six.
	 */
	private void showHotWords(String data)
	{
		try
		{
			JSONArray words = new JSONArray(data);
			for (int i = 0; i < hotButtons.size(); i++)
			{
				TVButton button = hotButtons.get(i);
				if (i < words.length())
				{
					button.setText(words.getString(i));
					button.setVisibility(View.VISIBLE);
				}
				else
				{
					button.setVisibility(View.GONE);
				}
			}
			hotLoaded = words.length() > 0;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Searches the last word again, or asks for the hot words when none was searched.
	 */
	public void refreshSearch()
	{
		if (keyword.length() > 0)
			search(keyword);
		else
			requestHotWords();
	}

	@Override
	public void onShow()
	{
		super.onShow();
		if (!hotLoaded)
			requestHotWords();
		if (rootView.findFocus() == null)
			ViewUtil.requestFocus(keywordEdit);
	}
}
