/*
 * Parses a video detail response into the PlayerSection held by the parser. It stores the err
 * code, a VideoPlayDetail built from data, and the reply list as CommentInfo entries. Each call
 * writes into the same PlayerSection, so a later call keeps the earlier player or comments
 * wherever the new response lacks them.
 */
package com.tormeren.video.parser;

import com.tormeren.video.model.CommentInfo;
import com.tormeren.video.model.PlayerSection;
import com.tormeren.video.model.VideoPlayDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDetailParser
{
	/**
	 * The parseDetail parameter shares this name, so inside that method the field is reached only
	 * through this.response.
	 */
	private PlayerSection response;
	
	public VideoDetailParser() {
		response = new PlayerSection();
	}

	// 视频详情
	public PlayerSection parseDetail(String response)
	{
		try
		{
			VideoPlayDetail result;
			JSONObject json = new JSONObject(response);
			if (json.has("err") && !json.isNull("err")) {
				// err is stored via setIndex and gates the data and reply parsing below.
				this.response.setIndex(json.getInt("err"));
			}
			
			if (this.response.getIndex() == 0) {
				// data
				if (json.has("data") && !json.isNull("data")) {
					JSONObject data = json.getJSONObject("data");	// data
					// The player is set only when all eight data fields are present and non-null;
					// otherwise the earlier player stays.
					if (data.has("title") && !data.isNull("title") &&
							
						data.has("url") && !data.isNull("url") &&
							
						data.has("user_id") && !data.isNull("user_id") &&
							
						data.has("user_name") && !data.isNull("user_name") &&
							
						data.has("user_avatar") && !data.isNull("user_avatar") &&
							
						data.has("type") && !data.isNull("type") &&
							
						data.has("views") && !data.isNull("views") &&
							
						data.has("likes") && !data.isNull("likes")) {
						
						result = new VideoPlayDetail(0, 
												  data.getString("title"), 
												  data.getString("url"), 
												  data.getInt("user_id"),
												  data.getString("user_name"), 
												  data.getString("user_avatar"), 
												  data.getInt("type"),
												  data.getInt("views"), 
												  data.getInt("likes"));
						this.response.setPlayer(result);
					}
				}
				// reply
				if (json.has("reply")) {
					JSONArray dic = json.getJSONArray("reply");	// reply
					List comments = new ArrayList();
					for (int i = 0; i < dic.length(); i++)
					{
						JSONObject info = dic.getJSONObject(i);
						if (info.has("uid") && !info.isNull("uid") &&
							
							info.has("avatar") && !info.isNull("avatar") &&
								
							info.has("content") && !info.isNull("content") &&
								
							info.has("username") && !info.isNull("username") &&
								
							info.has("pid") && !info.isNull("pid") &&
								
							info.has("date") && !info.isNull("date")) {
							
							CommentInfo comment = new CommentInfo(info.getInt("uid"), 
													  info.getString("username"), 
													  info.getString("avatar"),
													  info.getString("content"), 
													  info.getInt("pid"), 
													  info.getString("date"));
							comments.add(comment);
						}
					}
					// This list replaces the earlier one even when no entry passed the checks,
					// which leaves an empty list.
					this.response.setPlayers(comments);
				}
				
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return this.response;
	}
}
