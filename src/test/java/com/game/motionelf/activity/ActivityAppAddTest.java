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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Adding an installed app to the hall's games. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAppAddTest {

    @Test
    public void pickingAnInstalledAppAddsItsKeyConfig() throws Exception {
        ActivityMotionelfTest.freshProcess();
        ActivityMotionelf hall = Robolectric.buildActivity(ActivityMotionelf.class).setup().get();
        try {
            ResolveInfo racer = new ResolveInfo();
            racer.nonLocalizedLabel = "Racer";
            racer.activityInfo = new ActivityInfo();
            racer.activityInfo.packageName = "com.example.racer";
            racer.activityInfo.name = "com.example.racer.Main";
            racer.activityInfo.applicationInfo = new ApplicationInfo();
            racer.activityInfo.applicationInfo.packageName = "com.example.racer";
            Intent launcher = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, racer);

            ActivityAppAdd picker = Robolectric.buildActivity(ActivityAppAdd.class).setup().get();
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
            assertEquals("tormeren_floating_server_event", added.getAction());
            assertEquals("add_game_event", added.getStringExtra("action"));
            assertTrue(picker.isFinishing());
        } finally {
            ActivityMotionelfTest.endProcess(hall);
        }
    }
}
