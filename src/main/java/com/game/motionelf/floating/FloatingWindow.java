/*
 * Runs as a background Android service that lays key-mapping windows over a foreground app and
 * keeps game data fresh from the network. onStartCommand reads a numeric type extra and writes the
 * package, pid and device values into the shared FloatingConfig and DeviceState statics. It then
 * signals handlers that drive package matching, the toolbar, help panel, key-config panel and
 * skill overlay. A PollThread started in initialize ticks about once a second; onTick uses
 * updateState and gameListState to check for an update first and then fetch the game list, and the
 * Volley listeners move those states on or reset them. The static instance holds the live service,
 * and shutdown clears it and ends the poll loop before the service stops.
 */
package com.game.motionelf.floating;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.base.util.Constants;
import com.tormeren.common.DisplayUtil;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityStart;
import com.game.motionelf.activity.manager.ActivityGameSkill;
import com.game.motionelf.floating.cfg.KeyConfigPanel;
import com.velverex.DeviceState;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate records itself in instance and kills the process if a previous instance is still
 * recorded, and onStartCommand ignores intents once instance is null.
 */
public class FloatingWindow extends Service {

    /**
     * Passed as the third argument of FileUtils.sendConfigRequest in requestGameConfig.
     */
    private static final int EXTRA_LAUNCH_APP = 2;

    /**
     * Message codes switched on by dispatchEvent; onStartCommand types 1 and 5 also send
     * EVENT_TOGGLE_PANEL and EVENT_TOGGLE_OVERLAY to eventHandler.
     */
    private static final int EVENT_TOGGLE_PANEL = 6;
    private static final int EVENT_TOGGLE_MENU = 100;
    private static final int EVENT_MODE_KEYBOARD = 200;
    private static final int EVENT_MODE_GAMEPAD = 300;
    private static final int EVENT_SHUTDOWN = 400;
    private static final int EVENT_TOGGLE_OVERLAY = 14;

    /**
     * Intent extra keys read in onStartCommand and loadConfigFromIntent; EXTRA_TYPE picks the
     * onStartCommand branch.
     */
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_X9 = "x9";
    private static final String EXTRA_PACKAGE = "pkg";
    private static final String EXTRA_EVENT = "action";
    private static final String EXTRA_PID = "pid";
    private static final String EXTRA_DRIVER = "driver";
    private static final String EXTRA_ROOT = "root";
    private static final String EXTRA_X9TY = "x9ty";
    private static final String EXTRA_X9ET = "x9et";
    private static final String EXTRA_X9ETCM = "x9etcm";
    private static final String EXTRA_OTG = "otg";
    private static final String EXTRA_DATAON = "dataon";

    /**
     * ACTION_X9 is the only action eventReceiver listens for; ACTION_ACC is the action of the
     * broadcasts this service sends, with EXTRA_EVENT naming the event.
     */
    private static final String ACTION_X9 = "tormeren_floating_server_event";
    private static final String ACTION_ACC = "tormeren_floating_service_event";
    private static final String ACTION_UPDATE_ACC = "selfdefine_updateframe";

    /**
     * Live service, or null before onCreate, after onDestroy and after shutdown; GameListListener
     * reaches the service through it.
     */
    public static FloatingWindow instance = null;

    /**
     * Last package reported by reportPeriodTime for each of its two analytics events, so a package
     * is reported once per switch rather than once per poll.
     */
    private String lastPeriodGame = "";
    private String lastPeriodAll = "";

    HelpPanel thumbManager = null;
    FloatingIcon toolbar = null;

    public ConfigLoader packageChecker = null;

    /**
     * True while the key-config panel is not being shown: showFloatingView clears it and the reset
     * paths set it again. EVENT_TOGGLE_PANEL only toggles the help menu while it is true.
     */
    public boolean visible = true;
    /**
     * Set when onPackageChanged finds a config and cleared by onStopGame, which resets
     * packageChecker only when this is set.
     */
    public boolean packageMatched = false;
    /**
     * Id from the last start intent: empty until one arrives, and null if that intent lacked the
     * extra. It appears in every reportEvent header.
     */
    public String pid = "";

    private RequestQueue requestQueue = null;

    KeyIndicatorOverlay skillOverlay = null;
    /**
     * Given to HelpPanel in initThumbManager. Like every Handler field here, it binds to the
     * looper of the thread that constructs the service, so messages sent from PollThread are
     * handled on that thread.
     */
    public Handler eventHandler = new WindowHandler(this);
    /**
     * Set by EVENT_MODE_KEYBOARD. While it is true, an unmatched package in onPackageChanged
     * returns early without onStopGame or a report. It is cleared when the floating view is
     * destroyed.
     */
    public boolean manualHide = false;
    Handler mainHandler = new Handler();

