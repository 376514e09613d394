package com.game.motionelf.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.motionelf.MainService;
import com.android.motionelf.ServiceState;
import com.android.motionelf.engine.TouchEngine;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityStart;
import com.game.motionelf.activity.manager.ActivityGameSkill;
import com.game.motionelf.server.FloatingActions;
import com.game.motionelf.server.StatsActions;
import com.game.motionelf.start.StartApp;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The in-game overlay service, started by the key-mapping service (com.android.motionelf) with the
 * pad connected and a game in front, as on a TV box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp")
public class FloatingWindowTest {

    public static final String GAME = "com.example.racing";
    /** One sdcard for the whole run: both config loaders keep its path from their first use. */
    public static final Path SDCARD = Paths.get("target", "sdcard").toAbsolutePath();
    public static final Charset GB2312 = Charset.forName("GB2312");

    static ServiceController<FloatingWindow> controller;
    static int startId = 0;

    @Before
    public void setUp() throws IOException {
        prepare();
    }

    @After
    public void tearDown() throws InterruptedException {
        stop();
    }

    /**
     * The web API stand-in, an empty sdcard and the state a fresh process has; then the key-mapping
     * service with a pad connected and the game in front.
     */
    public static void prepare() throws IOException {
        StartApp.prepare();
        ShadowEnvironment.setExternalStorageDirectory(SDCARD);
        File[] old = cfgDir().listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        FloatingConfig.x9Enabled = false;
        FloatingConfig.x9Connected = false;
        FloatingConfig.overlayVisible = true;
        FloatingConfig.currentGame = "";
        GameConfigManager.gameList.clear();
        com.android.motionelf.DeviceState.x9Enabled = true;
        com.android.motionelf.FloatingWindow.instance = null;
        ServiceState.running = false;
        ServiceState.currentApp = GAME;
    }

    /** Shuts the service down as the hall's exit does, once its downloads are done. */
    public static void stop() throws InterruptedException {
        join(false);
        if (FloatingWindow.instance != null) {
            FloatingWindow.instance.shutdown();
        }
        controller = null;
        join(true);
    }

    /** Waits for the threads running the overlay's code: its poll thread, or the others. */
    static void join(boolean poll) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (thread != Thread.currentThread() && thread instanceof PollThread == poll
                        && frame.getClassName().startsWith("com.game.motionelf.floating.")) {
                    thread.join(5000);
                    break;
                }
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static File cfgDir() {
        return new File(SDCARD.toFile(), "Android/data/com.android.motionelf/cfg");
    }

