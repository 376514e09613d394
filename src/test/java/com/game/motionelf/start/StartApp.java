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
import org.robolectric.annotation.GraphicsMode;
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