    /**
     * showTask shows the key-config panel in state 1; hideTask resets the view only while its
     * panel is showing.
     */
    Runnable showTask = new ShowFloatingTask(this);
    Runnable hideTask = new HideFloatingTask(this);

    public Handler startActivityHandler = new StartActivityHandler(this);
    /**
     * Receives a String in msg.obj from showHint and passes it to showHintWindow.
     */
    private Handler hintHandler = new HintHandler(this);

    private Handler extraHandler = new TextMessageHandler(this);

    String pendingText;
    public FloatingToast hintWindow = null;
    /**
     * Passed to every FloatingToast that showHintWindow creates.
     */
    private Handler hintWindowHandler = new ClearPendingHandler(this);

    /**
     * Receives what codes 0 and 1 from onStartCommand, and 7 after a game list has been stored.
     */
    public Handler stateHandler = new ModeChangeHandler(this);

    /**
     * Created lazily by showFloatingView and dropped by destroyFloatingView or by a reset while no
     * config is loaded.
     */
    KeyConfigPanel floatingView;

    public Handler viewHandler = new CommandHandler(this);

    private BroadcastReceiver eventReceiver = new ActionReceiver(this);

    private void initWindowManager() {
        DisplayUtil.setWindowManager((WindowManager) getSystemService(Context.WINDOW_SERVICE));
    }

