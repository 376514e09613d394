/*
 * Runs the main screen. It hosts a fixed array of fragments, switches between them, and keeps a
 * stack of fragment ids so that back navigation can return to earlier screens. onCreate either
 * sends a restored instance back through ActivityStart, or reads the launch extras and runs
 * initActivity. initActivity builds the managers, parses stored or bundled JSON data, starts the
 * user session and the request timer, wires the fragments, binds the downloader service, registers
 * receivers, probes Bluetooth and queues a game launch. Network responses come back through
 * handleResponse, which updates the static RequestState flags and forwards the data to the worker
 * held in mainHandler. Downloader codes come back through onDownloaderMessage. finish does all
 * teardown and then kills the process, so cleanup must not be left to onDestroy.
 */
package com.game.motionelf.activity;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.motionelf.TormerenAppActivity;
import com.velverex.AppSettings;
import com.base.util.StringUtils;
import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.common.DisplayUtil;
import com.tormeren.video.activity.VideoCoverActivity;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityBuyHandle;
import com.game.motionelf.activity.manager.ActivityDevice;
import com.game.motionelf.activity.manager.ActivityFunction;
import com.game.motionelf.activity.manager.ActivityKongkong;
import com.game.motionelf.activity.manager.ActivityMaskDriverDetect;
import com.game.motionelf.activity.manager.ActivityService;
import com.game.motionelf.activity.manager.ActivityUser;
import com.game.motionelf.response.ApiResponses;
import com.game.motionelf.response.AppDataCache;
import com.game.motionelf.callback.ClientListener;
import com.game.motionelf.callback.DownloaderCallback;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.downloader.ServiceDownloader;
import com.game.motionelf.floating.FloatingWindow;
import com.game.motionelf.fragment.BaseFragment;
import com.game.motionelf.fragment.FragmentGameArgs;
import com.game.motionelf.fragment.FragmentGameClassification;
import com.game.motionelf.fragment.FragmentGameDetail;
import com.game.motionelf.fragment.FragmentGameManager;
import com.game.motionelf.fragment.FragmentGameSearch;
import com.game.motionelf.fragment.FragmentGameTop;
import com.game.motionelf.fragment.FragmentMainPage;
import com.game.motionelf.model.CollectionResponse;
import com.game.motionelf.model.GameInfo;
import com.game.motionelf.model.PageParams;
import com.game.motionelf.model.StartImageConfig;
import com.game.motionelf.report.EventReporter;
import com.game.motionelf.resource.DataCleaner;
import com.game.motionelf.stats.LocalResourceManager;
import com.game.motionelf.stats.StatsReporter;
import com.game.motionelf.store.SettingsStore;
import com.game.motionelf.service.DownloadService;
import com.game.motionelf.user.UserSession;
import com.game.motionelf.video.ActivityVideoPlayerLive;
import com.mobile.activity.mobile_activity_driver;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DownloaderCallback, so the downloader side delivers its status codes through
 * onDownloaderMessage.
 */
public class ActivityMotionelf extends ActivityFragmentBase implements DownloaderCallback {
    /**
     * Set only on the fresh-start path of onCreate. It is cleared on the restore path, in
     * onDestroy and in finish. Many methods reach the activity through getInstance(), so they must
     * run while this is non-null.
     */
    static ActivityMotionelf instance = null;
    /**
     * -1 means no fragment is current. hideAllFragments resets it to -1, which lets the next
     * switchFragment call pass its "different id" check even when the target is 0.
     */
    int currentFragmentId = -1;// 当前Fragment id
    private int formerFragmentId = -2; // 上一个Fragment id
    /**
     * 共8个Fragment
     */
    public static BaseFragment[] fragments;

    /**
     * Its worker thread is started in initManagers and stopped in finish, but only when not
     * restarting. It receives code 10 with network responses and code 6 with start-image config
     * JSON.
     */
    HandlerThreadHolder mainHandler = null;

    /**
     * It must exist before initUserSession runs, because checkDeviceState calls startRequestTimer
     * on it.
     */
    private TimerManager coreManager = null;
    /**
     * Holds stored text by integer key. Keys 1, 2, 3, 8 and 9 are parsed as data in
     * loadDefaultUrls. Key 6 is parsed as a StartImageConfig. Keys 4 and 5 are returned as
     * announcement and notice text.
     */
    SettingsStore settingsStore = null;
    private View rootView = null;
    View rootFragmentView = null;
    Button startButton;

    // start image
    private int playIndex = 0;
    /**
     * Incremented before any work in tryShowStartImages, so that method acts at most once per
     * activity instance.
     */
    private int loadCount = 0;
    private ArrayList playList = new ArrayList();
    private StartImageConfig startImageConfig = null;

    public static com.game.motionelf.activity.ActivityMotionelf getInstance() {
        return instance;
    }

    boolean resumed = false;
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Starts as true and is set to false only on the fresh-start path of onCreate. finish skips
     * all teardown while this is true.
     */
    public boolean restarting = true;
    public boolean bluetoothSupported = true;

    /**
     * Starts at 2, so the first check in checkStartupTask acts on the fourth call (the counter
     * goes 3, 4, 5, 6). After that it acts on every sixth call, because the counter resets to 0.
     */
    private int tickCounter = 2;
    /**
     * scheduleRefresh sends message 0 here on every call.
     */
    private Handler pollHandler = new MotionelfHandler(this);

    /**
     * Cleared by checkStartupTask once the driver is activated and the main page is loaded, so
     * that step runs only once.
     */
    public boolean initPending = true;
    public boolean stopOnExit = true;
    public boolean serviceReady = false;

    private int gameId = -1;
    private String pkgName = null;
    private String launchAction = null;

    boolean firstResume = true;

    /**
     * uiHandler posts splashTask after 500 ms and delayedTask after 1000 or 2000 ms. See
     * scheduleStartupTasks.
     */
    Handler uiHandler = new Handler();
    Runnable delayedTask = new FinishLoadRunnable(this);
    Runnable splashTask = new SendMessageRunnable(this);

    boolean startImagesEnabled = true;
    /**
     * 0 means "not read yet". shouldReloadGameList loads it lazily from preferences, and
     * saveAllGameData overwrites it with the save time.
     */
    private long lastLoadTime = 0L;

    public Handler backgroundHandler = new Handler();

    /**
     * If popFragment runs while one of these ids is current, the stack collapses to [0, current],
     * so back from these screens always lands on the main page.
     */
    Integer[] fragmentLevels = new Integer[]{5, 4, 3};
    /**
     * A raw list of boxed Integer fragment ids. switchFragment pushes onto it and popFragment pops
     * from it. Values are unboxed by casts when used as array indexes.
     */
    ArrayList fragmentStack = new ArrayList();
    /**
     * Handed to every non-null fragment in initFragments through setMainHandler.
     */
    Handler fragmentHandler = new FragmentSwitchHandler(this);
    /**
     * handleMenuAction sends code 1 here with a Bundle that holds a target "fragment" id and a
     * "showmenu" flag.
     */
    public Handler fragmentSwitchHandler = new ForwardingHandler(this);
    /**
     * handleBack sends 0 here whenever the current fragment is not the main page.
     */
    public Handler backHandler = new RefreshHandler(this);
    private int pendingFragmentId = -1;
    private boolean receiversRegistered = true;
    public int refreshCount = 0;
    ServiceDownloader downloadService = null;
    /**
     * Bound in startDownloaderService and unbound in stopDownloaderService.
     */
    private ServiceConnection downloaderConnection = new DownloaderServiceConnection(this);
    private ClientListener clientListener = null;
    /**
     * onDownloaderMessage forwards downloader codes 40000 and 50000 here as codes 5 and 6, with
     * the original obj.
     */
    public Handler eventHandler = new IdleHandler(this);
    /**
     * Field initializers run in declaration order before any method, so every handler and receiver
     * field is set before onCreate uses it.
     */
    public Handler timerHandler = new StorageToastHandler(this);
    private BroadcastReceiver packageReceiver = new PackageMediaReceiver(this);
    private boolean pendingMaskFlag = false;
    /**
     * Each startup step in checkStartupTask needs its *Pending flag and its companion flag to both
     * be true. It clears the *Pending flag when it runs, so each step fires at most once.
     */
    private boolean bleDialogPending = true;
    private boolean bleConnectRequired = false;
    private boolean bluetoothEnablePending = true;
    boolean bluetoothEnableNeeded = false;
    private boolean bleConnectPending = true;
    private boolean bleConnectNeeded = false;

