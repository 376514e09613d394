package com.game.motionelf.activity;

import static com.game.motionelf.activity.ActivityMotionelfTest.app;
import static com.game.motionelf.activity.ActivityMotionelfTest.idleFor;
import static com.game.motionelf.activity.ActivityMotionelfTest.texts;
import static com.game.motionelf.activity.ActivityMotionelfTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.game.motionelf.R;
import com.game.motionelf.fragment.MyFragment;
import com.game.motionelf.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** Adding an installed app to the hall's games, from the "my" page. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAppAddTest {

    @Test
    public void pickingAnInstalledAppAddsItToMyGames() throws Exception {
        ActivityMotionelfTest.freshProcess();
        ResolveInfo racer = new ResolveInfo();
        racer.nonLocalizedLabel = "Racer";
        racer.activityInfo = new ActivityInfo();
        racer.activityInfo.packageName = "com.example.racer";
        racer.activityInfo.name = "com.example.racer.Main";
        racer.activityInfo.applicationInfo = new ApplicationInfo();
        racer.activityInfo.applicationInfo.packageName = "com.example.racer";
        Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, racer);
        ActivityController<ActivityMotionelf> controller = StartApp.openHall(null);
        ActivityMotionelf hall = controller.get();
        try {
            hall.findViewById(R.id.btn_main_page_my).performClick();
            hall.findViewById(R.id.btn_my_add).performClick();
            Intent open = shadowOf(hall).getNextStartedActivity();
            assertEquals(ActivityAppAdd.class.getName(), open.getComponent().getClassName());
            controller.pause().stop();
            ActivityAppAdd picker = Robolectric.buildActivity(ActivityAppAdd.class, open).setup().get();
            GridView grid = picker.findViewById(R.id.gridview);
            waitFor(() -> grid.getAdapter().getCount() > 0);
            // The hall's own launcher is left out.
            assertEquals(1, grid.getAdapter().getCount());
            View item = grid.getAdapter().getView(0, null, grid);
            assertEquals("Racer|", texts(item));
            grid.performItemClick(item, 0, 0);
            idleFor(1000);
            File config = new File(Environment.getExternalStorageDirectory(),
                    "Android/data/com.android.motionelf/cfg/com.example.racer.x9.cfg");
            assertTrue(config.exists());
            Intent added = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
            assertEquals("add_game_event", added.getStringExtra("action"));
            assertTrue(picker.isFinishing());

            // Back on the "my" page, which shows it; the picker offers it no more.
            controller.restart().resume();
            idleFor(500);
            assertTrue(texts(MyFragment.getInstance().getView()).contains("Racer|"));
            ActivityAppAdd again = Robolectric.buildActivity(ActivityAppAdd.class).setup().get();
            waitFor(() -> again.loadingBar.getVisibility() != View.VISIBLE);
            assertEquals(0, ((GridView) again.findViewById(R.id.gridview)).getAdapter().getCount());
        } finally {
            ActivityMotionelfTest.endProcess(hall);
        }
    }
}
