/*
 * Turns a cover response into a VideoDetail. It reads the err code and the top-level id, title,
 * desc and thumb, then groups the valid entries of videos into VideoListWrapper pairs that form
 * the episode list. Every call fills and returns the same VideoDetail, so a value from an earlier
 * call stays wherever a later response omits that field.
 */
package com.tormeren.video.parser;

import com.tormeren.video.model.VideoClassItem;
import com.tormeren.video.model.VideoDetail;
import com.tormeren.video.model.VideoListWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoCoverParser
{
	private VideoDetail coverData = new VideoDetail();

	public VideoDetail parseCover(String response)
	{
		try
		{
			JSONObject json = new JSONObject(response);
			
			// err is stored via setRank and then decides whether the rest is parsed; when err is
			// absent, the rank already held decides.
			if (json.has("err") && !json.isNull("err")) {
				this.coverData.setRank(json.getInt("err"));
			}
			
			if (this.coverData.getRank() == 0)
			{
				if (json.has("id") && !json.isNull("id")) {
					this.coverData.setKind(json.getInt("id"));
				}
				if (json.has("title") && !json.isNull("title")) {
					this.coverData.setTitle(json.getString("title"));
				}
				if (json.has("desc") && !json.isNull("desc")) {
					// desc goes into the cover field and thumb into the owner field, so readers of
					// VideoDetail must use those getters for them.
					this.coverData.setCover(json.getString("desc"));
				}
				if (json.has("thumb") && !json.isNull("thumb")) {
					this.coverData.setOwner(json.getString("thumb"));
				}

				if (json.has("videos") && !json.isNull("videos"))
				{
					JSONArray videos = json.getJSONArray("videos");
					ArrayList episodes = new ArrayList();
					ArrayList items = new ArrayList();
					for (int i=0; i<videos.length(); i++)
					{
						JSONObject item = videos.getJSONObject(i);
						// Items missing any field are skipped.
						if (item.has("id") && !item.isNull("id") &&
								
							item.has("title") && !item.isNull("title") &&
								
							item.has("thumb") && !item.isNull("thumb") && 
								
							item.has("authorid") && !item.isNull("authorid") && 
								
							item.has("author") && !item.isNull("author") && 
								
							item.has("video_url") && !item.isNull("video_url") && 
								
							item.has("type") && !item.isNull("type") && 
								
							item.has("views") && !item.isNull("views") && 
								
							item.has("likes") && !item.isNull("likes"))
						{
							VideoClassItem video = new VideoClassItem(item.getInt("id"), 
														  item.getString("title"), 
														  item.getString("thumb"),
														  item.getInt("authorid"), 
														  item.getString("author"), 
														  item.getString("video_url"),
														  item.getInt("type"), 
														  item.getInt("views"), 
														  item.getInt("likes"));
							items.add(video);
							// group the videos in pairs
							if (items.size() == 2)
							{
								// A copy is wrapped because items is cleared on the next line;
								// wrapping items itself would empty the pair.
								VideoListWrapper numbers = new VideoListWrapper(new ArrayList(items));
								episodes.add(numbers);
								items.clear();
							}
						}
					}
					
					// An odd count leaves one item over: five valid entries give pairs [1,2] and
					// [3,4], and [5] is wrapped alone here.
					if (!items.isEmpty())
					{
						VideoListWrapper numbers = new VideoListWrapper(items);
						episodes.add(numbers);
					}
					
					// The episode list is replaced only when videos is present and non-null.
					this.coverData.setEpisodes(episodes);
					
				}
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return this.coverData;
	}
}
