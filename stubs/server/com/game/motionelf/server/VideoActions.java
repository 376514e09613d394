package com.game.motionelf.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The video section's actions (com.tormeren.video): the cover page's recommendations
 * (get_video_relist), the classes (get_web_video_list) and the videos of one
 * (get_web_video), a video's detail with the first page of its comments (get_video_detail), a
 * like (add_video_likes), the next page of comments after a comment number (get_video_reply) and
 * a new comment (add_video_reply) by an account of data/accounts.json, whose uid and user name
 * must match. Classes, videos and comments start from data/video.json; likes and comments are kept
 * in memory while the server runs and are read back by the next request. Comments are listed
 * newest first, page_size at a time. Error codes: 2 unknown account, 3 a missing or unknown
 * field.
 */
public class VideoActions {

    private static JSONObject data;
    private static JSONArray videos;
    private static JSONArray replies;
    private static int pageSize;

    static void register(ApiServer server) {
        data = ApiServer.loadData("video.json");
        try {
            videos = data.getJSONArray("videos");
            replies = data.getJSONArray("replies");
            pageSize = data.getInt("page_size");
        } catch (JSONException e) {
            throw new IllegalStateException("video.json", e);
        }
        server.register("get_video_relist", params -> {
            synchronized (VideoActions.class) {
                JSONObject hot = videoClass(data.getInt("hot"));
                JSONArray lists = new JSONArray();
                JSONArray listIds = data.getJSONArray("lists");
                for (int i = 0; i < listIds.length(); i++) {
                    JSONObject clazz = videoClass(listIds.getInt(i));
                    lists.put(new JSONObject().put("id", clazz.getInt("id")).put("title", clazz.getString("title"))
                            .put("videos", classVideos(clazz, false)));
                }
                return ApiServer.ok("get_video_relist").put("users", data.getJSONArray("users"))
                        .put("hot", new JSONObject().put("id", hot.getInt("id")).put("title", hot.getString("title"))
                                .put("videos", classVideos(hot, false)))
                        .put("lists", lists);
            }
        });
        server.register("get_web_video_list", params -> {
            JSONArray classes = data.getJSONArray("classes");
            JSONArray list = new JSONArray();
            for (int i = 0; i < classes.length(); i++) {
                JSONObject clazz = classes.getJSONObject(i);
                list.put(new JSONObject().put("id", clazz.getInt("id")).put("title", clazz.getString("title"))
                        .put("icon", clazz.getString("icon")).put("thumb", clazz.getString("thumb")));
            }
            return ApiServer.ok("get_web_video_list").put("videos", list);
        });
        server.register("get_web_video", params -> {
            JSONObject clazz = videoClass(number(params.get("id")));
            if (clazz == null) {
                return ApiServer.error("get_web_video", 3, "no such class");
            }
            synchronized (VideoActions.class) {
                return ApiServer.ok("get_web_video").put("id", clazz.getInt("id")).put("title", clazz.getString("title"))
                        .put("desc", clazz.getString("desc")).put("thumb", clazz.getString("thumb"))
                        .put("videos", classVideos(clazz, true));
            }
        });
        server.register("get_video_detail", params -> {
            synchronized (VideoActions.class) {
                JSONObject video = video(number(params.get("id")));
                if (video == null) {
                    return ApiServer.error("get_video_detail", 3, "no such video");
                }
                JSONObject detail = new JSONObject().put("title", video.getString("title"))
                        .put("url", video.getString("video_url")).put("user_id", video.getInt("authorid"))
                        .put("user_name", video.getString("author")).put("user_avatar", avatar(video.getInt("authorid")))
                        .put("type", video.getInt("type")).put("views", video.getInt("views"))
                        .put("likes", video.getInt("likes"));
                return ApiServer.ok("get_video_detail").put("data", detail)
                        .put("reply", page(video.getInt("id"), 0));
            }
        });
        server.register("add_video_likes", params -> {
            synchronized (VideoActions.class) {
                JSONObject video = video(number(params.get("id")));
                if (video == null) {
                    return ApiServer.error("add_video_likes", 3, "no such video");
                }
                video.put("likes", video.getInt("likes") + 1);
                return ApiServer.ok("add_video_likes").put("likes", video.getInt("likes"));
            }
        });
        server.register("get_video_reply", params -> {
            synchronized (VideoActions.class) {
                JSONObject video = video(number(params.get("vid")));
                if (video == null) {
                    return ApiServer.error("get_video_reply", 3, "no such video");
                }
                int from = params.get("from") == null ? 0 : number(params.get("from"));
                return ApiServer.ok("get_video_reply").put("data", page(video.getInt("id"), from));
            }
        });
        server.register("add_video_reply", params -> {
            String content = params.get("content");
            String username = params.get("username");
            if (content == null || content.isEmpty() || username == null || params.get("uid") == null) {
                return ApiServer.error("add_video_reply", 3, "missing vid, content, username or uid");
            }
            JSONObject account = account(number(params.get("uid")), username);
            if (account == null) {
                return ApiServer.error("add_video_reply", 2, "unknown account");
            }
            synchronized (VideoActions.class) {
                JSONObject video = video(number(params.get("vid")));
                if (video == null) {
                    return ApiServer.error("add_video_reply", 3, "no such video");
                }
                int pid = 0;
                for (int i = 0; i < replies.length(); i++) {
                    pid = Math.max(pid, replies.getJSONObject(i).getInt("pid"));
                }
                JSONObject reply = new JSONObject().put("vid", video.getInt("id")).put("pid", pid + 1)
                        .put("uid", account.getInt("uid")).put("username", account.getString("username"))
                        .put("avatar", account.getString("avatar")).put("content", content)
                        .put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                replies.put(reply);
                return ApiServer.ok("add_video_reply").put("data", reply);
            }
        });
    }

