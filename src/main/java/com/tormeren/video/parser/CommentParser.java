/*
 * Parses a comments response into CommentInfo objects, keeping only the entries in data whose six
 * fields are all present and non-null.
 */
package com.tormeren.video.parser;

import com.tormeren.video.model.CommentInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentParser
{
	/**
	 * The list lives on the instance and is never cleared, so a second parseComments call on the
	 * same parser appends to the first call's results and returns the same list.
	 */
	private List<CommentInfo>	comments = new ArrayList<CommentInfo>();

	public List<CommentInfo> parseComments(String response)
	{
		try
		{
			JSONObject json = new JSONObject(response);
			// A missing or null err counts as success.
			int err = 0;

			if (json.has("err") && !json.isNull("err")) {
				err = json.getInt("err");
			}

			if ((err == 0) && json.has("data"))
			{
				JSONArray videos = json.getJSONArray("data");
				ArrayList items = new ArrayList();
				for (int i = 0; i < videos.length(); i++)
				{
					JSONObject commentData = videos.getJSONObject(i);

		            // If any one of uid, avatar, content, username, pid or date is absent or null,
		            // the whole entry is dropped.
		            if (commentData.has("uid") && !commentData.isNull("uid") &&
		            		
		            	commentData.has("avatar") && !commentData.isNull("avatar") &&
		                	
		            	commentData.has("content") && !commentData.isNull("content") &&
		                	
		            	commentData.has("username") && !commentData.isNull("username") &&
		                	
		            	commentData.has("pid") && !commentData.isNull("pid") &&
		                	
		            	commentData.has("date") && !commentData.isNull("date")) {
		            	
						int uid = commentData.getInt("uid");
						String nickname = commentData.getString("username");
						String avatar = commentData.getString("avatar");
						String content = commentData.getString("content");
						int pid = commentData.getInt("pid");
						String date = commentData.getString("date");
						CommentInfo commentInfo = new CommentInfo(uid, nickname, avatar, content, pid, date);
						comments.add(commentInfo);
		            }
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return comments;
	}
}
