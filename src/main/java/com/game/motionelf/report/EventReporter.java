package com.game.motionelf.report;

import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.RequestState;
import com.game.motionelf.model.CollectionResponse;
import com.game.motionelf.response.AppDataCache;
import com.game.motionelf.user.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The client of the catalogue server: sends each action with its parameters as URL-encoded JSON,
 * keeps what the answers carry in AppDataCache and hands every answer to the main screen as a
 * CollectionResponse. Also sends the device, uninstall and download reports.
 */
public class EventReporter {

    static final String API = "http://www.vendor.example/dev/da/api.php?action=";

    private static EventReporter instance = null;

    public boolean initialized = false;
    private RequestQueue queue = null;

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public synchronized void init() {
        queue = ApplicationApp.getInstance().getRequestQueue();
        initialized = true;
    }

    private RequestQueue queue() {
        if (!initialized) {
            init();
        }
        return queue;
    }

    static String buildUrl(String action, JSONObject data) {
        try {
            return API + action + "&data=" + URLEncoder.encode(data.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return API + action;
        }
    }

    private void send(String action, JSONObject data, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        queue().add(new JsonObjectRequest(Request.Method.GET, buildUrl(action, data), (JSONObject) null,
                listener, errorListener));
    }

    /** A catalogue action, answered through onCatalogResponse. */
    private void sendCatalog(String action, JSONObject data) {
        send(action, data, new CatalogResponseListener(this, action), new CatalogErrorListener(this, action));
    }

    private static JSONObject params(int userId) {
        JSONObject data = new JSONObject();
        try {
            data.put("userid", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /** The daily download of the full game list; the caller's listeners take the answer. */
    public void loadAllGames(Context context, int userId, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        send("get_all_games", params(userId), listener, errorListener);
    }

    public void postUserInfo(JSONObject userInfo) {
        sendCatalog("post_userinfo", userInfo);
    }

    public void requestRecommendGames(int userId) {
        sendCatalog("get_re_games", params(userId));
    }

    public void requestRecommendVideos(int userId) {
        sendCatalog("get_re_videos", params(userId));
    }

    public void requestAllGames(int userId) {
        sendCatalog("get_all_games", params(userId));
    }

    public void requestCategoryInfo(int userId) {
        sendCatalog("get_category_info", params(userId));
    }

    public void requestCategoryTvGames(int userId) {
        sendCatalog("get_category_tvgames", params(userId));
    }

    public void requestStartupData(int userId) {
        sendCatalog("get_start_images", params(userId));
    }

    public void requestGameList(int userId, int id, int category, int order, int page, int count) {
        sendCatalog("get_game_list", pageParams(userId, id, category, order, page, count));
    }

    public void requestTvGameList(int userId, int id, int category, int order, int page, int count) {
        sendCatalog("get_tvgames_list", pageParams(userId, id, category, order, page, count));
    }

    private static JSONObject pageParams(int userId, int id, int category, int order, int page, int count) {
        JSONObject data = params(userId);
        try {
            data.put("id", id);
            data.put("category", category);
            data.put("order", order);
            data.put("page", page);
            data.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public void requestGameDetail(int userId, int gameId) {
        JSONObject data = params(userId);
        try {
            data.put("id", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCatalog("get_game_detail", data);
    }

    public void requestCollectionList(int userId) {
        sendCatalog("get_collection_list", params(userId));
    }

    public void requestTopList(int userId) {
        sendCatalog("get_top_list", params(userId));
    }

    public void requestSearchGame(int userId, String keyword) {
        JSONObject data = params(userId);
        try {
            data.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCatalog("get_search_game", data);
    }

    public void requestHotSearch(int userId) {
        sendCatalog("get_hot_search", params(userId));
    }

    public void requestCollectionInfo(int userId, int id, int page, int count) {
        JSONObject data = params(userId);
        try {
            data.put("id", id);
            data.put("page", page);
            data.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCatalog("get_collection_info", data);
    }

    public void reportUninstall(int gameId) {
        JSONObject data = params(UserSession.getInstance().getUserId());
        try {
            data.put("id", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCatalog("report_uninstall", data);
    }

    public void reportDownloadBegin(int gameId) {
        JSONObject data = params(UserSession.getInstance().getUserId());
        try {
            data.put("id", gameId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendCatalog("report_download", data);
    }

    /**
     * Reports the device once the driver runs; the answer's notice text (maybe "") comes back to
     * the handler as message 0.
     */
    public void reportEvent(String deviceId, String brand, String model, Handler handler) {
        JSONObject data = new JSONObject();
        try {
            data.put("deviceid", deviceId);
            data.put("brand", brand);
            data.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("report_device", data, new NoticeResponseListener(handler), new IgnoreErrorListener());
    }

    /**
     * Loads the self-help problems of the given type into AppDataCache.problems; the handler gets
     * message 0 when they are in, 1 when the request failed.
     */
    public void request(int type, Handler handler) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("get_problem_list", data, new ProblemResponseListener(handler), new ProblemErrorListener(handler));
    }

    /**
     * Keeps what a catalogue answer carries (the user id of post_userinfo, the lists of the
     * others) and hands the answer to the main screen.
     */
    void onCatalogResponse(String action, JSONObject json) {
        int err = json.optInt("err", -1);
        Object result = json.opt("result");
        String data = result == null ? "" : result.toString();
        if (err == 0) {
            if (action.equals("post_userinfo")) {
                JSONObject user = json.optJSONObject("result");
                if (user != null) {
                    UserSession.getInstance().setUserId(user.optInt("userid", 0));
                }
            } else {
                AppDataCache.getInstance().parseData(json.toString(), false);
            }
        }
        ActivityMotionelf activity = ActivityMotionelf.getInstance();
        if (activity != null) {
            activity.handleResponse(new CollectionResponse(err, action, data));
        }
    }

    /** A request that never got an answer may be sent again by the sync timer. */
    void onCatalogError(String action) {
        if (action.equals("post_userinfo")) {
            RequestState.userInfoState = 3;
        } else if (action.equals("get_re_games")) {
            RequestState.recommendGamesState = 3;
        } else if (action.equals("get_re_videos")) {
            RequestState.recommendVideosState = 3;
        } else if (action.equals("get_all_games")) {
            RequestState.allGamesState = 3;
        } else if (action.equals("get_category_info")) {
            RequestState.categoryInfoState = 3;
        } else if (action.equals("get_category_tvgames")) {
            RequestState.categoryTvGamesState = 3;
        }
    }
}
