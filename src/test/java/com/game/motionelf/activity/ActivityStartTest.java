package com.game.motionelf.activity;

import static com.game.motionelf.activity.ActivityMotionelfTest.app;
import static com.game.motionelf.activity.ActivityMotionelfTest.idleFor;
import static com.game.motionelf.activity.ActivityMotionelfTest.texts;
import static com.game.motionelf.activity.ActivityMotionelfTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.user.UserSession;
import com.mobile.activity.tutorial.ActivityTutorialStep1;
import com.tormeren.net.callbacks.FileUtils;
import com.velverex.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.vov.vitamio.Vitamio;

import java.io.File;

/** The launcher: the tutorial on a first run, the hall (at a deep-linked game) on later runs. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStartTest {

    static ActivityStart start(Intent intent) {
        return Robolectric.buildActivity(ActivityStart.class, intent).setup().get();
    }

    @Test
    public void firstRunShowsTheTutorialAndInitsVitamioAndTheKeyConfigs() throws Exception {
        ActivityMotionelfTest.freshProcess();
        ActivityStart start = start(new Intent().putExtra("pkgname", "com.example.game"));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ActivityTutorialStep1.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        assertEquals("com.example.game", AppSettings.packageName);
        // VitamioInitRunnable, on its own thread, inits Vitamio and copies the bundled key configs.
        File configs = new File(app().getFilesDir(), "cfg");
        waitFor(() -> Vitamio.isInitialized(app()) && configs.list() != null && configs.list().length == 2);
        assertTrue(new File(configs, "test_keymapping.cfg").length() > 0);
        // After the tutorial, a newer asset version than the one stored shows it again.
        FileUtils.setLaunchMode(app(), 1);
        FileUtils.setStoredVersion(app(), "0");
        next = shadowOf(start(new Intent())).getNextStartedActivity();
        assertEquals(ActivityTutorialStep1.class.getName(), next.getComponent().getClassName());
        assertEquals("1", FileUtils.getStoredVersion(app()));
    }

    @Test
    public void laterRunsOpenTheHallAtTheDeepLinkedGame() throws Exception {
        ActivityMotionelfTest.freshProcess();
        FileUtils.setLaunchMode(app(), 1);
        FileUtils.setStoredVersion(app(), "1");
        ActivityStart start = start(new Intent().putExtra("gameid", 829).putExtra("action", "game"));
        assertNull(shadowOf(start).getNextStartedActivity());
        idleFor(300);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ActivityMotionelf.class.getName(), next.getComponent().getClassName());
        assertEquals(829, next.getIntExtra("gameid", -1));
        assertNull(next.getStringExtra("pkgname"));
        assertEquals("game", next.getStringExtra("action"));
        assertFalse(start.isFinishing());
        idleFor(5000);
        assertTrue(start.isFinishing());

        // The hall keeps its pages hidden until the game's page opens.
        ActivityMotionelf hall = Robolectric.buildActivity(ActivityMotionelf.class, next).setup().get();
        try {
            assertEquals(View.INVISIBLE, hall.rootFragmentView.getVisibility());
            waitFor(() -> UserSession.getInstance().getUserId() > 0);
            idleFor(1000);
            assertEquals(View.VISIBLE, hall.rootFragmentView.getVisibility());
            assertEquals(2, hall.currentFragmentId);
            waitFor(() -> texts(hall.findViewById(R.id.fragment_game_detail)).contains("星战风暴|"));
        } finally {
            ActivityMotionelfTest.endProcess(hall);
        }
    }
}