    /**
     * Acts on every sixth call (see tickCounter), and only while this activity is at the top of
     * the task. The else-if chain runs at most one step per cycle, in priority order: main-page
     * init, overlay enable, BLE dialog, BLE connect action, Bluetooth enable request. While
     * initPending still holds but the driver or main page is not ready, the later steps still get
     * a turn.
     */
    final void checkStartupTask() {
        ++this.tickCounter;
        if (this.tickCounter >= 6) {
            this.tickCounter = 0;
            // If another activity is on top, the counter still resets, so the check waits for the
            // next full cycle.
            if (this.isTopActivity()) {
                if (this.initPending && this.isDriverReady() && this.isMainPageVisible()) {
                    // Activating the driver and loading the main page both happen before
                    // initPending is cleared, so an exception in either would leave the step to be
                    // retried on a later cycle.
                    StringUtils.activateDriver(this);
                    this.loadMainPage();
                    this.initPending = false;
                } else if (this.pendingMaskFlag) {
                    this.pendingMaskFlag = false;
                    AppSettings.enableOverlay = true;
                } else if (this.bleDialogPending && this.bleConnectRequired) {
                    this.bleDialogPending = false;
                    this.showBleConnectDialog();
                } else if (this.bleConnectPending && this.bleConnectNeeded) {
                    this.bleConnectPending = false;
                    this.sendBleConnectAction();
                } else if (this.bluetoothEnablePending && this.bluetoothEnableNeeded) {
                    this.bluetoothEnablePending = false;
                    this.requestBluetoothEnable();
                }
            }
        }
    }

    /**
     * Calls init only when EventReporter reports that it is not initialized, so repeated calls do
     * not initialize it twice.
     */
    private void initCacheIfNeeded() {
        EventReporter eventReporter = EventReporter.getInstance();
        if (!eventReporter.initialized) {
            eventReporter.init();
        }
    }

    /**
     * Missing extras give a gameId of -1 and null strings. hasLaunchParams and openGameDelayed
     * rely on those defaults.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        this.gameId = intent.getIntExtra("gameid", -1);
        this.pkgName = intent.getStringExtra("pkgname");
        this.launchAction = intent.getStringExtra("action");
        if (AppSettings.enableTouch) {
            Log.e("getExtra", this.launchAction != null ? this.launchAction : "null");
        }
    }

    /**
     * Order matters. settingsStore must exist before loadDefaultUrls reads it. The handler thread
     * must be running before anything is sent to it. coreManager must exist before
     * checkDeviceState. The getInstance() calls are made for their side effects, and their return
     * values are discarded.
     */
    private void initManagers() {
        settingsStore = new SettingsStore(this);
        mainHandler = new HandlerThreadHolder(this);
        mainHandler.startThread();
        coreManager = new TimerManager(this);

        AppDataCache.getInstance();

        LocalResourceManager.getInstance();
        StatsReporter.getInstance().init(this);
    }

    /**
     * The counterpart to initManagers. finish calls it only when not restarting.
     */
    private void releaseManagers() {
        AppDataCache.getInstance().release();
        LocalResourceManager.getInstance().reset();
    }

