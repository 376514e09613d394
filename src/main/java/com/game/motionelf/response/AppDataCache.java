package com.game.motionelf.response;

import android.os.Message;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.data.TopPageData;
import com.game.motionelf.model.GameInfo;
import com.game.motionelf.model.ProblemItem;
import com.game.motionelf.model.PromotionData;
import com.game.motionelf.model.SkillItem;
import com.game.motionelf.model.StartImageConfig;
import com.game.motionelf.model.ThirdPartyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The catalogue data the hall has parsed from the server's answers (or from their saved and
 * bundled copies), by action: the full game list, the service list, the promotion page, the
 * charts, the start pictures, the self-help problems; also the guides and key positions the
 * screens put here.
 */
public class AppDataCache {

    private static AppDataCache instance = null;

    private ArrayList recommendApps = new ArrayList();
    private ArrayList thirdPartyApps = new ArrayList();
    private PromotionData promotionData = null;
    private TopPageData topPageData = null;
    private StartImageConfig startImageConfig = null;

    public HashMap<String, ArrayList<SkillItem>> skillCache = new HashMap<String, ArrayList<SkillItem>>();
    public ArrayList problems = new ArrayList();
    public ArrayList keyMappings = new ArrayList();

    public static synchronized AppDataCache getInstance() {
        if (instance == null) {
            instance = new AppDataCache();
        }
        return instance;
    }

    /** Drops everything, so the next getInstance starts empty. */
    public void release() {
        recommendApps = new ArrayList();
        thirdPartyApps = new ArrayList();
        promotionData = null;
        topPageData = null;
        startImageConfig = null;
        skillCache.clear();
        problems.clear();
        keyMappings.clear();
        instance = null;
    }

    /** The slot of SettingsStore that keeps an action's last answer, 0 for none. */
    static int slotOf(String action) {
        if (action.equals("get_extra_games")) {
            return 1;
        } else if (action.equals("get_re_games")) {
            return 2;
        } else if (action.equals("get_category_info")) {
            return 3;
        } else if (action.equals("get_category_tvgames")) {
            return 8;
        }
        return 0;
    }

    /** The full game list of get_all_games (result: [{id, name, pkgname, display}]). */
    public void loadAllGames(JSONObject json) {
        JSONArray result = json.optJSONArray("result");
        if (result != null) {
            ArrayList games = new ArrayList();
            for (int i = 0; i < result.length(); i++) {
                JSONObject item = result.optJSONObject(i);
                if (item != null) {
                    games.add(new GameInfo(item));
                }
            }
            recommendApps = games;
        }
    }

    /**
     * Parses one answer by its action. Fresh answers (fromCache false) of the actions the hall
     * keeps are also saved to their SettingsStore slot. Returns false when the answer is not a
     * success.
     */
    public boolean parseData(String jsonText, boolean fromCache) {
        try {
            JSONObject json = new JSONObject(jsonText);
            if (json.optInt("err", -1) != 0) {
                return false;
            }
            String action = json.optString("action", "");
            if (action.equals("get_all_games")) {
                loadAllGames(json);
            } else if (action.equals("get_extra_games")) {
                JSONArray result = json.getJSONArray("result");
                ArrayList apps = new ArrayList();
                for (int i = 0; i < result.length(); i++) {
                    apps.add(new ThirdPartyApp(result.getJSONObject(i)));
                }
                thirdPartyApps = apps;
            } else if (action.equals("get_re_games")) {
                promotionData = new PromotionData(json.getJSONObject("result"));
            } else if (action.equals("get_top_list")) {
                topPageData = new TopPageData(json.getJSONArray("result"));
            } else if (action.equals("get_start_images")) {
                startImageConfig = new StartImageConfig(json.getJSONObject("result").toString());
            } else if (action.equals("get_problem_list")) {
                JSONArray result = json.getJSONArray("result");
                ArrayList items = new ArrayList();
                for (int i = 0; i < result.length(); i++) {
                    JSONObject item = result.getJSONObject(i);
                    ProblemItem problem = new ProblemItem();
                    problem.setId(item.optInt("id", 0));
                    problem.setType(item.optInt("type", 0));
                    problem.setName(item.optString("name", ""));
                    problem.setUrl(item.optString("url", ""));
                    items.add(problem);
                }
                problems.clear();
                problems.addAll(items);
            }

            int slot = slotOf(action);
            ActivityMotionelf activity = ActivityMotionelf.getInstance();
            if (!fromCache && slot > 0 && activity != null) {
                Message message = new Message();
                message.what = slot;
                message.obj = jsonText;
                activity.sendToMainHandler(message);
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public ArrayList getRecommendApps() {
        return recommendApps;
    }

    public ArrayList getThirdPartyApps() {
        return thirdPartyApps;
    }

    public PromotionData getPromotionData() {
        return promotionData;
    }

    public TopPageData getTopPageData() {
        return topPageData;
    }

    public StartImageConfig getStartImageConfig() {
        return startImageConfig;
    }

    /** The cached guide of a game, null when it was never fetched. */
    public ArrayList<SkillItem> getSkills(String pkgName) {
        return skillCache.get(pkgName);
    }
}
