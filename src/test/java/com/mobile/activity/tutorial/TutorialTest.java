package com.mobile.activity.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityAppDownload;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.mobile.activity.mobile_activity_common_dialog;
import com.tormeren.net.callbacks.FileUtils;
import com.velverex.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone tutorial, from its first page to the hall. */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    static void swipe(Activity activity, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void walksFromStepOneToTheHall() {
        AppSettings.packageName = "com.example.game";
        ActivityTutorialStep1 step1 = Robolectric.buildActivity(ActivityTutorialStep1.class).setup().get();
        // Swiping does nothing before the next button has settled the device.
        swipe(step1, 400, 100);
        assertEquals(null, next(step1));
        step1.findViewById(R.id.btn_next).performClick();
        swipe(step1, 400, 100);
        assertEquals(ActivityTutorialStep2.class.getName(), next(step1).getComponent().getClassName());

        ActivityTutorialStep2 step2 = Robolectric.buildActivity(ActivityTutorialStep2.class).setup().get();
        step2.findViewById(R.id.btn_next).performClick();
        assertEquals(ActivityTutorialStep3.class.getName(), next(step2).getComponent().getClassName());
        assertTrue(step2.isFinishing());

        ActivityTutorialStep3 step3 = Robolectric.buildActivity(ActivityTutorialStep3.class).setup().get();
        step3.findViewById(R.id.btn_x9e).performClick();
        Intent video = next(step3);
        assertEquals(ActivityWebView.class.getName(), video.getComponent().getClassName());
        assertEquals("http://www.vendor.example/video/tz/a.php?id=4", video.getStringExtra("path"));
        step3.findViewById(R.id.btn_next).performClick();
        assertEquals(ActivityTutorialStep4.class.getName(), next(step3).getComponent().getClassName());

        ActivityTutorialStep4 step4 = Robolectric.buildActivity(ActivityTutorialStep4.class).setup().get();
        shadowOf(step4.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, true);
        assertEquals(0, FileUtils.getLaunchMode(step4));
        step4.findViewById(R.id.btn_next).performClick();
        Intent hall = next(step4);
        assertEquals("com.game.motionelf.activity.ActivityMotionelf", hall.getComponent().getClassName());
        assertEquals("com.example.game", hall.getStringExtra("pkgname"));
        // Once the tutorial has run, ActivityStart goes straight to the hall; a touch screen makes a phone.
        assertEquals(2, FileUtils.getLaunchMode(step4));
    }

    @Test
    public void goesBackAPageOnBackAndOnASwipeToTheRight() {
        ActivityTutorialStep3 step3 = Robolectric.buildActivity(ActivityTutorialStep3.class).setup().get();
        swipe(step3, 100, 400);
        assertEquals(ActivityTutorialStep2.class.getName(), next(step3).getComponent().getClassName());
        ActivityTutorialStep4 step4 = Robolectric.buildActivity(ActivityTutorialStep4.class).setup().get();
        step4.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityTutorialStep3.class.getName(), next(step4).getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "land")
    public void offersTheTvAppOnALandscapeDevice() {
        ActivityTutorialStep1 step1 = Robolectric.buildActivity(ActivityTutorialStep1.class).setup().get();
        step1.findViewById(R.id.btn_next).performClick();
        Intent dialog = next(step1);
        assertEquals(mobile_activity_common_dialog.class.getName(), dialog.getComponent().getClassName());
        // The dialog's "download" answer (2) opens the download of the TV app.
        shadowOf(step1).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("result", 2));
        Intent download = next(step1);
        assertEquals(ActivityAppDownload.class.getName(), download.getComponent().getClassName());
        assertEquals("https://www.vendor.example/Software/tv_app.apk", download.getStringExtra("url"));
        // Still no swiping until the device is settled.
        swipe(step1, 400, 100);
        assertEquals(null, next(step1));
    }
}