    /**
     * Copies the default display's metrics into DisplayUtil. onCreate runs this before
     * initActivity inflates the layout.
     */
    private void initDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayUtil.setMetrics(metrics);
    }

    /**
     * The timers are queued before the fragments are wired. initFragments already leaves fragment
     * 0 current with the stack [0], so the switch inside openFragment(0) is a no-op and only
     * onShow() takes effect.
     */
    private void initViews() {
        startButton = (Button) findViewById(R.id.btn_start_btn);

        scheduleStartupTasks();

        initFragments();

        openFragment(0);
        onStartupSettled();
    }

    /**
     * The new Handler is bound to the calling thread's looper. The runnable receives the same
     * delay value it was posted with. initActivity uses 1000 ms and onNewIntent uses 100 ms.
     */
    final void openGameDelayed(int gameId, String pkgName, String action, long delayMillis) {
        new Handler().postDelayed(new GameLaunchRunnable(this, gameId, pkgName, action, delayMillis), delayMillis);
    }

    /**
     * getInstance() is this activity here, because onCreate sets instance before calling
     * initActivity. checkDeviceState then sets the network state and starts the request timer.
     */
    private void initUserSession() {
        UserSession.getInstance().init(getInstance());
        checkDeviceState();
    }

    /**
     * Reads the JSON saved by saveAllGameData. If nothing is saved, it falls back to the bundled
     * ApiResponses.allGamesJson. A parse error is only printed, and AppDataCache is not loaded.
     */
    private void loadCachedGameList() {
        String jsonStr = this.getSharedPreferences("GameList", Context.MODE_PRIVATE).getString("AllGame", "");
        String jsonData = StringUtils.isEmpty(jsonStr) ? ApiResponses.allGamesJson : jsonStr;
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            AppDataCache.getInstance().loadAllGames(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An unsaved timestamp defaults to 1, so a first run always counts as stale. Example: a list
     * saved 25 hours ago gives 90,000,000 ms, which is at least 86,400,000, so it reloads. A list
     * saved 10 hours ago gives 36,000,000 ms, so it does not.
     */
    private boolean shouldReloadGameList() {
        boolean shouldReload = false;
        if (this.lastLoadTime == 0L) {
            this.lastLoadTime = this.getSharedPreferences("GameList", Context
                    .MODE_PRIVATE).getLong("LastLoadTime", 1L);
        }
        long now = System.currentTimeMillis();
        // 加载游戏列表时间大于一天 24 * 3600 * 1000
        if (now - this.lastLoadTime >= 86400000L) {
            shouldReload = true;
            // Resetting the state to 0 whenever the list is stale is what lets
            // requestGameListIfStale issue a request.
            RequestState.gameListLoadState = 0;
        }
        return shouldReload;
    }

    /**
     * Sets the state to 1 before sending, so repeated calls in the same stale window do not send
     * twice. ResponseListener and ErrorListener receive the outcome.
     */
    private void requestGameListIfStale() {
        if (this.shouldReloadGameList()) {
            if (RequestState.gameListLoadState == 0) {
                RequestState.gameListLoadState = 1;
                UserSession gameCache = UserSession.getInstance();
                ResponseListener responseListener = new ResponseListener(this);
                ErrorListener errorListener = new ErrorListener(this);
                EventReporter.getInstance().loadAllGames(this, gameCache.getUserId(), responseListener, errorListener);
            }
        }
    }

    /**
     * Each stored value, or its bundled default when the value is null or empty, is handed to
     * AppDataCache.parseData. Keys 1, 2, 3 and 8 always parse something. Key 9 has no default and
     * is skipped when empty. The cached game list is loaded first.
     */
    private void loadDefaultUrls() {
        loadCachedGameList();
        String url = settingsStore.getValue(1);
        if (url == null || url.equals("")) {
            url = ApiResponses.serviceListJson;
        }
        AppDataCache.getInstance().parseData(url, true);
        url = settingsStore.getValue(2);
        if (url == null || url.equals("")) {
            url = ApiResponses.recommendedGamesJson;
        }
        AppDataCache.getInstance().parseData(url, true);
        url = settingsStore.getValue(3);
        if (url == null || url.equals("")) {
            url = ApiResponses.categoryListJson;
        }
        AppDataCache.getInstance().parseData(url, true);
        url = settingsStore.getValue(8);
        if (url == null || url.equals("")) {
            url = ApiResponses.tvCategoryJson;
        }
        AppDataCache.getInstance().parseData(url, true);
        url = settingsStore.getValue(9);
        if (url != null && !url.equals("")) {
            AppDataCache.getInstance().parseData(url, true);
        }
    }

    /**
     * The array has 8 slots, but slot 4 stays null. Every loop over fragments must skip
     * nulls, and code that indexes by currentFragmentId assumes the id points to a filled slot.
     */
    private void initFragments() {
        // The array is static, so it is shared by every instance of this activity and rebuilt each
        // time initFragments runs.
        fragments = new BaseFragment[8];
        fragments[0] = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id
                .fragment_main_page);
        fragments[1] = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id
                .fragment_game_manager);
        fragments[2] = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id
                .fragment_game_detail);
        fragments[3] = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id
                .fragment_game_top);
        fragments[5] = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id
                .fragment_game_classification);
        fragments[6] = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id
                .fragment_game_search);
        fragments[7] = (BaseFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_game_args);

        // Only non-null slots get the handler; slot 4 is skipped.
        for (int i = 0; i < fragments.length; ++i) {
            if (fragments[i] != null) {
                fragments[i].setMainHandler(this.fragmentHandler);
            }
        }

        // Hiding first makes fragment 0 the only visible one. It also resets currentFragmentId to
        // -1, which is what lets switchFragmentById(0) take effect.
        hideAllFragments();
        switchFragmentById(0);
    }

    /**
     * commitAllowingStateLoss does not throw when the state has already been saved, but the change
     * is then not part of any saved state.
     */
    private void hideAllFragments() {
        currentFragmentId = -1;
        FragmentTransaction transaction = getInstance().getSupportFragmentManager()
                .beginTransaction();
        for (int i = 0; i < fragments.length; ++i) {
            if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private Intent downloaderIntent;

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The service handle arrives
     * through DownloaderServiceConnection.
     */
    private void startDownloaderService() {
        downloaderIntent = new Intent(this, ServiceDownloader.class);
        this.bindService(downloaderIntent, this.downloaderConnection, Context.BIND_AUTO_CREATE);
        if (AppSettings.enableTouch) {
            Log.e("startServiceDownloader", "yes");
        }
    }

    /**
     * unbindService throws if the connection is not bound. The exception is only printed, so
     * calling this twice does not crash.
     */
    private void stopDownloaderService() {
        try {
            this.unbindService(this.downloaderConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOnlineConfig() {
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * Refreshes the online config first. The Umeng agent is then allowed to check for updates on
     * any network, not only Wi-Fi, and download events go to UpdateDownloadListener.
     */
    private void checkForUpdate() {
        this.updateOnlineConfig();
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(this));
        UmengUpdateAgent.update(this);
    }

    /**
     * Assumes fragmentIndex names a filled slot; slot 4 would throw NullPointerException on
     * onShow().
     */
    private void openFragment(int fragmentIndex) {
        switchFragmentById(fragmentIndex);
        ((BaseFragment) fragments[fragmentIndex]).onShow();
    }

    /**
     * networkState holds the network state: 1 when connected, -1 when not. When it is not
     * connected, a recheck runs after 2000 ms. The request timer starts in both cases.
     */
    public void checkDeviceState() {
        // 判断设备是否已插入
        AppSettings.networkState = FileUtils.isNetworkConnected(getInstance()) ? 1 : -1;

        if (AppSettings.networkState == -1) {
            new Handler().postDelayed(new MessageSendRunnable(this), 2000);
            AppSettings.networkState = -1;
        } else
            AppSettings.networkState = 1;

        // The request timer starts whether or not the network is up, so any request logic must
        // check networkState itself.
        coreManager.startRequestTimer();
    }

    /**
     * On the main page, back first returns a sub-page to the default page. On page index 1 it
     * either hands the press to DownloadService's exit handling (initial page 0) or refocuses the
     * current view. Any other fragment defers to backHandler.
     */
    public void handleBack() {
        if (this.currentFragmentId == 0) {
            if(((FragmentMainPage)fragments[this.currentFragmentId]).getPageIndex() != 1)
                ((FragmentMainPage)fragments[this.currentFragmentId]).showDefaultPage();
            else{
                if(((FragmentMainPage)fragments[this.currentFragmentId]).getInitialPage() == 0)
                    DownloadService.getInstance().handleExitPress();
                else
                    ((FragmentMainPage)fragments[this.currentFragmentId]).refocusCurrent();
            }
        } else {
            backHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Device type 1 gets the box tutorial and type 2 gets the phone tutorial. Any other type still
     * starts the player, but without path or title extras.
     */
    public void playTutorialVideo() {
        Intent intent = new Intent(getInstance(),
                ActivityVideoPlayerLive.class);
        int type = FileUtils.getDeviceType(this);
        if (type == 1) {
            intent.putExtra("path", "http://video.example/gamehall_box_help.mp4");
            intent.putExtra("title", "电视教程");
        } else if (type == 2) {
            intent.putExtra("path",
                    "http://video.example/gamehall_phone_help.mp4");
            intent.putExtra("title", "手机教程");
        }
        startActivity(intent);
    }

    /**
     * Casts the current fragment to FragmentMainPage, so the caller must ensure currentFragmentId
     * is 0. Any other filled slot would throw ClassCastException. The same holds for the next two
     * methods.
     */
    public void refocusMainPage() {
        ((FragmentMainPage) fragments[this.currentFragmentId]).refocusCurrent();
    }

    public void showMainPageMy() {
        ((FragmentMainPage) fragments[this.currentFragmentId]).showMyPage();
    }

    public void showMainPageManager() {
        ((FragmentMainPage) fragments[this.currentFragmentId]).showManagerPage();
    }

    /**
     * Needs at least two stack entries. Example: stack [0, 1, 2] with current 2 shows fragments[1]
     * (resumeState 1), hides fragments[2] and leaves [0, 1] with current 1. With stack [0, 6, 3]
     * and current 3, the level rule first makes it [0, 3], so back shows 0.
     */
    public void popFragment() {
        if (this.fragmentStack.size() - 2 < 0) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        for (int i = 0; i < this.fragmentLevels.length; i++) {
            if (this.currentFragmentId == this.fragmentLevels[i]) {
                this.fragmentStack.clear();
                this.fragmentStack.add(0);
                this.fragmentStack.add(this.currentFragmentId);
            }
        }
        // resumeState 1 marks a fragment shown by going back. switchFragment uses 2 for forward
        // navigation.
        fragments[(Integer) this.fragmentStack.get(this.fragmentStack.size() - 2)].resumeState = 1;
        transaction.show(fragments[(Integer) this.fragmentStack.get(this.fragmentStack.size() - 2)]);
        transaction.hide(fragments[(Integer) this.fragmentStack.get(this.fragmentStack.size() - 1)]);
        transaction.commitAllowingStateLoss();
        // The last entry is removed only after the transaction has used it. Only the new top is
        // shown; other fragments keep their visibility.
        this.fragmentStack.remove(this.fragmentStack.size() - 1);
        this.currentFragmentId = (Integer) fragmentStack.get(this.fragmentStack.size() - 1);

        if (AppSettings.enableTouch) {
            Log.e("swithchFragment", "FragmentUILevelList :  " + fragmentStack.toString());
        }
    }

    /**
     * Request states: 0 idle, 1 in flight, 2 success, 3 failed, 4 success with no data. Only
     * states 0 and 3 allow a new request, so 1, 2 and 4 are never resent here. Recommended games
     * are fetched first. The other lists are requested on a later call, once that request is no
     * longer in a retry state. Without a user id, the user info is posted first, and its success
     * handler calls back into this method.
     */
    public void syncAccountData() {
        if (AppSettings.networkState == 1) {
            EventReporter eventReporter = EventReporter.getInstance();
            UserSession gameCache = UserSession.getInstance();
            if (gameCache.getUserId() > 0) {
                if (RequestState.recommendGamesState == 0 || RequestState.recommendGamesState == 3) {
                    RequestState.recommendGamesState = 1;
                    eventReporter.requestRecommendGames(gameCache.getUserId());
                } else {
                    if (RequestState.recommendVideosState == 0 || RequestState.recommendVideosState == 3) {
                        RequestState.recommendVideosState = 1;
                        eventReporter.requestRecommendVideos(gameCache.getUserId());
                    }
                    if (RequestState.allGamesState == 0 || RequestState.allGamesState == 3) {
                        RequestState.allGamesState = 1;
                        eventReporter.requestAllGames(gameCache.getUserId());
                    }
                    if (RequestState.categoryInfoState == 0 || RequestState.categoryInfoState == 3) {
                        RequestState.categoryInfoState = 1;
                        eventReporter.requestCategoryInfo(gameCache.getUserId());
                    }
                    if (RequestState.categoryTvGamesState == 0 || RequestState.categoryTvGamesState == 3) {
                        RequestState.categoryTvGamesState = 1;
                        eventReporter.requestCategoryTvGames(gameCache.getUserId());
                    }
                    // 尝试下载全部的游戏信息
                    this.requestGameListIfStale();
                }
            } else {
                if (RequestState.userInfoState == 0 || RequestState.userInfoState == 3) {
                    RequestState.userInfoState = 1;
                    eventReporter.postUserInfo(gameCache.getUserInfo());
                }
            }
        }
        AppSettings.networkState = FileUtils.isNetworkConnected(getInstance()) ? 1 : -1;
    }

    /**
     * Every call pings pollHandler. Every third call also saves the download tasks. Example: the
     * count goes 1, 2, then 3, which triggers the save and resets it to 0.
     */
    public void scheduleRefresh() {
        ++this.refreshCount;
        if (this.refreshCount >= 3) {
            this.refreshCount = 0;
            LocalResourceManager.getInstance().saveDownloadTasks();
        }

        this.pollHandler.sendEmptyMessage(0);
    }

    /**
     * Does nothing until LocalResourceManager has an activity. A storage change takes priority and
     * implies the file and game refresh. Each flag is reset as it is handled, so one change
     * triggers one reload. The storage state is refreshed on every call where the activity is set.
     */
    public void applyPendingSettings() {
        if (LocalResourceManager.getInstance().activity != null) {
            if (AppConfig.storageChanged) {
                AppConfig.storageChanged = false;
                LocalResourceManager.getInstance().loadDefaultStorage();
                LocalResourceManager.getInstance().refreshLocalFiles();
                LocalResourceManager.getInstance().refreshLocalGames();
            } else if (AppConfig.localFilesChanged) {
                AppConfig.localFilesChanged = false;
                LocalResourceManager.getInstance().refreshLocalFiles();
                LocalResourceManager.getInstance().refreshLocalGames();
            }
            LocalResourceManager.getInstance().refreshStorageState();
        }
    }

    /**
     * The dialog is described entirely by Bundle entries posted to DownloadService's
     * dialogHandler. actionid 15 is the same code that sendBleConnectAction sends to
     * actionHandler.
     */
    public void showBleConnectDialog() {
        Resources resources = getInstance().getResources();
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("title", resources.getString(R.string.str_msg_title));
        data.putString("content", resources.getString(R.string.str_ble_sys_connect));
        data.putString("postivebutton", resources.getString(R.string.str_button_automatic));
        data.putString("negativebutton", resources.getString(R.string.str_button_manually));
        data.putInt("actionid", 15);
        message.setData(data);
        DownloadService.getInstance().dialogHandler.sendMessage(message);
    }

    public void sendBleConnectAction() {
        DownloadService.getInstance().actionHandler.sendEmptyMessage(15);
    }

    /**
     * Uses startActivity rather than startActivityForResult, so no result for this request reaches
     * onActivityResult.
     */
    public void requestBluetoothEnable() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        getInstance().startActivity(enableBtIntent);
    }

    /**
     * Registers the broadcast receivers before starting TormerenAppActivity.
     */
    public void openTormerenApp() {
        this.registerBroadcastReceivers();
        Intent tormerenApp = new Intent(this, TormerenAppActivity.class);
        this.startActivity(tormerenApp);
    }

    /**
     * Two receivers are registered. Because the second filter lists the "package" and "file"
     * schemes, an intent matches only if its data URI uses one of them. Package add/remove intents
     * carry package: URIs and media intents carry file: URIs. Any registration exception is
     * swallowed.
     */
    public void registerBroadcastReceivers() {
        try {
            this.registerReceiver(this.tormerenServiceReceiver, new IntentFilter
                    ("tormeren_gamepad_service_event"));
            IntentFilter packageIntentFilter = new IntentFilter("android.intent.action" +
                    ".PACKAGE_ADDED");
            packageIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            packageIntentFilter.addDataScheme("package");
            packageIntentFilter.addAction("android.intent.action.MEDIA_CHECKING");
            packageIntentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
            packageIntentFilter.addAction("android.intent.action.MEDIA_REMOVED");
            packageIntentFilter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
            packageIntentFilter.addAction("android.intent.action.MEDIA_EJECT");
            packageIntentFilter.addDataScheme("file");
            this.registerReceiver(this.packageReceiver, packageIntentFilter);
        } catch (Exception e) {
        }

    }

    /**
     * A single try covers both calls, so if the first unregister throws, the second receiver stays
     * registered.
     */
    public void unregisterBroadcastReceivers() {
        try {
            this.unregisterReceiver(this.tormerenServiceReceiver);
            this.unregisterReceiver(this.packageReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Declared below its first use, but as a field initializer it is assigned before any method
     * runs.
     */
    private BroadcastReceiver tormerenServiceReceiver = new ActionReceiver(this);

    /**
     * Opens the launcher in a new task, which sends this activity to the background without
     * finishing it. A missing home activity is ignored.
     */
    public void moveToHome() {
        try {
            Intent homeIntent = new Intent("android.intent.action.MAIN");
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            homeIntent.addCategory("android.intent.category.HOME");
            this.startActivity(homeIntent);
            Log.i("GamepadApp", "run in background!");
        } catch (ActivityNotFoundException e) {
        }

    }


    /**
     * Below API 18 it uses the static default adapter; from API 18 it goes through
     * BluetoothManager. A missing manager or adapter sets bluetoothSupported to false, which
     * isBluetoothReady checks.
     */
    public void initBluetooth() {
        if (Build.VERSION.SDK_INT <= 17) {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager BluetoothManager = (BluetoothManager) getInstance().getSystemService(
                    Context.BLUETOOTH_SERVICE);
            if (BluetoothManager == null) {
                Log.e("initBluetooth", "Ble not support!");
                this.bluetoothSupported = false;
                return;
            }
            this.bluetoothAdapter = BluetoothManager.getAdapter();
        }

        if (this.bluetoothAdapter == null) {
            Log.e("initBluetooth", "Ble not support!");
            this.bluetoothSupported = false;
        }

    }

    /**
     * Delegates with a null argument.
     */
    public void switchFragmentById(int fragmentId) {
        this.switchFragment(fragmentId, (Object) null);
    }

    /**
     * @param fragmentId
     * @param argument 可以为null
     */
    public void switchFragment(int fragmentId, Object argument) {

        if (AppSettings.enableTouch) {
            Log.e("swithchFragment1", "mFormerFragmentId :  " + this.formerFragmentId + "   " +
                    "mCurrentFragmentId : " + this.currentFragmentId);
        }

        // Selecting the id that is already current changes nothing, so no new argument is
        // delivered to that fragment.
        if (fragmentId != this.currentFragmentId) {

            this.currentFragmentId = fragmentId;
            // Every real switch pushes the id without removing duplicates. Example: from [0],
            // switching to 2 and then 5 gives [0, 2, 5].
            this.fragmentStack.add(currentFragmentId);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            for (int index = 0; index < fragments.length; ++index) {
                if (fragments[index] != null) {

                    if (index == currentFragmentId) {
                        // Only the detail, args, classification and manager fragments receive the
                        // argument. The main page, top and search fragments ignore it.
                        if (fragments[index] instanceof FragmentGameDetail)
                            ((FragmentGameDetail) fragments[index]).setArgument(argument);
                        else if (fragments[index] instanceof FragmentGameArgs)
                            ((FragmentGameArgs) fragments[index]).setArgument(argument);
                        else if (fragments[index] instanceof FragmentGameClassification)
                            ((FragmentGameClassification) fragments[index]).setArgument(argument);
                        else if (fragments[index] instanceof FragmentGameManager) {
                            ((FragmentGameManager) fragments[index]).setArgument(argument);
                        }
                        // 2 marks a fragment shown by forward navigation, as opposed to 1 from
                        // popFragment.
                        fragments[index].resumeState = 2;

                        transaction.show(fragments[index]);

                    } else {
                        transaction.hide(fragments[index]);
                    }


                }
            }
            transaction.commitAllowingStateLoss();
        }

        if (AppSettings.enableTouch) {
            Log.e("swithchFragment2", "mFormerFragmentId :  " + this.formerFragmentId + "   " +
                    "mCurrentFragmentId : " + this.currentFragmentId);
        }
    }

    /**
     * Replaces the handler that the worker in mainHandler delivers to.
     */
    public void setMessageHandler(Handler handler) {
        this.mainHandler.setHandler(handler);
    }

    /**
     * The null check covers calls made before initManagers or on the restore path, where
     * mainHandler was never created.
     */
    public void sendToMainHandler(Message message) {
        if (this.mainHandler != null) {
            this.mainHandler.postToThread(message);
        }

    }

    /**
     * A null action is ignored. For the tracked requests, only error code 0 changes RequestState
     * (2 with data, 4 without) and forwards the response to mainHandler as code 10. A successful
     * user-info post re-enters syncAccountData, which can now request recommended games. Unlisted
     * actions are forwarded whatever their error code.
     */
    public void handleResponse(CollectionResponse response) {
        if (response.getAction() != null) {
            if (response.getAction().equals("post_userinfo")) {
                if (response.getErrorCode() == 0) {
                    RequestState.userInfoState = 2;
                    this.syncAccountData();
                }
            } else if (response.getAction().equals("get_all_games")) {
                if (response.getErrorCode() == 0) {
                    if (response.hasData()) {
                        RequestState.allGamesState = 2;
                    } else {
                        RequestState.allGamesState = 4;
                    }
                    Message message = new Message();
                    message.what = 10;
                    message.obj = response;
                    this.mainHandler.dispatchMessage(message);
                }
            } else if (response.getAction().equals("get_re_games")) {
                if (response.getErrorCode() == 0) {
                    if (response.hasData()) {
                        RequestState.recommendGamesState = 2;
                    } else {
                        RequestState.recommendGamesState = 4;
                    }
                    Message message = new Message();
                    message.what = 10;
                    message.obj = response;
                    this.mainHandler.dispatchMessage(message);
                }
            } else if (response.getAction().equals("get_re_videos")) {
                if (response.getErrorCode() == 0) {
                    if (response.hasData()) {
                        RequestState.recommendVideosState = 2;
                    } else {
                        RequestState.recommendVideosState = 4;
                    }
                    Message message = new Message();
                    message.what = 10;
                    message.obj = response;
                    this.mainHandler.dispatchMessage(message);
                }
            } else if (response.getAction().equals("get_category_info")) {
                if (response.getErrorCode() == 0) {
                    if (response.hasData()) {
                        RequestState.categoryInfoState = 2;
                    } else {
                        RequestState.categoryInfoState = 4;
                    }
                    Message message = new Message();
                    message.what = 10;
                    message.obj = response;
                    this.mainHandler.dispatchMessage(message);
                }
            } else if (response.getAction().equals("get_category_tvgames")) {
                if (response.getErrorCode() == 0) {
                    if (response.hasData()) {
                        RequestState.categoryTvGamesState = 2;
                    } else {
                        RequestState.categoryTvGamesState = 4;
                    }
                    Message message = new Message();
                    message.what = 10;
                    message.obj = response;
                    this.mainHandler.dispatchMessage(message);
                }
            } else if (response.getAction().equals("get_start_images")) {
                this.tryShowStartImages();
            } else if (response.getAction().equals("get_game_list") || response.getAction().equals
                    ("get_tvgames_list")) {
                ((FragmentGameClassification) fragments[5]).onListResponse(response);
            } else {
                Message message = new Message();
                message.what = 10;
                message.obj = response;
                this.mainHandler.dispatchMessage(message);
            }
        }
    }

    /**
     * Opens the image 50 ms later through a new Handler on the caller's looper.
     */
    public void loadBackgroundImage(String path) {
        if (AppSettings.enableTouch) {
            Log.e("loadBackground", path);
        }

        new Handler().postDelayed(new OpenRemoteImageRunnable(this, path), 50);
    }

    /**
     * Sends nothing unless a user id is set. The payload type depends on the tag: PageParams for
     * the list and collection-info tags, Integer for the detail tag, String for search, and unused
     * for the rest. Unknown tags are ignored, and a mismatched payload throws ClassCastException.
     */
    public void requestGameData(String tag, Object object) {
        EventReporter eventReporter = EventReporter.getInstance();
        UserSession gameCache = UserSession.getInstance();

        if (gameCache.getUserId() > 0) {
            if (tag.equals("get_game_list")) {
                PageParams pageParams = (PageParams) object;
                eventReporter.requestGameList(gameCache.getUserId(), pageParams.id, pageParams.category, pageParams.order,
                        pageParams.page, pageParams.count);
            } else if (tag.equals("get_tvgames_list")) {
                PageParams pageParams = (PageParams) object;
                eventReporter.requestTvGameList(gameCache.getUserId(), pageParams.id, pageParams.category, pageParams.order,
                        pageParams.page, pageParams.count);
            } else if (tag.equals("get_game_detail")) {
                Integer collect = (Integer) object;
                eventReporter.requestGameDetail(gameCache.getUserId(), collect.intValue());
            } else if (tag.equals("get_collection_list")) {
                eventReporter.requestCollectionList(gameCache.getUserId());
            } else if (tag.equals("get_top_list")) {
                eventReporter.requestTopList(gameCache.getUserId());
            } else if (tag.equals("get_search_game")) {
                eventReporter.requestSearchGame(gameCache.getUserId(), (String) object);
            } else if (tag.equals("get_hot_search")) {
                eventReporter.requestHotSearch(gameCache.getUserId());
            } else if (tag.equals("get_collection_info")) {
                PageParams pageParams = (PageParams) object;
                eventReporter.requestCollectionInfo(gameCache.getUserId(),
                        pageParams.id,
                        pageParams.page,
                        pageParams.count);
            }

        }
    }

    /**
     * Reports the install event with param2, then passes the tag and package name on to the
     * installer.
     */
    public void reportInstall(String tag, String packageName, String param2) {
        StatsReporter.getInstance().reportBehavior("安装", param2);
        LocalResourceManager.getInstance().installPackage(tag, packageName);
    }

    /**
     * Updates the in-memory timestamp first, so shouldReloadGameList sees the new time without
     * rereading preferences. commit writes synchronously, so the saved list is available to
     * loadCachedGameList as soon as this returns.
     */
    public void saveAllGameData(JSONObject cacheValue) {
        this.lastLoadTime = System.currentTimeMillis();
        SharedPreferences preferences = this.getSharedPreferences("GameList", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("AllGame", cacheValue.toString());
        editor.putLong("LastLoadTime", this.lastLoadTime);
        editor.commit();//提交修改
        if (AppSettings.enableTouch) {
            Log.e("saveAllGameV2Data", "yes");
        }
    }

    /**
     * With stopService set, it broadcasts a stop request and shuts the floating window directly if
     * one exists. finish then kills the process.
     */
    public void exitApp(boolean stopService) {
        if (stopService) {
            Intent stopIntent = new Intent("tormeren_floating_service_event");
            stopIntent.putExtra("action", "stop_service");
            this.sendBroadcast(stopIntent);
            if (FloatingWindow.instance != null) {
                FloatingWindow.instance.shutdown();
            }
        }
        this.finish();
    }

    /**
     * With killAll set, it clears every entry in APP_MANAGE_SHARE first, so the restart flag is
     * left as the only entry.
     */
    public void setServiceRestart(boolean restart, boolean killAll) {
        SharedPreferences spref = this.getSharedPreferences("APP_MANAGE_SHARE", MODE_PRIVATE);
        SharedPreferences.Editor editor = spref.edit();
        if (killAll) {
            editor.clear();
        }

        editor.putBoolean("IS_SERVICE_RESTART", restart);
        editor.commit();
    }

    /**
     * Posts a yes/no dialog with actionid 12 and the id as text in bundledata.
     */
    public void confirmCancelCollection(int id) {
        Resources resources = getInstance().getResources();
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("title", resources.getString(R.string.str_msg_title));
        data.putString("content", resources.getString(R.string.str_cancel_collection));
        data.putString("postivebutton", resources.getString(R.string.str_button_yes));
        data.putString("negativebutton", resources.getString(R.string.str_button_no));
        data.putInt("actionid", 12);
        data.putString("bundledata", String.valueOf(id));
        message.setData(data);
        DownloadService.getInstance().dialogHandler.sendMessage(message);
    }

    /**
     * For codes 200 to 700, obj is a package name. Each of these looks up the matching task name
     * ("" if none) and reports the error as "package/code". For example, 500 with obj "com.a.b"
     * reports "com.a.b/500", cancels that task and shows the I/O toast. Code 1 retries the
     * download, and 100 only shows a toast. Unknown codes are ignored.
     */
    @Override
    public void onDownloaderMessage(Message message) {
        String content;
        if (message.what == 1) {
            LocalResourceManager.getInstance().retryDownload((String) message.obj);
        } else if (message.what == 100) {
            Message msg = new Message();
            msg.obj = getResources().getString(R.string.str_download_hint4);
            DownloadService.getInstance().toastHandler.sendMessage(msg);
        } else if (message.what == 200) {
            content = ((String) message.obj);
            DownloadTask task = LocalResourceManager.getInstance().findDownloadTaskByPackage
                    (content);
            String str = task != null ? task.name : "";

            StatsReporter.getInstance().reportUrlError(content + "/200", str);
            Message msg = new Message();
            msg.obj = getResources().getString(R.string.str_io_exception);
            DownloadService.getInstance().toastHandler.sendMessage(msg);
            if (AppSettings.enableTouch) {
                Log.e("mHandlerMsg", "200");
            }
            // Code 200 marks storage as changed, so the next applyPendingSettings reloads the
            // default storage.
            AppConfig.storageChanged = true;

        } else {

            if (message.what == 300) {
                content = ((String) message.obj);
                DownloadTask task = LocalResourceManager.getInstance
                        ().findDownloadTaskByPackage(content);
                String str = task != null ? task.name : "";
                StatsReporter.getInstance().reportUrlError(content + "/300", str);


                Message msg = new Message();
                msg.obj = getResources().getString(R.string.str_download_hint5);
                DownloadService.getInstance().toastHandler.sendMessage(msg);
            } else if (message.what == 400) {
                content = ((String) message.obj);
                DownloadTask task = LocalResourceManager.getInstance().findDownloadTaskByPackage(
                        content);
                String str = task != null ? task.name : "";
                StatsReporter.getInstance().reportUrlError(content + "/400", str);
                // Code 400 cancels the task without showing a toast, unlike 500 and 700.
                LocalResourceManager.getInstance().autoCancelTask((String) message.obj);
            } else if (message.what == 500) {
                content = ((String) message.obj);
                DownloadTask task = LocalResourceManager.getInstance().findDownloadTaskByPackage(
                        content);
                String str = task != null ? task.name : "";

                StatsReporter.getInstance().reportUrlError(content + "/500", str);
                LocalResourceManager.getInstance().autoCancelTask((String) message.obj);


                Message msg = new Message();
                msg.obj = getResources().getString(R.string.str_io_exception);
                DownloadService.getInstance().toastHandler.sendMessage(msg);

                if (AppSettings.enableTouch) {
                    Log.e("mHandlerMsg", "500");
                }

            } else if (message.what == 600) {
                content = ((String) message.obj);
                DownloadTask task = LocalResourceManager.getInstance().findDownloadTaskByPackage(
                        content);
                String str = task != null ? task.name : "";

                StatsReporter.getInstance().reportUrlError(content + "/600", str);


                Message msg = new Message();
                msg.obj = getResources().getString(R.string.str_write_permission_denied);
                DownloadService.getInstance().toastHandler.sendMessage(msg);

                if (AppSettings.enableTouch) {
                    Log.e("mHandlerMsg", "600");
                }
            } else if (message.what == 700) {
                content = ((String) message.obj);
                DownloadTask task = LocalResourceManager.getInstance().findDownloadTaskByPackage(
                        content);
                String str = task != null ? task.name : "";

                StatsReporter.getInstance().reportUrlError(content + "/700", str);
                LocalResourceManager.getInstance().autoCancelTask((String) message.obj);


                Message msg = new Message();
                msg.obj = getResources().getString(R.string.str_download_url_disable);
                DownloadService.getInstance().toastHandler.sendMessage(msg);

                if (AppSettings.enableTouch) {
                    Log.e("mHandlerMsg", "700");
                }
            } else if (message.what == 40000) {
                // Codes 40000 and 50000 are relayed to eventHandler as codes 5 and 6, with the
                // original obj.
                Message eventMessage = new Message();
                eventMessage.what = 5;
                eventMessage.obj = message.obj;
                this.eventHandler.sendMessage(eventMessage);
            } else if (message.what == 50000) {
                Message eventMessage = new Message();
                eventMessage.what = 6;
                eventMessage.obj = message.obj;
                this.eventHandler.sendMessage(eventMessage);
            }
        }
    }

    /**
     * The broadcast is sent after a synchronous commit, so the new setting is already stored by
     * the time the event is delivered.
     */
    public void saveFunctionSetting(String setting) {
        SharedPreferences preferences = this.getSharedPreferences("Settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("FunctionSetting", setting);
        editor.commit();//提交修改
        this.broadcastFunctionChanged();
    }

    public void setBackgroundFlag(boolean flag) {


    }

    /**
     * The && chain short-circuits, so isEnabled is never called on a null adapter.
     */
    public boolean isBluetoothReady() {
        return this.bluetoothSupported && this.bluetoothAdapter != null && this.bluetoothAdapter
                .isEnabled() ? true : false;
    }

    /**
     * Returns true only for err 0 with action "get_all_games". A missing key throws JSONException,
     * which is printed and yields false.
     */
    public boolean isAllGamesResponse(JSONObject jsonObj) {
        boolean isAllGames = false;
        try {
            if (jsonObj.getInt("err") == 0) {
                String action = jsonObj.getString("action");
                if (action != null && action.equals("get_all_games")) {
                    isAllGames = true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isAllGames;
    }

    /**
     * orientationMode 1 opens ActivityDevice; any other value opens the mobile driver activity.
     */
    public void openDeviceOrDriver() {
        if (AppSettings.orientationMode == 1) {
            Intent intent = new Intent(this,
                    ActivityDevice.class);
            this.startActivity(intent);
        } else {
            Intent intent = new Intent(getInstance(),
                    mobile_activity_driver.class);
            this.startActivity(intent);
        }
    }

    /**
     * Codes 0 to 9 and 11 are handled, and any other code does nothing. Code 0 asks
     * fragmentSwitchHandler to open fragment 2 with its menu shown. Code 1 ends up at the same
     * activity as openDeviceOrDriver in both branches. The waiting text is used only by code 9.
     */
    public void handleMenuAction(int action) {
        String fun = getResources().getString(R.string.dialog_function_waiting);
        switch (action) {
            case 0:
                Bundle arg = new Bundle();
                arg.putInt("fragment", 2);
                arg.putBoolean("showmenu", true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = arg;
                getInstance().fragmentSwitchHandler.sendMessage(msg);
                break;
            case 1:
                if (AppSettings.orientationMode == 1) {
                    Intent intent = new Intent(this,
                            ActivityDevice.class);
                    this.startActivity(intent);
                } else {
                    this.openDeviceOrDriver();
                }
                break;
            case 2:
                Intent otherIntent = new Intent(this,
                        ActivityFunction.class);
                this.startActivity(otherIntent);
                break;
            case 3:
                Intent userIntent = new Intent(this,
                        ActivityUser.class);
                this.startActivity(userIntent);
                break;
            case 4:// 购买手柄
                Intent buyIntent = new Intent(this,
                        ActivityBuyHandle.class);
                this.startActivity(buyIntent);
                break;
            case 5:
                StringUtils.openHelpPage(this);
                break;
            case 6:
                StringUtils.openSupportPage(this);
                break;
            // 控控模式
            case 7:
                Intent kongkongIntent = new Intent(this,
                        ActivityKongkong.class);
                this.startActivity(kongkongIntent);
                break;
            case 8:
                Intent serviceIntent = new Intent(this,
                        ActivityService.class);
                this.startActivity(serviceIntent);
                break;
            case 9:
                DownloadService.getInstance().showWaiting(fun);
                break;
            case 11:
                Intent videoIntent = new Intent(this,
                        VideoCoverActivity.class);
                this.startActivity(videoIntent);
                break;
        }
    }

    /**
     * Posts a yes/no dialog with actionid 5 and the package name in bundledata.
     */
    public void confirmUninstall(String packageName) {
        Resources resources = getInstance().getResources();
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("title", resources.getString(R.string.str_msg_title));
        data.putString("content", resources.getString(R.string.str_uninstall));
        data.putString("postivebutton", resources.getString(R.string.str_button_yes));
        data.putString("negativebutton", resources.getString(R.string.str_button_no));
        data.putInt("actionid", 5);
        data.putString("bundledata", packageName);
        message.setData(data);
        DownloadService.getInstance().dialogHandler.sendMessage(message);
    }

    /**
     * Only opens the detect screen when orientationMode is not 1.
     */
    public void openMaskDriverDetect() {
        if (AppSettings.orientationMode != 1) {
            Intent key = new Intent(getInstance(),
                    ActivityMaskDriverDetect.class);
            this.startActivity(key);
        }
    }

    /**
     * Posts a yes/no dialog with actionid 4 and the package name in bundledata.
     */
    public void confirmDeleteApk(String packageName) {
        Resources resources = getInstance().getResources();
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("title", resources.getString(R.string.str_msg_title));
        data.putString("content", resources.getString(R.string.str_delete_apk));
        data.putString("postivebutton", resources.getString(R.string.str_button_yes));
        data.putString("negativebutton", resources.getString(R.string.str_button_no));
        data.putInt("actionid", 4);
        data.putString("bundledata", packageName);
        message.setData(data);
        DownloadService.getInstance().dialogHandler.sendMessage(message);
    }

    /**
     * Stops the main page heartbeat. Slot 0 must already be wired by initFragments.
     */
    public void refreshMainPage() {
        ((FragmentMainPage) this.fragments[0]).stopHeartbeat();
    }

    /**
     * Starts the uninstall, then reports it only if the package matches a recommended app.
     */
    public void uninstallGame(String packageName) {
        FileUtils.uninstallApp(this, packageName);

        GameInfo gameInfo = LocalResourceManager.getInstance().findRecommendApp(packageName);
        if (gameInfo != null)
            EventReporter.getInstance().reportUninstall(gameInfo.getId());
    }

    /**
     * Called once from checkStartupTask after the driver is activated.
     */
    public void loadMainPage() {
        ((FragmentMainPage) fragments[0]).startHeartbeatLater();
    }

    /**
     * Posts a yes/no dialog with actionid 6 and the content string in bundledata.
     */
    public void confirmCancelDownload(String content) {
        Resources resources = getInstance().getResources();
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString("title", resources.getString(R.string.str_msg_title));
        data.putString("content", resources.getString(R.string.str_cancel_download));
        data.putString("postivebutton", resources.getString(R.string.str_button_yes));
        data.putString("negativebutton", resources.getString(R.string.str_button_no));
        data.putInt("actionid", 6);
        data.putString("bundledata", content);
        message.setData(data);
        DownloadService.getInstance().dialogHandler.sendMessage(message);
    }

    @Override
    public void finish() {
        // Every step after super.finish() still runs, because finish only schedules the activity's
        // end.
        super.finish();
        if (AppSettings.enableTouch) {
            Log.e("MotionElf", "finish");
        }

        AppSettings.enableSound = true;
        if (this.settingsStore != null) {
            this.settingsStore.close();
        }

        // On the restore path of onCreate, initActivity never ran, so mainHandler and coreManager
        // are null. restarting is true on that path, and that keeps these calls from being made.
        if (!this.restarting) {
            this.unregisterBroadcastReceivers();
            this.mainHandler.stopThread();
            this.coreManager.stopAllTimers();
            this.stopDownloaderService();
            this.releaseManagers();
        }

        instance = null;
        // Killing the process means onDestroy may never run, so all cleanup has to happen before
        // this line.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * True only when orientationMode is not 1 and the driver is active.
     */
    public boolean isDriverReady() {
        return AppSettings.orientationMode != 1 && StringUtils.isDriverActive(this) ? true : false;
    }

    /**
     * Uses Fragment.isVisible, which needs the fragment added, not hidden and attached to a
     * visible window.
     */
    public boolean isMainPageVisible() {
        return ((FragmentMainPage) fragments[0]).isVisible();
    }

    public void initActivity() {
        // Forces the first applyPendingSettings to reload storage.
        AppConfig.storageChanged = true;
        setContentView(R.layout.activity_motionelf);

        rootView = findViewById(R.id.rootView);
        rootFragmentView = findViewById(R.id.rootFragmentView);
        // DownloadService is set up before the managers, so the dialog and toast messages sent
        // later have a target.
        DownloadService.getInstance().init(this, rootView);
        initManagers();
        loadDefaultUrls();
        initUserSession();
        initViews();

        startDownloaderService();
        initCacheIfNeeded();

        // With launch parameters, the fragment area stays invisible for 1000 ms until
        // ShowViewRunnable runs. Without them, the user info is fetched right away when the driver
        // is inactive or orientationMode is 1.
        if (this.hasLaunchParams()) {
            rootFragmentView.setVisibility(View.INVISIBLE);

            new Handler().postDelayed(new ShowViewRunnable(this), 1000);
        } else {
            rootFragmentView.setVisibility(View.VISIBLE);
            if (!StringUtils.isDriverActive(this) || AppSettings.orientationMode == 1) {
                this.fetchUserInfo();
            }
        }

        initServicesAndBluetooth();
        openTormerenApp();
        checkForUpdate();
        // Runs even without launch parameters, passing -1 and nulls to the runnable.
        openGameDelayed(gameId, pkgName, launchAction, 1000);
    }

    public boolean hasLaunchParams() {
        // && binds tighter than ||, so this is true when a game id is given or the package name is
        // non-empty. Example: -1 with "" gives false, and -1 with "a.b" gives true.
        return gameId != -1 || pkgName != null && !pkgName.equals("") ? true : false;
    }

    /**
     * Compares the top activity of the most recent running task by class-name substring, so any
     * class whose name contains "ActivityMotionelf" also counts.
     */
    public boolean isTopActivity() {
        ActivityManager activityManager = (ActivityManager) getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && tasks.size() > 0) {
            ComponentName componentName = activityManager.getRunningTasks(1).get(0).topActivity;
            if (componentName != null && componentName.getClassName().contains
                    ("ActivityMotionelf")) {
                return true;
            }
        }
        return false;
    }

    /**
     * onResume sends this on every resume except the first.
     */
    public void sendCloseFloating() {
        Intent closeIntent = new Intent("tormeren_floating_server_event");
        closeIntent.putExtra("action", "close_floating");
        this.sendBroadcast(closeIntent);
    }

    /**
     * Clears data with no extra paths, then writes the restart flag into a cleared preference
     * file. After 1000 ms, RefreshRunnable continues the restart.
     */
    public void clearDataAndRestart() {
        DataCleaner.clear(this, new String[0]);
        Toast.makeText(this, "数据清除完成，即将重启", Toast.LENGTH_LONG).show();
        this.setServiceRestart(true, true);
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }

    /**
     * Setting restarting before exitApp makes finish skip the teardown before it kills the
     * process.
     */
    public void restartToStart() {
        Intent restartIntent = new Intent(this,
                ActivityStart.class);
        this.startActivity(restartIntent);
        this.restarting = true;
        this.exitApp(true);
    }

    /**
     * splashTask always runs after 500 ms. delayedTask waits 2000 ms when launch parameters are
     * present, otherwise 1000 ms.
     */
    public void scheduleStartupTasks() {
        uiHandler.postDelayed(splashTask, 500);
        if (this.hasLaunchParams()) {
            uiHandler.postDelayed(delayedTask, 2000);
        } else {
            uiHandler.postDelayed(delayedTask, 1000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int result, Intent data) {
        // For request 4, only a result extra of 1 exits the app. For other requests, a result extra
        // of 0 opens the support page; a missing extra defaults to 1, so nothing happens.
        if (result == RESULT_OK) {
            if (requestCode == 4) {
                int resultValue = data.getIntExtra("result", 0);
                if (resultValue != 0 && resultValue == 1) {
                    this.exitApp(true);
                }
            } else if (data.getIntExtra("result", 1) == 0) {
                StringUtils.openSupportPage(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.
        this.getWindow().addFlags(128);
        // Passing null means the FragmentManager restores nothing; a restored instance is sent
        // through ActivityStart instead.
        super.onCreate((Bundle) null);
        if (savedInstanceState != null) {
            // The restore path clears the static reference, starts ActivityStart and finishes.
            // With restarting true, finish skips the teardown of managers that were never created.
            instance = null;
            Intent startIntent = new Intent(this,
                    ActivityStart.class);
            this.startActivity(startIntent);
            this.restarting = true;
            this.finish();
        } else {
            ApplicationApp.getInstance().onMainActivityCreated();

            this.restarting = false;
            // instance must be set before initActivity, because many of the calls it makes go
            // through getInstance().
            instance = this;
            this.readIntentExtras();
            this.initDisplayMetrics();
            this.initActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference here too, for the case where the activity is destroyed
        // without finish having run.
        instance = null;
        if (AppSettings.enableTouch) {
            Log.e("MotionElf", "onDestroy");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = true;

        // Back and menu are both reported as handled so the system does not act on them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.handleBack();
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // menu key is consumed
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras missing from the new intent overwrite the stored values with -1 and null.
        this.gameId = intent.getIntExtra("gameid", -1);
        this.pkgName = intent.getStringExtra("pkgname");
        this.launchAction = intent.getStringExtra("action");
        intent.putExtra("gameid", this.gameId);
        intent.putExtra("pkgname", this.pkgName);
        intent.putExtra("action", this.launchAction);
        if (AppSettings.enableTouch) {
            Log.e("onNewIntent", this.launchAction != null ? this.launchAction : "null");
        }
        // Uses a 100 ms delay instead of the 1000 ms used at startup, since the activity is
        // already set up.
        this.openGameDelayed(this.gameId, this.pkgName, this.launchAction, 100);
        if (AppSettings.enableTouch) {
            Log.i("ActivityMotionelf", "onNewIntent");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        DownloadService.getInstance().onPause();
        // The Umeng analytics and DownloadService pause hooks run before the flag is cleared.
        this.resumed = false;
        if (AppSettings.enableTouch) {
            Log.e("MotionElf", "onPause");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        this.broadcastUsbHostEvent();
        // Forces storage to be reloaded on each resume, in case files changed while the activity
        // was away.
        AppConfig.storageChanged = true;
        this.resumed = true;
        if (this.startButton != null) {
            this.startButton.setVisibility(View.INVISIBLE);
        }
        if (fragments != null && fragments.length > 0) {
            // The first resume returns early, skipping the fragment refresh and sendCloseFloating,
            // because onCreate has just built everything.
            if (firstResume) {
                firstResume = false;
                return;
            } else {
                // On later resumes only the current fragment is refreshed. Slot 4 has no action
                // and slot 7 is not listed.
                if (currentFragmentId == 0) {
                    ((FragmentMainPage) fragments[currentFragmentId]).postDelayedInit();
                } else if (currentFragmentId == 1) {
                    ((FragmentGameManager) fragments[currentFragmentId]).refreshList();
                } else if (currentFragmentId == 2) {
                    ((FragmentGameDetail) fragments[currentFragmentId]).refreshDetail();
                } else if (currentFragmentId == 3) {
                    ((FragmentGameTop) fragments[currentFragmentId]).postDelayedLoad();
                } else if (currentFragmentId == 4) {

                } else if (currentFragmentId == 5) {
                    ((FragmentGameClassification) fragments[currentFragmentId]).refreshClassification();
                } else if (currentFragmentId == 6) {
                    ((FragmentGameSearch) fragments[currentFragmentId]).refreshSearch();
                }
            }
        }
        this.sendCloseFloating();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppSettings.enableTouch) {
            Log.e("MotionElf", "onStop");
        }
    }

    /**
     * Always returns false.
     */
    public boolean initServicesAndBluetooth() {
        this.registerBroadcastReceivers();
        this.initBluetooth();
        return false;
    }

    public void onMainFragmentReady() {
    }

    public void onStartupSettled() {
    }

    /**
     * Sends the startup request with whatever user id the session holds, even one that is not
     * positive.
     */
    public void fetchUserInfo() {
        EventReporter.getInstance().requestStartupData(UserSession.getInstance().getUserId());
    }

    /**
     * Chooses between two configs: the one stored under key 6 and the one from AppDataCache. The
     * stored one is used when the cache version compares at most equal; otherwise the cached one
     * is shown and saved with the current time. A stored config follows its refresh mode: 0 shows
     * at most once per 86,400,000 ms, 1 shows every time without saving, 2 shows only while its
     * last show time is 0. Example: mode 0, last shown 30 hours ago gives 108,000,000, so it shows
     * and saves.
     */
    public boolean tryShowStartImages() {
        boolean showed = false;
        if (!this.startImagesEnabled) {

        } else if (loadCount > 0) {

        } else {

            ++this.loadCount;
            StartImageConfig serverConfig = null;
            String cachedValue = this.settingsStore.getValue(6);
            if (cachedValue != null && !cachedValue.equals("")) {
                try {
                    serverConfig = new StartImageConfig(cachedValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            this.startImageConfig = AppDataCache.getInstance().getStartImageConfig();
            if (this.startImageConfig != null) {
                if (serverConfig != null && this.startImageConfig.getVersion().compareTo(serverConfig.getVersion()) <= 0) {
                    if (serverConfig.getImageList().size() > 0) {
                        this.playList.addAll(serverConfig.getImageList());
                        long currentTime = System.currentTimeMillis();
                        switch (serverConfig.getRefreshMode()) {
                            case 0:
                                if (currentTime - serverConfig.getLastShowTime() >= 86400000L) {
                                    serverConfig.setLastShowTime(currentTime);
                                    this.loadBackgroundImage((String) this.playList.get(this.playIndex));
                                    Message refreshMessage = new Message();
                                    refreshMessage.what = 6;
                                    refreshMessage.obj = serverConfig.toJson();
                                    this.sendToMainHandler(refreshMessage);
                                }
                                break;
                            case 1:
                                this.loadBackgroundImage((String) this.playList.get(this.playIndex));
                                break;
                            case 2:
                                if (serverConfig.getLastShowTime() == 0L) {
                                    serverConfig.setLastShowTime(currentTime);
                                    this.loadBackgroundImage((String) this.playList.get(this.playIndex));
                                    Message firstMessage = new Message();
                                    firstMessage.what = 6;
                                    firstMessage.obj = serverConfig.toJson();
                                    this.sendToMainHandler(firstMessage);
                                }
                        }
                        // This is true whenever the stored list is non-empty, even if refresh mode
                        // 0 or 2 skipped the display.
                        showed = true;
                    } else {
                        showed = false;
                    }
                } else {
                    if (this.startImageConfig.getImageList().size() > 0) {
                        this.playList.addAll(this.startImageConfig.getImageList());
                        this.loadBackgroundImage((String) this.playList.get(this.playIndex));
                        long currentTime = System.currentTimeMillis();
                        this.startImageConfig.setLastShowTime(currentTime);
                        Message message = new Message();
                        // Code 6 asks the worker thread in mainHandler to persist the updated
                        // config JSON.
                        message.what = 6;
                        message.obj = this.startImageConfig.toJson();
                        this.sendToMainHandler(message);
                        showed = true;
                    }
                }
            } else if (serverConfig != null) {
                if (serverConfig.getImageList().size() > 0) {
                    this.playList.addAll(serverConfig.getImageList());
                    long currentTime = System.currentTimeMillis();
                    switch (serverConfig.getRefreshMode()) {
                        case 0:
                            if (currentTime - serverConfig.getLastShowTime() >= 86400000L) {
                                serverConfig.setLastShowTime(currentTime);
                                this.loadBackgroundImage((String) serverConfig.getImageList().get(this
                                        .playIndex));
                                Message message = new Message();
                                message.what = 6;
                                message.obj = serverConfig.toJson();
                                this.sendToMainHandler(message);
                            }
                            break;
                        case 1:
                            this.loadBackgroundImage((String) serverConfig.getImageList().get(this.playIndex));
                            break;
                        case 2:
                            if (serverConfig.getLastShowTime() == 0L) {
                                serverConfig.setLastShowTime(currentTime);
                                this.loadBackgroundImage((String) serverConfig.getImageList().get(this
                                        .playIndex));
                                Message message = new Message();
                                message.what = 6;
                                message.obj = serverConfig.toJson();
                                this.sendToMainHandler(message);
                            }
                    }
                    showed = true;
                }
            }
        }
        return showed;
    }

    public void scheduleDelayedTask() {
        // Runs ResetStateRunnable after 60,000 ms on backgroundHandler.
        this.backgroundHandler.postDelayed(new ResetStateRunnable(this), 60000);
    }

    public String getFunctionSetting() {
        SharedPreferences preferences = this.getSharedPreferences("Settings", MODE_PRIVATE);
        // Returns "" when no setting has been saved.
        String setting = preferences.getString("FunctionSetting", "");
        return setting;
    }

    public void broadcastFunctionChanged() {
        // The floating service event carries the change as the "action" extra; usb_host_event
        // below uses the same channel.
        Intent settingIntent = new Intent("tormeren_floating_service_event");
        settingIntent.putExtra("action", "function_setting_event");
        this.sendBroadcast(settingIntent);
    }

    public void broadcastUsbHostEvent() {
        Intent usbIntent = new Intent("tormeren_floating_service_event");
        usbIntent.putExtra("action", "usb_host_event");
        this.sendBroadcast(usbIntent);
    }

    public String getAnnouncementText() {
        // Returns the raw stored value for key 4; key 5 is read the same way below.
        return this.settingsStore.getValue(4);
    }

    public String getNoticeText() {
        return this.settingsStore.getValue(5);
    }

}
