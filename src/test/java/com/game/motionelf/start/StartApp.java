package com.game.motionelf.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.motionelf.DeviceState;
import com.android.motionelf.FloatingWindow;
import com.android.motionelf.ServiceState;
import com.android.motionelf.TormerenAppActivity;
import com.android.motionelf.engine.TouchEngine;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.ActivityStart;
import com.game.motionelf.downloader.ServiceDownloader;
import com.game.motionelf.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The start command (see README): runs the launcher, ActivityStart, in Robolectric with the web API
 * stand-in, follows the app to its main screen and writes each screen it reaches as a PNG under
 * target/screens/, with the texts that it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static final File SCREENS = new File("target/screens");

    private static ServiceDownloader downloader = null;

    @Test
    public void start() throws Exception {
        prepare();
        SCREENS.mkdirs();
        Activity activity = Robolectric.buildActivity(ActivityStart.class).setup().get();
        for (int screen = 1; activity != null && screen <= 8; screen++) {
            settle();
            save(screen, activity);
            Intent next = goOn(activity);
            if (next != null && TormerenAppActivity.class.getName().equals(next.getComponent().getClassName())) {
                // The hall starts the key-mapping service through its trampoline and stays in front.
                runService(next);
                settle();
                save(screen + 1, activity);
                break;
            }
            activity = next == null ? null : open(next);
        }
    }

    /**
     * Starts the web API stand-in and the touch-injection engine's (each once per JVM), ends a hall
     * left open, and does what Android does when the hall binds its download service: hands it the
     * service's binder.
     */
    public static void prepare() throws IOException {
        ApiServer.start();
        TouchEngine.start();
        // A hall an earlier test left open ends as at the end of its process: its timers and threads stop.
        ActivityMotionelf hall = ActivityMotionelf.getInstance();
        if (hall != null) {
            hall.finish();
            ShadowProcess.reset();
        }
        Application app = RuntimeEnvironment.getApplication();
        // The hall of an earlier test is gone, and with it (as on Android) the service it bound.
        if (downloader != null) {
            downloader.onDestroy();
        }
        downloader = Robolectric.buildService(ServiceDownloader.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ServiceDownloader.class), downloader.onBind(null));
    }

    /** What the hall opened last started first: the trampoline of its key-mapping service. */
    public static Intent trampoline = null;

    /**
     * The hall's main screen, opened as Android does; the trampoline that its onCreate starts is
     * taken off the started activities (before the server's answers can start others) into
     * trampoline.
     */
    public static ActivityController<ActivityMotionelf> openHall(Intent intent) {
        ActivityController<ActivityMotionelf> hall = Robolectric.buildActivity(ActivityMotionelf.class, intent).create();
        trampoline = shadowOf(hall.get()).getNextStartedActivity();
        return hall.start().postCreate(null).resume().visible().topActivityResumed(true);
    }

    /**
     * What Android does with the trampoline that the app starts (TormerenAppActivity): runs it, then
     * the key-mapping service that it starts, with the service's states as a new process has them;
     * and lets the service hear from the engine (its version, or that it can't be reached).
     */
    public static FloatingWindow runService(Intent trampoline) throws Exception {
        // The service's config loader keeps the sdcard's path from its first use: the run's one sdcard.
        ShadowEnvironment.setExternalStorageDirectory(com.game.motionelf.floating.FloatingWindowTest.SDCARD);
        FloatingWindow.instance = null;
        DeviceState.x9Enabled = DeviceState.rootEnabled = ServiceState.paused = ServiceState.running = false;
        DeviceState.x9Type = DeviceState.x9ExtType = -1;
        ServiceState.currentApp = "";
        TouchEngine.get().clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Intent service = shadowOf(open(trampoline)).getNextStartedService();
        FloatingWindow window = Robolectric.buildService(FloatingWindow.class, service).create().startCommand(0, 1).get();
        for (int i = 0; i < 100 && DeviceState.driver == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return window;
    }

    /**
     * What a user does to leave a page that waits for them (the tutorial's pages): the next
     * button, then a swipe to the left.
     */
    static Intent goOn(Activity activity) throws InterruptedException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        View button = activity.findViewById(R.id.btn_next);
        if (next == null && button != null) {
            button.performClick();
            settle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        if (next == null && button != null) {
            long now = SystemClock.uptimeMillis();
            activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 200, 0));
            activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 200, 0));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** Lets the app's timers run and the server's answers come back. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void save(int screen, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String name = String.format("%02d_%s", screen, activity.getClass().getSimpleName());
        try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".txt"))) {
            out.write(texts.toString().getBytes(StandardCharsets.UTF_8));
        }
        System.out.println("screen " + name + ": " + texts.toString().replace('\n', '|'));
    }

    static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
