package com.game.motionelf.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The forum's feedback actions (com.mobile.activity.mobile_activity_feedback): a message posted
 * without an account (post_pm_anonymous, by device id, which gets an anonymous forum user back) or
 * by a logged-in account (set_admin_pm, whose password AccountActions checks). The posts start
 * from data/feedback.json and are kept in memory while the server runs; posts() gives them to a
 * test. Error codes: 2 wrong account or password, 3 a missing field.
 */
public class FeedbackActions {

    private static JSONArray posts;
    private static JSONObject anonymous;
    /** The anonymous user of each device id. */
    private static final Map<String, JSONObject> devices = new HashMap<>();

    static void register(ApiServer server) {
        JSONObject data = ApiServer.loadData("feedback.json");
        try {
            posts = data.getJSONArray("posts");
            anonymous = data.getJSONObject("anonymous");
        } catch (JSONException e) {
            throw new IllegalStateException("feedback.json", e);
        }
        server.register("post_pm_anonymous", params -> {
            String message = params.get("message");
            String imei = params.get("imei");
            if (message == null || message.isEmpty() || imei == null || imei.isEmpty()) {
                return ApiServer.error("post_pm_anonymous", 3, "missing message or imei");
            }
            synchronized (FeedbackActions.class) {
                JSONObject user = anonymousUser(imei);
                store(user, imei, message);
                return ApiServer.ok("post_pm_anonymous").put("uid", user.getLong("uid"))
                        .put("username", user.getString("username")).put("avatar", user.getString("avatar"))
                        .put("email", user.getString("email"));
            }
        });
        server.register("set_admin_pm", params -> {
            String message = params.get("message");
            String username = params.get("username");
            String password = params.get("password");
            if (message == null || message.isEmpty() || username == null || username.isEmpty()
                    || password == null || password.isEmpty()) {
                return ApiServer.error("set_admin_pm", 3, "missing message, username or password");
            }
            JSONObject user = AccountActions.checkLogin(username, password);
            if (user == null) {
                return ApiServer.error("set_admin_pm", 2, "wrong account or password");
            }
            synchronized (FeedbackActions.class) {
                store(user, "", message);
            }
            return ApiServer.ok("set_admin_pm");
        });
    }

    /** The posts so far, the data file's first. */
    public static synchronized JSONArray posts() {
        return posts;
    }

    /** The device's anonymous user, made on its first post. */
    private static JSONObject anonymousUser(String imei) throws JSONException {
        JSONObject user = devices.get(imei);
        if (user == null) {
            long uid = anonymous.getLong("first_uid") + devices.size();
            String name = anonymous.getString("username_prefix") + uid;
            user = new JSONObject().put("uid", uid).put("username", name)
                    .put("email", name + "@" + anonymous.getString("email_domain"))
                    .put("avatar", anonymous.getString("avatar"));
            devices.put(imei, user);
        }
        return user;
    }

    private static void store(JSONObject user, String imei, String message) throws JSONException {
        posts.put(new JSONObject().put("uid", user.getLong("uid")).put("username", user.getString("username"))
                .put("imei", imei).put("message", message));
    }
}
