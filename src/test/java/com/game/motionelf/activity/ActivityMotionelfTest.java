package com.game.motionelf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.motionelf.TormerenAppActivity;
import com.android.motionelf.engine.TouchEngine;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityBuyHandle;
import com.game.motionelf.activity.manager.ActivityFunction;
import com.game.motionelf.activity.manager.ActivityKongkong;
import com.game.motionelf.activity.manager.ActivityLoadImageRemote;
import com.game.motionelf.activity.manager.ActivityService;
import com.game.motionelf.activity.manager.ActivityUser;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.fragment.FragmentMainPage;
import com.game.motionelf.response.AppDataCache;
import com.game.motionelf.start.StartApp;
import com.game.motionelf.user.UserSession;
import com.mobile.activity.mobile_activity_driver;
import com.tormeren.login.util.LoginManager;
import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.video.activity.VideoCoverActivity;
import com.velverex.DeviceState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The hall's main screen: its fragment table and navigation, the home page, its header and menus. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMotionelfTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
    ActivityController<ActivityMotionelf> hallController;
    ActivityMotionelf hall;

    /**
     * The app's singletons and states as a new process has them: the app ends its process on exit,
     * so it never resets them in place; tests in one JVM do it here.
     */
    public static void resetProcessState() throws Exception {
        for (String name : new String[]{"activity.ActivityMotionelf", "fragment.PromotionFragment",
                "fragment.MyFragment", "fragment.ManagerFragment", "fragment.FragmentMainPage",
                "stats.LocalResourceManager", "service.DownloadService", "user.UserSession",
                "response.AppDataCache", "report.EventReporter"}) {
            Class<?> type = Class.forName("com.game.motionelf." + name);
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        RequestState.gameListLoadState = RequestState.userInfoState = RequestState.recommendGamesState = 0;
        RequestState.recommendVideosState = RequestState.allGamesState = RequestState.categoryInfoState = 0;
        RequestState.categoryTvGamesState = 0;
        DeviceState.driver = 0;
        DeviceState.x9 = -1;
    }

    static void freshProcess() throws Exception {
        StartApp.prepare();
        resetProcessState();
        // Android reports the hall as the top activity while it shows.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app(), ActivityMotionelf.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(
                Collections.singletonList(task));
    }

    /** Runs the main looper's due work while the server answers, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts a view shows, each followed by '|'. */
    static String texts(View view) {
        String texts = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return view.getVisibility() == View.VISIBLE ? texts : "";
    }

    void startHall() throws Exception {
        freshProcess();
        hallController = StartApp.openHall(null);
        hall = hallController.get();
    }

    @Before
    public void setUp() throws Exception {
        startHall();
        waitFor(() -> UserSession.getInstance().getUserId() > 0 && RequestState.recommendGamesState == 2);
        idleFor(1000);
    }

    /** What the end of the process does: the hall's timers, threads and download service stop. */
    public static void endProcess(ActivityMotionelf hall) throws Exception {
        hall.restarting = false;
        hall.finish();
        if (hall.downloadService != null) {
            hall.downloadService.onDestroy();
        }
        resetProcessState();
    }

    @After
    public void tearDown() throws Exception {
        endProcess(hall);
    }

    void click(int id) {
        hall.findViewById(id).performClick();
        idleFor(500);
    }

    void back() {
        hall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(500);
    }

    String nextScreen() {
        Intent next = shadowOf(hall).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    FragmentMainPage home() {
        return (FragmentMainPage) ActivityMotionelf.fragments[0];
    }

    PopupWindow popup() {
        return shadowOf(app()).getLatestPopupWindow();
    }

    void clickInPopup(String action) {
        popup().getContentView().findViewWithTag(action).performClick();
        idleFor(500);
    }

    void openMainMenu() {
        hall.findViewById(R.id.tv_main_up_arrow).dispatchKeyEvent(
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        idleFor(500);
    }

    /** Through the launcher, as a notification or another app opens a page of the running hall. */
    void deepLink(Intent link) {
        ActivityStart start = ActivityStartTest.start(link);
        assertTrue(start.isFinishing());
        hallController.newIntent(shadowOf(start).getNextStartedActivity());
        idleFor(100);
    }

    @Test
    public void deepLinksOpenTheirPagesInTheRunningHall() throws Exception {
        FileUtils.setLaunchMode(app(), 1);
        FileUtils.setStoredVersion(app(), "1");
        deepLink(new Intent().putExtra("gameid", 829));
        waitFor(() -> texts(hall.findViewById(R.id.fragment_game_detail)).contains("星战风暴|"));
        // A game by its package: the page of one game leaves for home, then the other opens.
        deepLink(new Intent().putExtra("pkgname", "com.gamecatalog.example.g794"));
        waitFor(() -> texts(hall.findViewById(R.id.fragment_game_detail)).contains("王者荣耀|"));
        deepLink(new Intent().putExtra("action", "manager"));
        assertEquals("[0, 2, 0, 2, 0]", hall.fragmentStack.toString());
        assertEquals(2, home().getPageIndex());
        deepLink(new Intent().putExtra("action", "active_driver"));
        Intent driver = shadowOf(hall).getNextStartedActivity();
        assertEquals(mobile_activity_driver.class.getName(), driver.getComponent().getClassName());
        assertEquals("active_driver", driver.getStringExtra("action"));
    }

    @Test
    public void homePageShowsTheServersGamesInThreeTabs() throws Exception {
        assertEquals(1, home().getPageIndex());
        assertTrue(texts(home().getView()).contains("服务器推荐：王者荣耀|服务器推荐：星战风暴|"));
        click(R.id.btn_main_page_my);
        assertEquals(0, home().getPageIndex());
        click(R.id.btn_main_page_manager);
        assertEquals(2, home().getPageIndex());
        assertTrue(texts(home().getView()).contains("正在下载：0|"));
    }

    @Test
    public void fragmentsOpenFromTheirMessagesAndMenusAndBackReturns() throws Exception {
        // A game card (what 2, gameid) opens the game's detail page.
        click(R.id.icon_gameline1_0);
        assertEquals(2, hall.currentFragmentId);
        waitFor(() -> texts(hall.findViewById(R.id.fragment_game_detail)).contains("王者荣耀|"));
        back();
        assertTrue(ActivityMotionelf.fragments[0].isVisible());
        // The category card (what 7, ctid), the list buttons (what 5), the top entry (what 3).
        int[][] opens = {{R.id.icon_gameline1_3, 7}, {R.id.btn_main_all, 5}, {R.id.btn_main_tv, 5},
                {R.id.icon_gameline2_0, 3}};
        for (int[] open : opens) {
            click(open[0]);
            assertEquals(open[1], hall.currentFragmentId);
            back();
            assertEquals(0, hall.currentFragmentId);
        }
        // A game of a collection opens its detail; back goes to the collection, then home.
        click(R.id.icon_gameline1_3);
        waitFor(() -> hall.findViewById(R.id.fragment_game_args).findViewById(R.id.item_1).isShown());
        hall.findViewById(R.id.fragment_game_args).findViewById(R.id.item_1).performClick();
        idleFor(500);
        assertEquals("[0, 7, 2]", hall.fragmentStack.toString());
        back();
        assertEquals(7, hall.currentFragmentId);
        back();
        // The main menu's search (what 6), the manager menu's installed games (what 1).
        openMainMenu();
        clickInPopup("mBtnSearch");
        assertFalse(popup().isShowing());
        assertEquals(6, hall.currentFragmentId);
        back();
        click(R.id.btn_main_page_manager);
        click(R.id.main_manager_manager);
        clickInPopup("im");
        assertEquals(1, hall.currentFragmentId);
        back();
        assertEquals("[0]", hall.fragmentStack.toString());
    }

    @Test
    public void menuActionsOpenTheScreensOfTheOtherParts() throws Exception {
        openMainMenu();
        clickInPopup("mBtnAccountManager");
        assertEquals(mobile_activity_driver.class.getName(), nextScreen());
        openMainMenu();
        clickInPopup("mBtnTormeren");
        assertEquals(ActivityKongkong.class.getName(), nextScreen());
        click(R.id.icon_gameline2_1);
        assertEquals(ActivityBuyHandle.class.getName(), nextScreen());
        click(R.id.btn_main_search);
        assertEquals(VideoCoverActivity.class.getName(), nextScreen());
        // The entries of the "my" page.
        click(R.id.btn_main_page_my);
        Object[][] entries = {{R.id.btn_my_device, mobile_activity_driver.class}, {R.id.btn_my_function,
                ActivityFunction.class}, {R.id.btn_my_user, ActivityUser.class}, {R.id.btn_my_service, ActivityService.class}};
        for (Object[] entry : entries) {
            click((Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), nextScreen());
        }
    }

    @Test
    public void backOnTheHomePageGoesToTheDefaultTabThenExits() throws Exception {
        click(R.id.btn_main_page_my);
        back();
        assertEquals(1, home().getPageIndex());
        assertFalse(hall.isFinishing());
        back();
        assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
        back();
        assertTrue(hall.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void restartClearsTheDataAndStartsAgain() throws Exception {
        hall.clearDataAndRestart();
        assertEquals("数据清除完成，即将重启", ShadowToast.getTextOfLatestToast());
        assertTrue(hall.getSharedPreferences("APP_MANAGE_SHARE", 0).getBoolean("IS_SERVICE_RESTART", false));
        idleFor(1000);
        assertEquals(ActivityStart.class.getName(), nextScreen());
        Intent stop = shadowOf(app()).getBroadcastIntents().stream()
                .filter(i -> "stop_service".equals(i.getStringExtra("action"))).findFirst().orElse(null);
        assertEquals("tormeren_floating_service_event", stop.getAction());
        assertTrue(hall.isFinishing());
    }

    int icon(int id) {
        return shadowOf(((ImageView) hall.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void headerShowsTheServiceStateAndARunningDriverPopsUpTheMenu() throws Exception {
        String now = new SimpleDateFormat("HH:mm").format(new Date());
        assertEquals(now, ((TextView) hall.findViewById(R.id.tv_main_header_time)).getText().toString());
        assertEquals(R.drawable.main_icon_handle_wait, icon(R.id.main_header_handle));
        assertEquals(R.drawable.main_icon_wifi_on, icon(R.id.main_header_wifi));
        assertEquals(R.drawable.main_icon_bluetooth_off, icon(R.id.main_header_bluetooth));
        // The hall started the key-mapping service, which reaches the engine: the hall activates
        // the running driver and pops up its main menu.
        assertEquals(TormerenAppActivity.class.getName(), StartApp.trampoline.getComponent().getClassName());
        com.android.motionelf.FloatingWindow service = StartApp.runService(StartApp.trampoline);
        assertTrue(TouchEngine.get().commands.contains("connect"));
        waitFor(() -> popup() != null && popup().isShowing());
        Intent engine = shadowOf(hall).getNextStartedActivity();
        assertEquals(TormerenAppActivity.class.getName(), engine.getComponent().getClassName());
        assertEquals("true", engine.getStringExtra("activeEngine"));
        assertTrue(texts(popup().getContentView()).startsWith("搜索|下载管理|"));
        // The clock's tick shows what the service broadcast last: a pad on, then off.
        assertEquals(R.drawable.main_icon_handle_off, icon(R.id.main_header_handle));
        service.keyMapping.put33(new byte[] {0x43, 0x01, 0x02, 0x00});
        waitFor(() -> icon(R.id.main_header_handle) == R.drawable.main_icon_handle_on);
        service.keyMapping.put33(new byte[] {0x43, 0x00, 0x02, 0x00});
        waitFor(() -> icon(R.id.main_header_handle) == R.drawable.main_icon_handle_off);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        waitFor(() -> icon(R.id.main_header_bluetooth) == R.drawable.main_icon_bluetooth_on);
    }

    @Test
    public void theServicesNewMessagesShowOnTheUserPage() throws Exception {
        LoginManager.getInstance().setLoggedIn(true);
        try {
            hall.sendBroadcast(new Intent("tormeren_gamepad_service_event").putExtra("action", "rec_new_msg")
                    .putExtra("pkg_name_extra", 3));
            idleFor(100);
            hall.handleMenuAction(3);
            ActivityUser user = Robolectric.buildActivity(ActivityUser.class,
                    shadowOf(hall).getNextStartedActivity()).setup().get();
            TextView count = user.findViewById(R.id.tv_msg_count);
            assertEquals(View.VISIBLE, count.getVisibility());
            assertEquals("3", count.getText().toString());
        } finally {
            LoginManager.getInstance().setLoggedIn(false);
            AppConfig.messageCount = 0;
        }
    }

    String startPicture() {
        idleFor(100);
        Intent next = shadowOf(hall).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + next.getStringArrayListExtra("list");
    }

    @Test
    public void theServersAnswersAreKeptAndTheStartPictureShowsOnce() throws Exception {
        // The first run registered the device before it could ask for the start pictures.
        int user = UserSession.getInstance().getUserId();
        assertNull(startPicture());
        waitFor(() -> hall.settingsStore.getValue(2).contains("服务器推荐：王者荣耀"));
        // The next run knows the device and gets the pictures (mode 2: once), before it settles.
        tearDown();
        startHall();
        assertEquals(user, UserSession.getInstance().getUserId());
        waitFor(() -> AppDataCache.getInstance().getStartImageConfig() != null);
        assertEquals(ActivityLoadImageRemote.class.getName() + "[http://www.gamecatalog.example/pic/start.png]",
                startPicture());
        waitFor(() -> hall.settingsStore.getValue(6).contains("\"lastshow\":1"));
        tearDown();
        startHall();
        waitFor(() -> AppDataCache.getInstance().getStartImageConfig() != null);
        assertNull(startPicture());
    }

    @Test
    public void installsAndStorageChangesReachTheHomePage() throws Exception {
        // The server's full catalogue, after its recommendations; only it has 全民突击.
        waitFor(() -> RequestState.allGamesState == 2);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.gamecatalog.example.g540";
        shadowOf(app().getPackageManager()).installPackage(game);
        hall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + game.packageName)));
        waitFor(() -> texts(home().getView()).contains("全民突击|"));
        hall.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/usb_storage")));
        idleFor(100);
        assertEquals("检测到U盘插入", ShadowToast.getTextOfLatestToast());
        hall.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///mnt/sdcard1")));
        idleFor(100);
        assertEquals("检测到SD卡已卸载", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTutorialVideoPromptPlaysThePhoneTutorial() throws Exception {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        FileUtils.setLaunchMode(app(), 2);
        ActivityTutorialVideo prompt = Robolectric.buildActivity(ActivityTutorialVideo.class).setup().get();
        assertEquals("观看手机教程", prompt.showButton.getText().toString());
        prompt.showButton.performClick();
        assertEquals("http://video.example/gamehall_phone_help.mp4",
                shadowOf(hall).getNextStartedActivity().getStringExtra("path"));
        assertTrue(prompt.isFinishing());
    }
}