    /** The comments posted so far, the data file's first. */
    public static synchronized JSONArray replies() {
        return replies;
    }

    private static int number(String value) {
        try {
            return value == null ? -1 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JSONObject videoClass(int id) throws JSONException {
        JSONArray classes = data.getJSONArray("classes");
        for (int i = 0; i < classes.length(); i++) {
            if (classes.getJSONObject(i).getInt("id") == id) {
                return classes.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject video(int id) throws JSONException {
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getInt("id") == id) {
                return videos.getJSONObject(i);
            }
        }
        return null;
    }

    /** The class's videos, as the cover page lists them or, with counts, as the class page does. */
    private static JSONArray classVideos(JSONObject clazz, boolean counts) throws JSONException {
        JSONArray ids = clazz.getJSONArray("videos");
        JSONArray list = new JSONArray();
        for (int i = 0; i < ids.length(); i++) {
            JSONObject video = video(ids.getInt(i));
            JSONObject item = new JSONObject().put("id", video.getInt("id")).put("title", video.getString("title"))
                    .put("thumb", video.getString("thumb")).put("author", video.getString("author"))
                    .put("type", video.getInt("type")).put("video_url", video.getString("video_url"));
            if (counts) {
                item.put("authorid", video.getInt("authorid")).put("views", video.getInt("views"))
                        .put("likes", video.getInt("likes"));
            }
            list.put(item);
        }
        return list;
    }

    private static String avatar(int userId) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getInt("id") == userId) {
                return users.getJSONObject(i).getString("avatar");
            }
        }
        return "";
    }

    /** A page of the video's comments, newest first, older than comment number from (0: the newest). */
    private static JSONArray page(int vid, int from) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < replies.length(); i++) {
            JSONObject reply = replies.getJSONObject(i);
            if (reply.getInt("vid") == vid && (from <= 0 || reply.getInt("pid") < from)) {
                list.add(reply);
            }
        }
        list.sort((a, b) -> b.optInt("pid") - a.optInt("pid"));
        JSONArray page = new JSONArray();
        for (int i = 0; i < list.size() && i < pageSize; i++) {
            page.put(list.get(i));
        }
        return page;
    }

    /** The account of data/accounts.json with this uid and user name, else null. */
    private static JSONObject account(int uid, String username) throws JSONException {
        JSONArray accounts = ApiServer.loadData("accounts.json").getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getInt("uid") == uid && account.getString("username").equals(username)) {
                return account;
            }
        }
        return null;
    }
}