    public static void writeCfg(String name, String text) throws IOException {
        cfgDir().mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cfgDir(), name))) {
            out.write(text.getBytes(GB2312));
        }
    }

    public static String readCfg(String name) throws IOException {
        return new String(Files.readAllBytes(new File(cfgDir(), name).toPath()), GB2312);
    }

    /**
     * Starts the key-mapping service, which starts the overlay with type 6; later intents it sends
     * (type 0 when the game comes to the front) are handed over by deliver.
     */
    public static com.android.motionelf.FloatingWindow startEngine() {
        com.android.motionelf.FloatingWindow engine =
                Robolectric.buildService(com.android.motionelf.FloatingWindow.class).create().get();
        deliver();
        return engine;
    }

    /** Hands the overlay service each intent sent to it, as Android would, and lets it work. */
    public static void deliver() {
        Intent sent;
        while ((sent = shadowOf(app()).getNextStartedService()) != null) {
            if (!FloatingWindow.class.getName().equals(sent.getComponent().getClassName())) {
                continue;
            }
            if (controller == null) {
                controller = Robolectric.buildService(FloatingWindow.class, sent).create();
            } else {
                controller.withIntent(sent);
            }
            controller.startCommand(0, ++startId);
        }
        idle();
    }

    /** Runs the main looper (and lets the threads work) until the condition holds or 20 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.call());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** The view with this id that is on screen in one of the overlay windows, or null. */
    public static View shown(int id) {
        return shown(0, id);
    }

    /** The view with this id on screen in the window that shows the view windowId, or null. */
    public static View shown(int windowId, int id) {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown() && (windowId == 0 || root.findViewById(windowId) != null)) {
                return view;
            }
        }
        return null;
    }

    /** A window showing just this text (the hint and message toasts). */
    public static boolean toastShows(String text) {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
                return true;
            }
        }
        return false;
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The game comes to the front: the key-mapping service tells the overlay with type 0. */
    public static void gameInFront(com.android.motionelf.FloatingWindow engine) {
        engine.bleHandler.sendEmptyMessage(10);
        idle();
        deliver();
    }

    /** The help panel's edit button, reached by touching the floating icon. */
    public static void openKeyPanel() {
        touch(shown(R.id.btn_main), MotionEvent.ACTION_DOWN, 10, 10);
        shown(R.id.btn_edit_config).performClick();
        idle();
    }

    static boolean keyShownAt(View key, float x, float y) {
        return key != null && key.getVisibility() == View.VISIBLE
                && key.getX() == (int) (x * FloatingConfig.screenWidth)
                && key.getY() == (int) (y * FloatingConfig.screenHeight);
    }

    @Test
    public void typeSixForAGameOfTheServerShowsItsKeys() throws Exception {
        int reports = FloatingActions.deviceReports().length();
        int behaviors = StatsActions.behaviors().length();
        startEngine();
        FloatingWindow service = controller.get();
        assertSame(ApplicationApp.getInstance().getRequestQueue(), service.getRequestQueue());
        assertTrue(new File(app().getFilesDir(), "cfg").isDirectory());
        assertTrue(cfgDir().isDirectory());

        // The poll thread fetches the game list; the game's config link and file follow.
        waitFor(() -> service.skillOverlay != null);
        assertTrue(app().getSharedPreferences("GameList", 0).getString("AllGamePkg", "").contains(GAME));
        assertTrue(new File(app().getFilesDir(), "cfg/" + GAME + ".x9.cfg").exists());
        // The start report of type 6, and the statistics hear of the game's new config.
        assertTrue(received(FloatingActions.deviceReports(), reports, "start", "1"));
        waitFor(() -> received(StatsActions.behaviors(), behaviors, "type", "UPD_"));

        assertTrue(keyShownAt(shown(R.id.x9_a), 0.85f, 0.75f));
        assertTrue(keyShownAt(shown(R.id.x9_l1), 0.10f, 0.20f));
        assertNull(shown(R.id.x9_x));
        touch(shown(R.id.btn_main), MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals("A gas\nB brake", ((TextView) shown(R.id.tv_toast)).getText().toString());
        assertNotNull(shown(R.id.btn_edit_config));
    }

    @Test
    public void pollThreadChecksForAnUpdateAndRefreshesTheGameList() throws Exception {
        app().getSharedPreferences("GameList", 0).edit().putString("AllGamePkg",
                "{\"err\":0,\"action\":\"get_all_pkgnames\",\"games\":[\"com.example.old\"]}").commit();
        FloatingWindow.saveGamesV2Time(app(), 1L);
        startEngine();
        assertTrue(GameConfigManager.isGameMatched("com.example.old.hd"));

        waitFor(() -> FloatingWindow.getGamesV2Time(app()) == 1700000000L);
        assertTrue(GameConfigManager.isGameMatched(GAME));
        assertFalse(GameConfigManager.isGameMatched("com.example.old.hd"));
        assertFalse(app().getSharedPreferences("GameList", 0).getString("AllGamePkg", "").contains("old"));
    }

    @Test
    public void otherAppsOrNoPadInFrontHideTheOverlayButPlayServicesDoNot() throws Exception {
        writeCfg(GAME + ".x9.cfg", "4,0.5000,0.5000,1,0\n");
        com.android.motionelf.FloatingWindow engine = startEngine();
        gameInFront(engine);
        assertTrue(keyShownAt(shown(R.id.x9_a), 0.5f, 0.5f));

        ServiceState.currentApp = "com.google.android.gms.persistent";
        gameInFront(engine);
        assertNotNull(shown(R.id.btn_main));
        assertNotNull(shown(R.id.x9_a));

        ServiceState.currentApp = "com.example.notes";
        gameInFront(engine);
        assertNull(shown(R.id.btn_main));
        assertNull(shown(R.id.x9_a));

        ServiceState.currentApp = GAME;
        gameInFront(engine);
        assertNotNull(shown(R.id.x9_a));
        com.android.motionelf.DeviceState.x9Enabled = false;
        gameInFront(engine);
        assertNull(shown(R.id.btn_main));
        assertNull(shown(R.id.x9_a));
    }

    /** The app comes to the front, as Android's list of running apps tells it. */
    static void inFront(String pkg) {
        PackageInfo app = new PackageInfo();
        app.packageName = pkg;
        app.applicationInfo = new ApplicationInfo();
        shadowOf(app().getPackageManager()).installPackage(app);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, 4242, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    @Test
    public void theKeysAndTheEngineFollowTheGameInFront() throws Exception {
        writeCfg("com.example.first.x9.cfg", "4,0.5000,0.5000,1,0\n");
        ServiceState.currentApp = "";
        startEngine();
        TouchEngine engine = TouchEngine.get();
        // The key-mapping service's poller, which it starts.
        ServiceController<MainService> poller = Robolectric.buildService(MainService.class).create();
        try {
            inFront("com.example.first");
            waitFor(() -> { deliver(); return keyShownAt(shown(R.id.x9_a), 0.5f, 0.5f); });
            // A game of the server: its config is fetched, then shown and sent to the engine.
            engine.clear();
            inFront(GAME);
            waitFor(() -> { deliver(); return shown(R.id.x9_l1) != null && engine.configurationEnabled; });
            assertTrue(keyShownAt(shown(R.id.x9_a), 0.85f, 0.75f));
            List<Integer> opcodes = new ArrayList<>();
            new ArrayList<>(engine.packets).forEach(packet -> opcodes.add(packet[0] & 0xFF));
            assertEquals(Arrays.asList(0x90, 0xA1, 0xA1, 0xA1, 0xC0, 0xC1), opcodes.subList(opcodes.size() - 6, opcodes.size()));
            // A game without a config: no keys.
            inFront("com.example.notes");
            waitFor(() -> { deliver(); return shown(R.id.x9_a) == null && !engine.configurationEnabled; });
        } finally {
            poller.destroy();
        }
    }

    /** Whether the stand-in got, since the index from, a report whose key starts with value. */
    static boolean received(JSONArray reports, int from, String key, String value) throws Exception {
        for (int i = from; i < reports.length(); i++) {
            if (reports.getJSONObject(i).getString(key).startsWith(value)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aConfigThatCannotBeDownloadedShowsTheAppsHint() throws Exception {
        ServiceState.currentApp = "com.example.shooter";
        startEngine();

        waitFor(() -> toastShows("更新手柄配置文件失败"));
        assertNull(controller.get().skillOverlay);
        assertFalse(new File(app().getFilesDir(), "cfg/com.example.shooter.x9.cfg").exists());
    }

    @Test
    public void theHelpPanelsButtons() throws Exception {
        writeCfg(GAME + ".x9.cfg", "4,0.5000,0.5000,1,0\n");
        com.android.motionelf.FloatingWindow engine = startEngine();
        gameInFront(engine);
        touch(shown(R.id.btn_main), MotionEvent.ACTION_DOWN, 10, 10);
        shown(R.id.btn_help).performClick();
        idle();
        Intent skill = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActivityGameSkill.class.getName(), skill.getComponent().getClassName());
        assertEquals(GAME, skill.getStringExtra("pkg"));
        assertNull(shown(R.id.btn_help));

        touch(shown(R.id.btn_main), MotionEvent.ACTION_DOWN, 10, 10);
        shown(R.id.btn_show_hide_config).performClick();
        idle();
        assertNull(shown(R.id.x9_a));
        assertTrue(toastShows(app().getString(R.string.str_hint_thumbl)));

        shown(R.id.btn_more_game).performClick();
        assertEquals(ActivityStart.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theKeyMappingServicesOtherIntents() throws Exception {
        writeCfg(GAME + ".x9.cfg", "4,0.5000,0.5000,1,0\n");
        com.android.motionelf.FloatingWindow engine = startEngine();
        gameInFront(engine);

        // Type 1, the pad's menu key, opens and closes the help panel.
        engine.startFloatingMode();
        deliver();
        assertNotNull(shown(R.id.btn_edit_config));
        engine.startFloatingMode();
        deliver();
        assertNull(shown(R.id.btn_edit_config));

        // Type 5 hides and shows the keys.
        engine.startType5Service();
        deliver();
        assertNull(shown(R.id.x9_a));
        engine.startType5Service();
        deliver();
        assertNotNull(shown(R.id.x9_a));

        // Type 2 and type 3: the pad plugged in and unplugged.
        engine.startDriverService();
        deliver();
        assertTrue(toastShows("插入黑武士X9"));
        engine.stopTesting();
        deliver();
        assertTrue(toastShows("拔出黑武士X9"));
    }
}
