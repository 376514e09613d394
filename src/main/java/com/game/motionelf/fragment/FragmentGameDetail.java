package com.game.motionelf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.util.ViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.tormeren.net.callbacks.FileUtils;
import com.velverex.AppSettings;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.IntroduceListAdapter;
import com.game.motionelf.adapter.RelatedListAdapter;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.model.CollectionItem;
import com.game.motionelf.model.CollectionResponse;
import com.game.motionelf.model.DownloadParams;
import com.game.motionelf.model.IntroduceItem;
import com.game.motionelf.model.RelatedItem;
import com.game.motionelf.stats.LocalResourceManager;
import com.game.motionelf.video.ActivityVideoPlayerLive;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A game's detail page (get_game_detail): icon, name, size, version, introduction, a strip of
 * pictures (its video first, played by a click), related games, a button that downloads, installs
 * or starts the game as its state asks, and a button that adds it to or removes it from the
 * favourites. The argument Bundle names the game ("gameid"). While the page shows, the state of
 * the game is checked every second.
 */
public class FragmentGameDetail extends BaseFragment
{
	Context context = null;
	private View rootView = null;
	private ImageView iconView = null;
	private TVTextView nameText = null;
	private TVTextView sizeText = null;
	private TVTextView versionText = null;
	private TVTextView descText = null;
	TVButton downloadButton = null;
	TVButton collectButton = null;
	private IntroduceListAdapter introduceAdapter = null;
	private RelatedListAdapter relatedAdapter = null;

	Handler detailHandler = new DetailMessageHandler(this);
	private Handler statusHandler = new Handler();
	private Runnable statusTask = new DetailStatusRunnable(this);
	private View.OnClickListener buttonListener = new DetailButtonClickListener(this);
	private View.OnClickListener relatedListener = new RelatedClickListener(this);

	private int gameId = -1;
	private int shownId = -1;
	private String name = "";
	private String packageName = "";
	private String iconUrl = "";
	private String size = "";
	private String url = "";
	private String downloadId = "";
	private String videoUrl = "";
	private String videoTitle = "";

	private void initViews(View view)
	{
		iconView = (ImageView) view.findViewById(R.id.iv_detail_icon);
		nameText = (TVTextView) view.findViewById(R.id.tv_detail_name);
		sizeText = (TVTextView) view.findViewById(R.id.tv_detail_size);
		versionText = (TVTextView) view.findViewById(R.id.tv_detail_version);
		descText = (TVTextView) view.findViewById(R.id.tv_detail_desc);
		downloadButton = (TVButton) view.findViewById(R.id.btn_detail_download);
		collectButton = (TVButton) view.findViewById(R.id.btn_detail_collect);
		downloadButton.setOnClickListener(buttonListener);
		collectButton.setOnClickListener(buttonListener);

		introduceAdapter = new IntroduceListAdapter(context, (LinearLayout) view.findViewById(R.id.layout_detail_pics),
				detailHandler);

		relatedAdapter = new RelatedListAdapter(context);
		ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
		containers.add((TVItemContainer) view.findViewById(R.id.item_rel_1));
		containers.add((TVItemContainer) view.findViewById(R.id.item_rel_2));
		containers.add((TVItemContainer) view.findViewById(R.id.item_rel_3));
		containers.add((TVItemContainer) view.findViewById(R.id.item_rel_4));
		for (int i = 0; i < containers.size(); i++)
			containers.get(i).setOnClickListener(relatedListener);
		relatedAdapter.setContainers(containers);
	}

	/**
	 * @param argument a Bundle with the game id under "gameid"; null keeps the game shown
	 */
	public void setArgument(Object argument)
	{
		if (argument instanceof Bundle)
			gameId = ((Bundle) argument).getInt("gameid", -1);
	}

	/**
	 * Shows another game, e.g. a related one, on this page.
	 */
	final void openGame(int id)
	{
		gameId = id;
		onShow();
	}