    private void updateOnlineConfig() {
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * Decides whether a help-menu toggle may act: false for an empty current package, and false
     * for this app's own package unless a game is connected. currentGame must not be null here.
     */
    private boolean isValidGamePackage() {
        if (FloatingConfig.currentGame.equals("")) {
            return false;
        }
        if (FloatingConfig.currentGame.equals("com.game.motionelf") && !FloatingConfig.gameConnected) {
            return false;
        }
        return true;
    }

    /**
     * A Service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required to start an activity
     * from it. Any failure is printed and ignored.
     */
    private void startMainActivity() {
        try {
            Intent intent = new Intent(this, ActivityStart.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Game list fetch progress for onTick: 0 lets a request go out, requestGameList sets 1,
     * GameListListener sets 2, and ResetGameListTask sets it back to 0 a minute after a failure.
     */
    int gameListState = 0;
    /**
     * Starts at 6, so the very first tick already reaches the threshold and acts at once.
     */
    private int pollCounter = 6;

    // Acts on every sixth tick: checks for an update first, then refreshes the game list when needed.
    final void onTick() {
        pollCounter += 1;
        // PollThread ticks about once a second, so after the first tick the body runs about every
        // six seconds: the counter climbs from 0 to 6 over six ticks and then resets.
        if (pollCounter >= 6) {
            pollCounter = 0;
            // An empty game list skips the update check and goes straight to the game list step; a
            // non-empty one asks the server first.
            if (updateState == 0) {
                if (GameConfigManager.gameList.size() <= 0) {
                    updateState = 2;
                } else {
                    requestUpdateCheck();
                }
            } else if (gameListState == 0 && updateState == 2) {
                if (shouldRefreshGameList()) {
                    requestGameList();
                }
            }
        }
    }

    /**
     * Fetch when the server date from the update check is newer than the date saved with the
     * stored list, or when no list is held. Example: lastUpdateDate 1000 and a saved time of 900
     * give 100, so it refreshes. After a successful fetch saves 1000, the difference is 0.
     */
    private boolean shouldRefreshGameList() {
        return (lastUpdateDate - getGamesV2Time(this)) > 0 || GameConfigManager.gameList.size() <= 0;
    }

    private void requestUpdateCheck() {
        // With no queue nothing is sent and updateState stays 0, so the next sixth tick tries
        // again.
        if (requestQueue != null) {
            String url = Constants.getUpdateUrl();
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                    url,
                    (JSONObject) null,
                    new UpdateListener(this),
                    new UpdateErrorListener(this));
            requestQueue.add(req);
            // Set only after queuing, so onTick waits for UpdateListener or UpdateErrorListener to
            // move the state on.
            updateState = 1;
        }
    }

    private void requestGameList() {
        if (requestQueue != null) {
            String url = Constants.getGameListUrl();
            JsonObjectRequest req = new JsonObjectRequest(Request.Method.GET,
                    url,
                    (JSONObject) null,
                    new GameListListener(this),
                    new GameListErrorListener(this));
            requestQueue.add(req);
            // Blocks further fetches until GameListListener sets 2 or a failure's delayed reset
            // sets 0.
            gameListState = 1;
        }
    }

    /**
     * Returns 0 if no list time was ever saved, so any positive server date then counts as newer.
     */
    public static long getGamesV2Time(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE);
        return prefs.getLong("GAMES_V2_TIME", 0L);
    }

    public static void saveGamesV2Time(Context context, long time) {
        SharedPreferences.Editor editor = context.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE).edit();
        editor.putLong("GAMES_V2_TIME", time);
        // commit writes synchronously, and its success result is ignored.
        editor.commit();
    }

    /**
     * Server date from the last update response whose date was positive. It is saved as the list
     * time once a game list is stored.
     */
    long lastUpdateDate = 0;
    /**
     * Makes scheduleGameListRetry load the saved game list on the first failure only.
     */
    public boolean firstRun = true;
    /**
     * Runs the delayed retry resets of both network steps.
     */
    public Handler delayHandler = new Handler();

    /**
     * Sends a behavior report for package events with eventType up to 5; larger types do nothing,
     * and types outside the switch keep the label UNK. The two branches differ only in type 0,
     * which becomes GAM when a config matched and APP otherwise.
     */
    final void reportEvent(boolean matched, String pkg, int eventType) {
        if (eventType <= 5) {
            String eventName = "UNK";
            String devicePrefix = "";
            String deviceName = "nul";

            if (matched) {
                String appName = FileUtils.getAppName(this, pkg);

                switch (eventType) {
                    case 2:
                        eventName = "COF";
                        break;
                    case 3:
                        eventName = "TES";
                        break;
                    case 1:
                        eventName = "DEV";
                        break;
                    case 5:
                        eventName = "UPD";
                        break;
                    case 0:
                        eventName = "GAM";
                        break;
                    case 4:
                        eventName = "STA";
                        break;
                }

                // deviceName stays nul unless DeviceState.x9 is 1. An x9Type of 1 picks x9e or
                // x9et from x9ConnectType, and a _sys or _rem suffix from x9ConnectMode.
                if (DeviceState.x9 == 1) {
                    if (DeviceState.x9Type == 0) {
                        deviceName = "x9";
                    } else if (DeviceState.x9Type == 1) {
                        if (DeviceState.x9ConnectType == 0) {
                            deviceName = "x9e";
                        } else if (DeviceState.x9ConnectType == 1) {
                            deviceName = "x9et";
                        }
                        if (DeviceState.x9ConnectMode == 0) {
                            devicePrefix = "_sys";
                        } else if (DeviceState.x9ConnectMode == 1) {
                            devicePrefix = "_rem";
                        }
                    }
                }

                // Example: matched, type 2, x9 1, x9Type 1, x9ConnectType 1, x9ConnectMode 0,
                // otgMode 0, dataOn 0 and pid 12 give
                // COF_[otgMode:0]_[state:x9et_sys]_[errNo:0]_[pid:12].
                String header = eventName + "_" +
                        "[otgMode:" + DeviceState.otgMode + "]" + "_" +
                        "[state:" + deviceName + devicePrefix + "]" + "_" +
                        "[errNo:" + DeviceState.dataOn + "]" + "_" +
                        "[pid:" + pid + "]";
                // The body is the app label followed by the package in brackets.
                String body = appName + "[" + pkg + "]";

                // driver is passed as is, while root is reduced to whether it equals 1.
                UserBehaviorReporter.getInstance().reportBehavior(getRequestQueue(),
                        DeviceState.driver,
                        DeviceState.root == 1,
                        header, body);
            } else {
                String appName = FileUtils.getAppName(this, pkg);

                switch (eventType) {
                    case 2:
                        eventName = "COF";
                        break;
                    case 3:
                        eventName = "TES";
                        break;
                    case 1:
                        eventName = "DEV";
                        break;
                    case 5:
                        eventName = "UPD";
                        break;
                    case 0:
                        eventName = "APP";
                        break;
                    case 4:
                        eventName = "STA";
                        break;
                }

                if (DeviceState.x9 == 1) {
                    if (DeviceState.x9Type == 0) {
                        deviceName = "x9";
                    } else if (DeviceState.x9Type == 1) {
                        if (DeviceState.x9ConnectType == 0) {
                            deviceName = "x9e";
                        } else if (DeviceState.x9ConnectType == 1) {
                            deviceName = "x9et";
                        }
                        if (DeviceState.x9ConnectMode == 0) {
                            devicePrefix = "_sys";
                        } else if (DeviceState.x9ConnectMode == 1) {
                            devicePrefix = "_rem";
                        }
                    }
                }

                String header = eventName + "_" +
                        "[otgMode:" + DeviceState.otgMode + "]" + "_" +
                        "[state:" + deviceName + devicePrefix + "]" + "_" +
                        "[errNo:" + DeviceState.dataOn + "]" + "_" +
                        "[pid:" + pid + "]";
                String body = appName + "[" + pkg + "]";

                UserBehaviorReporter.getInstance().reportBehavior(
                        getRequestQueue(),
                        DeviceState.driver,
                        DeviceState.root == 1,
                        header, body);
            }
        }
    }

    /**
     * Removes every window this service added, then unregisters eventReceiver.
     */
    public void releaseAll() {
        releaseOverlays();
        unregisterEventReceiver();
    }

    /**
     * Clearing instance makes later start intents no-ops, and setting x9Enabled true ends
     * PollThread's loop. Both happen before the windows are released and the service stops.
     */
    public void shutdown() {
        instance = null;
        FloatingConfig.x9Enabled = true;
        releaseAll();
        stopSelf();
    }

    public void dismissHintWindow() {
        if (hintWindow != null) {
            hintWindow.dismiss();
            hintWindow = null;
        }
    }

    /**
     * Each call starts another thread; initialize calls it once per service creation.
     */
    public void startPollThread() {
        new PollThread(this).start();
    }

    /**
     * Called by PollThread on its own thread about once a second, and ignores null or empty
     * packages. On a package change, PeriodTimeGame fires only if GameConfigManager.isGameMatched
     * accepts the package; it carries the package, a PRODUCT%MODEL%BRAND string and the hour from
     * 0 to 23. PeriodTimeAll fires on every change.
     */
    public void reportPeriodTime() {
        if (FloatingConfig.currentGame == null) {
            return;
        }
        if (FloatingConfig.currentGame.equals("")) {
            return;
        }
        if (!FloatingConfig.currentGame.equals(lastPeriodGame)) {
            if (GameConfigManager.isGameMatched(FloatingConfig.currentGame)) {
                Map<String, String> info = new HashMap<String, String>();
                info.put("name", FloatingConfig.currentGame);
                String box = Build.PRODUCT + "%" + Build.MODEL + "%" + Build.BRAND;
                info.put("box", box);
                Calendar cal = Calendar.getInstance();
                info.put("time", String.valueOf(cal.get(Calendar.HOUR_OF_DAY)));
                MobclickAgent.onEvent(this, "PeriodTimeGame", info);
            }
            lastPeriodGame = FloatingConfig.currentGame;
        }
        if (FloatingConfig.currentGame.equals(lastPeriodAll)) {
            return;
        }
        lastPeriodAll = FloatingConfig.currentGame;
        MobclickAgent.onEvent(this, "PeriodTimeAll", FloatingConfig.currentGame);
    }

    /**
     * Keeps the existing view and only calls isOverlapping on it.
     */
    public void refreshFloatingView() {
        if (floatingView != null) {
            floatingView.isOverlapping();
        }
    }

    /**
     * With a loaded config the view is kept and refreshed. Otherwise it is refreshed one last time
     * and dropped, and manualHide is cleared. Either way visible becomes true, so panel toggles
     * work again.
     */
    public void resetFloatingView() {
        if (FloatingConfig.cfgLoaded) {
            refreshFloatingView();
        } else {
            manualHide = false;
            if (floatingView != null) {
                floatingView.refreshVisibility();
                floatingView = null;
            }
        }
        visible = true;
    }

    /**
     * Same teardown as the unloaded-config branch of resetFloatingView, but visible is left
     * untouched.
     */
    public void destroyFloatingView() {
        manualHide = false;
        if (floatingView != null) {
            floatingView.refreshVisibility();
            floatingView = null;
        }
    }

    /**
     * Works like resetFloatingView followed by showSkillOverlay, with visible set first.
     */
    public void refreshSkillState() {
        visible = true;
        if (FloatingConfig.cfgLoaded) {
            if (floatingView != null) {
                floatingView.isOverlapping();
            }
            showSkillOverlay();
            return;
        }
        manualHide = false;
        if (floatingView != null) {
            floatingView.refreshVisibility();
            floatingView = null;
        }
        showSkillOverlay();
    }

    /**
     * onPackageChanged loads configs through this loader. resetState is called on it when a match
     * ends, or when DeviceState.x9 is not 1.
     */
    public void initPackageChecker() {
        packageChecker = new ConfigLoader(getApplicationContext());
    }

    /**
     * Paired with unregisterEventReceiver in releaseAll; Android's unregisterReceiver throws if
     * the receiver is not registered.
     */
    public void registerEventReceiver() {
        registerReceiver(eventReceiver, new IntentFilter(ACTION_X9));
    }

    public void unregisterEventReceiver() {
        unregisterReceiver(eventReceiver);
    }

    /**
     * Called after a failed game list fetch. The first call falls back to the saved game list, and
     * every call schedules ResetGameListTask 60000 ms later, so onTick may try the fetch again
     * after a minute.
     */
    public void scheduleGameListRetry() {
        if (firstRun) {
            GameConfigManager.loadSavedGameList(this);
            firstRun = false;
        }
        delayHandler.postDelayed(new ResetGameListTask(this), 60000L);
    }

    public void broadcastUpdateFrame() {
        Intent action = new Intent(ACTION_ACC);
        action.putExtra(EXTRA_EVENT, ACTION_UPDATE_ACC);
        sendBroadcast(action);
    }

    /**
     * Builds the panel and calls ensureMode only once; later calls just change its state. Clearing
     * visible stops EVENT_TOGGLE_PANEL from toggling the help menu while the panel is up.
     */
    public void showFloatingView(int state) {
        if (floatingView == null) {
            floatingView = new KeyConfigPanel(this, viewHandler);
            floatingView.ensureMode();
        }
        floatingView.setPanelState(state);
        visible = false;
    }

    /**
     * Runs the action for an event code and ignores unknown codes; obj is never read.
     */
    public void dispatchEvent(int what, Object obj) {
        switch (what) {
            // Sets manualHide so that an unmatched package later returns early instead of tearing
            // the panel down, then shows the panel in state 2.
            case EVENT_MODE_KEYBOARD: {
                manualHide = true;
                showFloatingView(2);
                break;
            }
            // Toggles the help menu. If no game is connected while DeviceState.x9 is 1, it also
            // shows the panel in state 0 and hides the skill overlay root.
            case EVENT_MODE_GAMEPAD: {
                if (thumbManager != null) {
                    thumbManager.toggleMenu();
                }
                if (!FloatingConfig.gameConnected && DeviceState.x9 == 1) {
                    instance.showFloatingView(0);
                    instance.stopSkillOverlay();
                    break;
                }
                break;
            }
            // Only shows the str_hint_thumbl text through showHint, and the service keeps running.
            case EVENT_SHUTDOWN: {
                showHint(getResources().getString(R.string.str_hint_thumbl));
                break;
            }
            // Ignored while the key-config panel is up, since visible is then false.
            case EVENT_TOGGLE_PANEL: {
                if (isValidGamePackage() && thumbManager != null && visible) {
                    thumbManager.toggleMenu();
                }
                break;
            }
            // Toggles the menu for a valid game, then always opens the game skill screen for the
            // current package.
            case EVENT_TOGGLE_MENU: {
                if (isValidGamePackage() && thumbManager != null) {
                    thumbManager.toggleMenu();
                }
                startGameSkillActivity();
                break;
            }
            case EVENT_TOGGLE_OVERLAY: {
                if (skillOverlay != null) {
                    skillOverlay.toggleOverlay();
                }
                break;
            }
        }
    }

    /**
     * Decides whether a newly reported package has a key config, shows or hides the overlays to
     * match, then reports the event. Packages containing either of the two listed names are
     * skipped.
     */
    public void onPackageChanged(int eventType, String pkg) {
        if (pkg.contains("com.google.android.gms")) {
            return;
        }
        if (pkg.contains("com.xiaomi.gamecenter.sdk.service")) {
            return;
        }
        boolean matched = false;
        // A config is looked up only when DeviceState.x9 is 1. A connected game always loads
        // test_keymapping; otherwise the package's own config is located and loaded. Any other x9
        // value resets the loader and counts as no match.
        if (DeviceState.x9 == 1) {
            if (FloatingConfig.gameConnected) {
                LoadResult temp = new LoadResult();
                temp.config = GameConfigManager.copyTestConfig(this);
                matched = packageChecker.loadCfg("test_keymapping");
            } else {
                GameConfigManager.findConfig(pkg, getApplicationContext());
                matched = packageChecker.loadCfg(pkg);
            }
        } else {
            packageChecker.resetState();
        }
        if (matched) {
            showToolbar();
            initThumbManager();
            // The skill overlay is shown and activated only when DeviceState.x9 is 1; otherwise it
            // is reset.
            if (DeviceState.x9 == 1) {
                showSkillOverlay();
                enableSkillOverlay();
            } else {
                hideSkillOverlay();
            }
            packageMatched = true;
        } else {
            // After keyboard mode, an unmatched package returns here, leaving the overlays and
            // packageMatched as they are and skipping the report.
            if (manualHide) {
                return;
            }
            onStopGame();
        }
        reportEvent(matched, pkg, eventType);
    }

    /**
     * Copies device state from a type 2 or 3 start intent into DeviceState; absent extras become
     * -1, or 0 for otgMode and dataOn.
     */
    public void loadConfigFromIntent(Intent intent) {
        DeviceState.x9 = intent.getIntExtra(EXTRA_X9, -1);
        DeviceState.driver = intent.getIntExtra(EXTRA_DRIVER, -1);
        DeviceState.root = intent.getIntExtra(EXTRA_ROOT, -1);
        DeviceState.x9Type = intent.getIntExtra(EXTRA_X9TY, -1);
        DeviceState.x9ConnectType = intent.getIntExtra(EXTRA_X9ET, -1);
        DeviceState.x9ConnectMode = intent.getIntExtra(EXTRA_X9ETCM, -1);
        DeviceState.otgMode = intent.getIntExtra(EXTRA_OTG, 0);
        DeviceState.dataOn = intent.getIntExtra(EXTRA_DATAON, 0);
        // x9Backup keeps the device while it is present, and x9TypeBackup every type except 1.
        if (DeviceState.x9 != -1) {
            DeviceState.x9Backup = DeviceState.x9;
        }
        if (DeviceState.x9Type != 1) {
            DeviceState.x9TypeBackup = DeviceState.x9Type;
        }
    }

    /**
     * Hands the text to hintHandler instead of building the toast directly, so the toast is
     * created on that handler's thread.
     */
    public void showHint(String text) {
        Message m = new Message();
        m.obj = text;
        hintHandler.sendMessage(m);
    }

    /**
     * Returns true only when err is 0 and action is get_new_update, keeping a positive date in
     * lastUpdateDate along the way. A missing or mistyped key throws JSONException, which is
     * printed and yields false.
     */
    public boolean handleUpdateResponse(JSONObject json) {
        boolean shouldUpdate = false;

        try {
            int errCode = json.getInt("err");
            if (errCode == 0) {
                String action = json.getString("action");
                if (action != null && action.equals("get_new_update")) {
                    long date = json.getLong("date");
                    if (date > 0) {
                        lastUpdateDate = date;
                    }
                    shouldUpdate = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shouldUpdate;
    }

    /**
     * Returns true only if err is 0 and action equals the given action; a missing key yields
     * false.
     */
    public boolean isActionResponse(JSONObject json, String action) {
        boolean result = false;

        try {
            int errCode = json.getInt("err");
            if (errCode == 0) {
                String responseAction = json.getString("action");
                if (responseAction != null && responseAction.equals(action)) {
                    result = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void broadcastRequestChange() {
        Intent action = new Intent(ACTION_ACC);
        action.putExtra(EXTRA_EVENT, "fw_request_change");
        sendBroadcast(action);
    }

    /**
     * Reuses one FloatingToast and creates it on first use. dismissHintWindow drops it, so the
     * next hint builds a new one.
     */
    public void showHintWindow(String text) {
        if (hintWindow == null) {
            hintWindow = new FloatingToast(this, hintWindowHandler);
            hintWindow.create();
        }
        hintWindow.showText(text);
    }

    /**
     * When DeviceState.x9 is 1, x9Type 0 sets setGlobal and x9Type 1 sets setEt; any other state
     * leaves both false. The request is then reported as event type 4 with no match.
     */
    public void requestGameConfig() {
        boolean setGlobal = false;
        boolean setEt = false;
        if (DeviceState.x9 == 1) {
            if (DeviceState.x9Type == 0) {
                setGlobal = true;
            } else if (DeviceState.x9Type == 1) {
                setEt = true;
            }
        }
        FileUtils.sendConfigRequest(requestQueue, true, EXTRA_LAUNCH_APP,
                setGlobal, false, false, setEt, this, true);
        reportEvent(false, FloatingConfig.currentGame, 4);
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Runs once from onCreate, after the request queue is set, because the poll thread started
     * here leads to requests on that queue.
     */
    public void initialize() {
        initWindowManager();
        initScreenMetrics();
        updateOnlineConfig();
        UserBehaviorReporter.getInstance().init(this);
        GameConfigManager.initDirs(getApplicationContext());
        registerEventReceiver();
        initPackageChecker();
        startPollThread();
        GameConfigManager.loadSavedGameList(this);
    }

    /**
     * Tears down the toolbar, help panel, skill overlay, hint toast and key-config panel
     * unconditionally. onStopGame differs: it keeps some of them while a config is loaded.
     */
    public void releaseOverlays() {
        removeToolbar();
        destroyThumbManager();
        releaseSkillOverlay();
        dismissHintWindow();
        destroyFloatingView();
    }

    public void createToolbar() {
        if (toolbar == null) {
            toolbar = new FloatingIcon(this);
            toolbar.show();
        }
    }

    /**
     * A new toolbar is shown when it is created; an existing one is made visible again.
     */
    public void showToolbar() {
        if (toolbar == null) {
            createToolbar();
        } else {
            toolbar.makeVisible();
        }
    }

    public void updateToolbar() {
        if (toolbar != null) {
            toolbar.makeHidden();
        }
    }

    /**
     * With a loaded config the toolbar is only hidden so it can come back; otherwise it is
     * removed.
     */
    public void dismissToolbar() {
        if (FloatingConfig.cfgLoaded) {
            updateToolbar();
        } else {
            if (toolbar != null) {
                toolbar.remove();
                toolbar = null;
            }
        }
    }

    public void removeToolbar() {
        if (toolbar != null) {
            toolbar.remove();
            toolbar = null;
        }
    }

    /**
     * Creates the panel once, wires its events to eventHandler and starts it hidden.
     */
    public void initThumbManager() {
        if (thumbManager == null) {
            thumbManager = new HelpPanel(getApplicationContext());
            thumbManager.show(eventHandler);
            thumbManager.hidePanel();
        }
    }

    public void showThumbManager() {
        if (thumbManager != null) {
            thumbManager.toggleMenu();
        } else {
            initThumbManager();
            thumbManager.toggleMenu();
        }
    }

    /**
     * Hides the panel without releasing it.
     */
    public void resumeThumbManager() {
        if (thumbManager != null) {
            thumbManager.hidePanel();
        }
    }

    /**
     * With a loaded config the panel is only hidden; otherwise it is released and dropped.
     */
    public void pauseThumbManager() {
        if (FloatingConfig.cfgLoaded) {
            resumeThumbManager();
        } else {
            if (thumbManager != null) {
                thumbManager.release();
                thumbManager = null;
            }
        }
    }

    public void destroyThumbManager() {
        if (thumbManager != null) {
            thumbManager.release();
            thumbManager = null;
        }
    }

    public void initSkillOverlay() {
        if (skillOverlay == null) {
            skillOverlay = new KeyIndicatorOverlay(this);
            skillOverlay.createOverlay();
        }
    }

    /**
     * The first call only creates the overlay; showIfReady runs on later calls.
     */
    public void showSkillOverlay() {
        if (skillOverlay == null) {
            initSkillOverlay();
        } else {
            skillOverlay.showIfReady();
        }
    }

    public void enableSkillOverlay() {
        if (skillOverlay != null) {
            skillOverlay.setActive(true);
        }
    }

    public void hideSkillOverlay() {
        if (skillOverlay != null) {
            skillOverlay.resetState();
        }
    }

    public void stopSkillOverlay() {
        if (skillOverlay != null) {
            skillOverlay.hideRoot();
        }
    }

    public void releaseSkillOverlay() {
        if (skillOverlay != null) {
            skillOverlay.destroy();
            skillOverlay = null;
        }
    }

    /**
     * Stores the screen size with the longer side as width and derives scale factors against a
     * 1280-pixel-wide reference. Example: a 1080 by 1920 portrait screen is stored as 1920 by
     * 1080, giving scaleX 1920 / 1280 = 1.5 and, at 320 dpi, scaleY 1.5 * 160 / 320 = 0.75.
     */
    public void initScreenMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        int width, height;

        // getRealSize needs API 17 and includes the system bars. Older devices, or a missing
        // method, fall back to DisplayMetrics, which can leave them out.
        if (Build.VERSION.SDK_INT >= 17) {
            Point size = new Point();
            try {
                ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRealSize(size);
                width = size.x;
                height = size.y;
            } catch (NoSuchMethodError e) {
                width = dm.widthPixels;
                height = dm.heightPixels;
            }
        } else {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }

        // Swaps the values so width is always the longer side, whatever the current orientation.
        if (width < height) {
            int temp = width;
            width = height;
            height = temp;
        }

        FloatingConfig.screenWidth = width;
        FloatingConfig.screenHeight = height;
        FloatingConfig.dpi = dm.densityDpi;
        FloatingConfig.scaleX = FloatingConfig.screenWidth * 1.0F / 1280.0F;
        FloatingConfig.scaleY = FloatingConfig.scaleX * 160.0F / (float) FloatingConfig.dpi;
    }

    /**
     * Runs when a package has no config and manualHide is off. Parts that depend on a config are
     * hidden rather than destroyed while FloatingConfig.cfgLoaded is true. The connected flag is
     * then cleared, and the loader is reset only if a match was active.
     */
    public void onStopGame() {
        dismissToolbar();
        pauseThumbManager();
        resetFloatingView();
        hideSkillOverlay();
        stopSkillOverlay();
        FloatingConfig.gameConnected = false;
        if (packageMatched) {
            packageChecker.resetState();
            packageMatched = false;
        }
    }

    /**
     * Opens the game skill screen with the current package and its app label;
     * FLAG_ACTIVITY_NEW_TASK is needed when starting from a service.
     */
    public void startGameSkillActivity() {
        Intent intent = new Intent(this, ActivityGameSkill.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PACKAGE, FloatingConfig.currentGame);
        intent.putExtra("name", FileUtils.getAppName(this, FloatingConfig.currentGame));
        startActivity(intent);
    }

    /**
     * Receives PollThread's ticks and calls onTick on the looper thread of this service.
     */
    Handler pollHandler = new TickHandler(this);

    /**
     * Update check progress for onTick: 0 allows a check, 1 means a request is pending, and 2 lets
     * the game list step run. The listeners and the delayed reset tasks move it.
     */
    int updateState = 0;

    public void onStartActivityMessage() {
        startMainActivity();
    }

    @Override
    public IBinder onBind(Intent i) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Cleared on every creation, so the config-dependent teardown paths start by treating the
        // config as unloaded.
        FloatingConfig.cfgLoaded = false;
        // A second creation while instance is still set clears it, stops this service and kills
        // the whole process instead of running two copies.
        if (instance != null) {
            instance = null;
            stopSelf();
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        instance = this;
        ApplicationApp app = ApplicationApp.getInstance();

        // Prefers the application's shared request queue and builds its own only when none is
        // available.
        if (app != null) {
            requestQueue = app.getRequestQueue();
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
        } else {
            requestQueue = Volley.newRequestQueue(this);
        }
        initialize();
        // Announces the new service with an ACTION_ACC broadcast whose action is
        // fw_request_change.
        broadcastRequestChange();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only instance is cleared here; the windows and the receiver are released by shutdown.
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every path returns START_NOT_STICKY, so the system does not restart the service with a
        // null intent after killing it.
        if (instance == null || intent == null) {
            return START_NOT_STICKY;
        }
        // A missing type reads as -1, which no case handles, so the intent is ignored.
        int type = intent.getIntExtra(EXTRA_TYPE, -1);
        switch (type) {
            // Type 0 always reapplies the package, pid and x9, then asks stateHandler to
            // re-evaluate with what 0.
            case 0: {
                pid = intent.getStringExtra(EXTRA_PID);
                FloatingConfig.currentGame = intent.getStringExtra(EXTRA_PACKAGE);
                DeviceState.x9 = intent.getIntExtra(EXTRA_X9, -1);
                stateHandler.sendEmptyMessage(0);
                break;
            }
            case 1: {
                String pkg = intent.getStringExtra(EXTRA_PACKAGE);
                int x9 = intent.getIntExtra(EXTRA_X9, -1);
                pid = intent.getStringExtra(EXTRA_PID);
                // Types 1 and 5 ask stateHandler to re-evaluate only when the package or x9
                // changed, then send their event regardless.
                boolean stateChanged = false;
                // currentGame may be null, which happens once a previous intent lacked the
                // package extra.
                if (FloatingConfig.currentGame == null || !FloatingConfig.currentGame.equals(pkg) || x9 != DeviceState.x9) {
                    stateChanged = true;
                }
                FloatingConfig.currentGame = pkg;
                DeviceState.x9 = x9;
                if (stateChanged) {
                    stateHandler.sendEmptyMessage(0);
                }
                eventHandler.sendEmptyMessage(EVENT_TOGGLE_PANEL);
                break;
            }
            // Type 6 sets the package and asks the server for its config.
            case 6: {
                FloatingConfig.currentGame = intent.getStringExtra(EXTRA_PACKAGE);
                pid = intent.getStringExtra(EXTRA_PID);
                DeviceState.x9 = intent.getIntExtra(EXTRA_X9, -1);
                requestGameConfig();
                break;
            }
            case 5: {
                String pkg = intent.getStringExtra(EXTRA_PACKAGE);
                int x9 = intent.getIntExtra(EXTRA_X9, -1);
                pid = intent.getStringExtra(EXTRA_PID);
                boolean stateChanged = false;
                if (FloatingConfig.currentGame == null || !FloatingConfig.currentGame.equals(pkg) || x9 != DeviceState.x9) {
                    stateChanged = true;
                }
                FloatingConfig.currentGame = pkg;
                DeviceState.x9 = x9;
                if (stateChanged) {
                    stateHandler.sendEmptyMessage(0);
                }
                eventHandler.sendEmptyMessage(EVENT_TOGGLE_OVERLAY);
                break;
            }
            // Types 2 and 3 take the full device state from the intent, connect or disconnect
            // through FloatingConfig, then signal stateHandler with what 1.
            case 2: {
                FloatingConfig.currentGame = intent.getStringExtra(EXTRA_PACKAGE);
                pid = intent.getStringExtra(EXTRA_PID);
                loadConfigFromIntent(intent);
                FloatingConfig.connectX9(this);
                stateHandler.sendEmptyMessage(1);
                break;
            }
            case 3: {
                FloatingConfig.currentGame = intent.getStringExtra(EXTRA_PACKAGE);
                pid = intent.getStringExtra(EXTRA_PID);
                loadConfigFromIntent(intent);
                FloatingConfig.disconnectX9(this);
                stateHandler.sendEmptyMessage(1);
                break;
            }
        }
        return START_NOT_STICKY;
    }
}
