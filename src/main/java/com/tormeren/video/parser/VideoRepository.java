/*
 * Process-wide singleton that parses two kinds of server response and keeps the results for later
 * reads. parseWebVideoList turns a get_web_video_list reply into VideoTag entries cached in
 * webVideos, which VideoCoverTabFragment checks with hasWebVideos before requesting again.
 * parseVideoDetail builds a fresh ChannelPage with users, a hot channel and a list of channels,
 * which getDetailResult and hasDetail then read.
 */
package com.tormeren.video.parser;

import com.tormeren.video.model.ChannelPage;
import com.tormeren.video.model.ChannelResult;
import com.tormeren.video.model.UserInfo;
import com.tormeren.video.model.VideoCoverItem;
import com.tormeren.video.model.VideoTag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoRepository
{
	/**
	 * Created lazily on the first getInstance call and kept for the life of the process.
	 */
	private static VideoRepository instance = null; 
	/**
	 * Null until a get_web_video_list response with err 0 reaches the loop; after that it serves
	 * as the cache.
	 */
	private ArrayList webVideos = null;	// 分类的视频列表
	private ChannelPage detailResult = new ChannelPage();

	public static VideoRepository getInstance() {
		
		if (instance == null) {
			instance = new VideoRepository();
		}

		return instance;
	}

	public ArrayList parseWebVideoList(String response)
	{
		try
		{
			JSONObject json = new JSONObject(response);
			// Defaulting to -1 makes a missing or null err a failure, unlike the parsers that
			// default to 0.
			int err = -1;
			if (json.has("err") && !json.isNull("err")) {
				err = json.getInt("err");
			}
			
			// getString throws when action is missing, and the catch absorbs that.
			if ((err == 0) &&
					json.getString("action").equals("get_web_video_list"))
			{
				// The new list is assigned before the loop, so an entry that throws midway leaves
				// a partial list cached and hasWebVideos true.
				webVideos = new ArrayList();
				JSONArray videos = json.getJSONArray("videos");

				for (int i = 0; i < videos.length(); i++)
				{
					JSONObject video = (JSONObject)videos.get(i);
					VideoTag tag = new VideoTag();
					tag.setName(video.getString("title"));
					tag.setIcon(video.getString("icon"));
					// The server id is stored as the tag's type and thumb as its url;
					// openVideoClass later sends that type as the "id" extra.
					tag.setType(video.getInt("id"));
					tag.setUrl(video.getString("thumb"));
					webVideos.add(tag);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// On failure this returns the earlier cached list, or null if no list was ever parsed.
		return webVideos;
	}

	public ChannelPage parseVideoDetail(String response)
	{
		ChannelResult clazz;
		try
		{
			JSONObject json = new JSONObject(response);
			// A new page replaces the old one before any field is read, so even a failed parse
			// discards the previous result.
			detailResult = new ChannelPage();
			
	        // err is stored via setPage and gates the three optional sections below; each section
	        // is parsed only when it is present and non-null.
	        if (json.has("err") && !json.isNull("err")) 
	        	detailResult.setPage(json.getInt("err"));
			
			if (detailResult.getPage() == 0) {
				
				if (json.has("users") && !json.isNull("users")) {
					JSONArray users = json.getJSONArray("users");	// users
					List stars = new ArrayList();

					for (int i = 0; i < users.length(); i++)
					{
						JSONObject star = users.getJSONObject(i);
						if (star.has("id") && !star.isNull("id") &&
							star.has("avatar") && !star.isNull("avatar") && 
							star.has("author") && !star.isNull("author"))
						{
							UserInfo user = new UserInfo(star.getInt("id"), 
														 star.getString("avatar"), 
														 star.getString("author"));
							stars.add(user);
						}
					}
					
					// The users list goes into the page's videos slot.
					detailResult.setVideos(stars);
				}

				if (json.has("hot") && !json.isNull("hot"))
				{
					JSONObject hot = json.getJSONObject("hot");	// hot
					if (hot.has("id") && !hot.isNull("id") &&
						hot.has("title") && !hot.isNull("title") && 
						hot.has("videos") && !hot.isNull("videos"))
					{
						JSONArray videos = hot.getJSONArray("videos");	// videos
						List items = new ArrayList();
						for (int i=0; i<videos.length(); i++)
						{
							JSONObject item = videos.getJSONObject(i);
							if (item.has("id") && !item.isNull("id") &&
								item.has("title") && !item.isNull("title") && 
								item.has("thumb") && !item.isNull("thumb") && 
								item.has("author") && !item.isNull("author") && 
								item.has("type") && !item.isNull("type") && 
								item.has("video_url") && !item.isNull("video_url"))
							{
								VideoCoverItem attention = new VideoCoverItem(item.getInt("id"), 
															  item.getString("thumb"), 
															  item.getString("title"),
															  item.getString("author"), 
															  item.getInt("type"), 
															  item.getString("video_url"));
								items.add(attention);
							}
						}
						// The hot channel becomes the page's single result, which hasDetail checks
						// for.
						clazz = new ChannelResult(hot.getInt("id"), hot.getString("title"), items);
						detailResult.setResult(clazz);
					}
				}

				if (json.has("lists") && !json.isNull("lists"))
				{
					JSONArray kinds = json.getJSONArray("lists");	// lists
					List stars = new ArrayList();

					for (int i = 0; i < kinds.length(); i++)
					{
						JSONObject kind = kinds.getJSONObject(i);
						if (kind.has("id") && !kind.isNull("id") &&
							kind.has("title") && !kind.isNull("title") && 
							kind.has("videos") && !kind.isNull("videos"))
						{
							JSONArray videos = kind.getJSONArray("videos");
							List items = new ArrayList();
							for (int j=0; j<videos.length(); j++)
							{
								JSONObject item = videos.getJSONObject(j);
								if (item.has("id") && !item.isNull("id") &&
									item.has("title") && !item.isNull("title") && 
									item.has("thumb") && !item.isNull("thumb") && 
									item.has("author") && !item.isNull("author") && 
									item.has("type") && !item.isNull("type") && 
									item.has("video_url") && !item.isNull("video_url"))
								{
									VideoCoverItem attention = new VideoCoverItem(item.getInt("id"), 
																  item.getString("thumb"), 
																  item.getString("title"),
																  item.getString("author"), 
																  item.getInt("type"), 
																  item.getString("video_url"));
									items.add(attention);
								}
							}
							
							clazz = new ChannelResult(kind.getInt("id"), 
													  kind.getString("title"), 
													  items);
							stars.add(clazz);
						}
					}
					// Every entry in lists with an id, title and videos becomes a ChannelResult,
					// and its items that lack any of six fields are skipped, so a channel can end
					// up with no items.
					detailResult.setStars(stars);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return detailResult;
	}

	public boolean hasDetail() {
		return (detailResult != null) && (detailResult.getResult() != null) ? true : false;
	}

	public boolean hasWebVideos() {
		return (webVideos != null) ? true : false;
	}

	public ArrayList getWebVideos() {
		// Same as returning webVideos directly; null means no list is cached.
		return (webVideos != null) ? webVideos : null;
	}

	public ChannelPage getDetailResult() {
		return detailResult;
	}
}