	final void requestDetail()
	{
		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().requestGameData("get_game_detail", Integer.valueOf(gameId));
	}

	/**
	 * Fills the page from a get_game_detail answer for the game asked for.
	 */
	final void showDetail(CollectionResponse response)
	{
		if (response.getErrorCode() != 0 || !response.hasData())
		{
			nameText.setText(R.string.hall_detail_error);
			return;
		}
		try
		{
			JSONObject result = new JSONObject(response.getData());
			if (result.optInt("id", -1) != gameId)
				return;
			shownId = gameId;
			name = result.optString("name", "");
			packageName = result.optString("pkgname", "");
			iconUrl = result.optString("icon", "");
			size = result.optString("size", "");
			url = result.optString("url", "");
			downloadId = result.optString("downloadid", "");
			nameText.setText(name);
			sizeText.setText(String.format(getResources().getString(R.string.hall_size_mb), size));
			versionText.setText(result.optString("version", ""));
			descText.setText(result.optString("desc", ""));
			ImageLoader.getInstance().displayImage(iconUrl, iconView);

			// The video's picture is the first of the strip; a click on it plays the video.
			ArrayList<IntroduceItem> pictures = new ArrayList<IntroduceItem>();
			JSONArray videos = result.optJSONArray("videos");
			JSONObject video = videos != null ? videos.optJSONObject(0) : null;
			videoUrl = video != null ? video.optString("video", "") : "";
			videoTitle = video != null ? video.optString("title", name) : "";
			if (video != null)
				pictures.add(new IntroduceItem(video.optString("icon", "")));
			JSONArray pics = result.optJSONArray("pics");
			for (int i = 0; pics != null && i < pics.length(); i++)
				pictures.add(new IntroduceItem(pics.optString(i)));
			introduceAdapter.setItems(pictures);

			ArrayList<RelatedItem> related = new ArrayList<RelatedItem>();
			JSONArray games = result.optJSONArray("related");
			for (int i = 0; games != null && i < games.length(); i++)
				related.add(new RelatedItem(games.getJSONObject(i)));
			relatedAdapter.setData(related);

			updateStatus();
			updateCollectButton();
			ViewUtil.requestFocus(downloadButton);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The download button says what it will do for the game's state: start it, install its
	 * package, resume or follow its download, or download it.
	 */
	final void updateStatus()
	{
		if (shownId != gameId || rootView == null)
			return;
		if (FileUtils.isInstalled(context, packageName))
		{
			downloadButton.setText(R.string.hall_detail_launch);
			return;
		}
		if (!LocalResourceManager.getInstance().getLocalFileName(packageName).equals(""))
		{
			downloadButton.setText(R.string.hall_detail_install);
			return;
		}
		DownloadTask task = LocalResourceManager.getInstance().findDownloadTaskByPackage(packageName);
		if (task == null)
		{
			downloadButton.setText(R.string.hall_detail_download);
			return;
		}
		int progress = task.fileSize > 0 ? (int) (task.downloadedSize * 100 / task.fileSize) : 0;
		if (task.isCompleted())
			downloadButton.setText(R.string.hall_detail_install);
		else if (task.isPaused())
			downloadButton.setText(String.format(getResources().getString(R.string.hall_detail_paused), progress));
		else
			downloadButton.setText(String.format(getResources().getString(R.string.hall_detail_downloading), progress));
	}

	final void onDownloadClick()
	{
		if (shownId != gameId)
			return;
		LocalResourceManager manager = LocalResourceManager.getInstance();
		String path = manager.getLocalFileName(packageName);
		DownloadTask task = manager.findDownloadTaskByPackage(packageName);
		if (FileUtils.isInstalled(context, packageName))
		{
			manager.launchGame(packageName, name, false);
		}
		else if (!path.equals(""))
		{
			ActivityMotionelf.getInstance().reportInstall(packageName, path, name);
		}
		else if (task != null && task.isPaused())
		{
			manager.resumeDownload(task.key);
		}
		else if (task != null)
		{
			// A download on its way: the game manager's downloads page follows it.
			Bundle arg = new Bundle();
			arg.putInt("fragment", 2);
			arg.putBoolean("showmenu", true);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = arg;
			ActivityMotionelf.getInstance().fragmentSwitchHandler.sendMessage(msg);
		}
		else
		{
			double sizeMb = 0;
			try
			{
				sizeMb = Double.parseDouble(size);
			}
			catch (NumberFormatException e)
			{
				sizeMb = 0;
			}
			manager.startDownload(gameId, 0, Double.valueOf(sizeMb),
					new DownloadParams(gameId, name, packageName, url, downloadId), "");
		}
		updateStatus();
	}

	final void updateCollectButton()
	{
		if (rootView == null)
			return;
		collectButton.setText(LocalResourceManager.getInstance().containsCollection(gameId)
				? R.string.hall_detail_uncollect : R.string.hall_detail_collect);
	}

	/**
	 * Adds the game to the favourites, or asks whether to remove it.
	 */
	final void onCollectClick()
	{
		if (shownId != gameId)
			return;
		LocalResourceManager manager = LocalResourceManager.getInstance();
		if (manager.containsCollection(gameId))
		{
			ActivityMotionelf.getInstance().confirmCancelCollection(gameId);
			return;
		}
		try
		{
			JSONObject json = new JSONObject();
			json.put("id", gameId);
			json.put("name", name);
			json.put("icon", iconUrl);
			json.put("size", size);
			json.put("pkgname", packageName);
			manager.addCollection(new CollectionItem(json));
			Toast.makeText(context, R.string.hall_detail_collected, Toast.LENGTH_SHORT).show();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		updateCollectButton();
	}

	/**
	 * The game's video, when it has one.
	 */
	final void playVideo()
	{
		if (videoUrl.equals(""))
			return;
		Intent intent = new Intent(getActivity(), ActivityVideoPlayerLive.class);
		intent.putExtra("path", videoUrl);
		intent.putExtra("title", videoTitle);
		startActivity(intent);
	}

	/**
	 * Checks the game's state again, and again in a second while the page shows.
	 */
	final void tickStatus()
	{
		statusHandler.removeCallbacks(statusTask);
		updateStatus();
		if (rootView != null && rootView.isShown())
			statusHandler.postDelayed(statusTask, 1000);
	}

	public void refreshDetail()
	{
		tickStatus();
		updateCollectButton();
	}

	@Override
	public void onShow()
	{
		if (ActivityMotionelf.getInstance() != null)
			ActivityMotionelf.getInstance().setMessageHandler(detailHandler);
		if (gameId != shownId)
		{
			nameText.setText(R.string.hall_loading);
			sizeText.setText("");
			versionText.setText("");
			descText.setText("");
			downloadButton.setText("");
			iconView.setImageResource(R.drawable.default_loading_80);
			introduceAdapter.setItems(new ArrayList<IntroduceItem>());
			relatedAdapter.setData(new ArrayList<RelatedItem>());
			requestDetail();
			LocalResourceManager.getInstance().recordPageStart("详情", new String[0]);
		}
		refreshDetail();
		ViewUtil.requestFocus(downloadButton);
	}

	@Override
	public void onHide()
	{
		statusHandler.removeCallbacks(statusTask);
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
			rootView = inflater.inflate(R.layout.fragment_game_detail, container, false);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		statusHandler.removeCallbacks(statusTask);
		if (rootView != null)
		{
			((ViewGroup) rootView.getParent()).removeView(rootView);
			rootView = null;
			shownId = -1;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		if (AppSettings.enableTouch)
			Log.e("FragmentGameDetail", hidden ? "onFragmentPause" : "onFragmentResume");
		if (!hidden)
			onShow();
		else
			onHide();
	}
}
