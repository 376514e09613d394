package com.game.motionelf.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.base.util.StringUtils;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.ActivityStart;
import com.game.motionelf.start.StartApp;
import com.game.motionelf.stats.LocalResourceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The function settings of the hall's menu (ActivityFunction), opened from the hall. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFunctionTest {

    /**
     * The hall's main screen, as the tutorial opens it, with the web API stand-in answering. A hall
     * left open by an earlier test is left first, as the app's exit does; the resource manager
     * that the earlier download service may have made since is dropped, as it serves one hall.
     */
    static ActivityMotionelf openHall() throws Exception {
        leaveHall();
        StartApp.prepare();
        LocalResourceManager.getInstance().reset();
        ActivityMotionelf hall = StartApp.openHall(new Intent().putExtra("pkgname", "com.example.game")).get();
        StartApp.settle();
        return hall;
    }

    static void leaveHall() {
        if (ActivityMotionelf.getInstance() != null) {
            ActivityMotionelf.getInstance().finish();
        }
    }

    @After
    public void tearDown() {
        leaveHall();
    }

    /** Opens the screen the hall's menu action opens. */
    static Activity fromMenu(ActivityMotionelf hall, int action) throws Exception {
        hall.handleMenuAction(action);
        return StartApp.open(next(hall));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int tile, int id) {
        return ((TextView) activity.findViewById(tile).findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void savesEachSwitchAndTellsTheEngine() throws Exception {
        ActivityMotionelf hall = openHall();
        ActivityFunction page = (ActivityFunction) fromMenu(hall, 2);
        assertEquals("安装后删除安装包", text(page, R.id.item_2, R.id.tv_title));
        assertEquals("已关闭", text(page, R.id.item_2, R.id.tv_state));

        page.findViewById(R.id.item_2).performClick();
        assertEquals("已开启", text(page, R.id.item_2, R.id.tv_state));
        assertTrue(hall.getFunctionSetting().contains("\"autodelete\":1"));
        assertEquals("function_setting_event", lastBroadcast().getStringExtra("action"));

        page.findViewById(R.id.item_4).performClick();
        assertEquals("已开启", text(page, R.id.item_4, R.id.tv_state));
        assertTrue(StringUtils.isOtgEnabled(page));
        assertEquals("tormeren_floating_service_event", lastBroadcast().getAction());
        assertEquals("set_otg_mode", lastBroadcast().getStringExtra("action"));
        assertEquals(1, lastBroadcast().getIntExtra("extra", 0));

        // Opened again, the page shows the saved values.
        ActivityFunction again = (ActivityFunction) fromMenu(hall, 2);
        assertEquals("已开启", text(again, R.id.item_2, R.id.tv_state));
        assertEquals("已开启", text(again, R.id.item_4, R.id.tv_state));

        again.findViewById(R.id.item_3).performClick();
        assertEquals(ActivityAppUpdateCheck.class.getName(), next(again).getComponent().getClassName());

        again.findViewById(R.id.item_5).performClick();
        assertEquals("reset_server", lastBroadcast().getStringExtra("action"));
        assertEquals("即将退出按键映射服务", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void clearsTheDataAndRestartsTheHall() throws Exception {
        ActivityMotionelf hall = openHall();
        ActivityFunction page = (ActivityFunction) fromMenu(hall, 2);
        assertEquals("清除数据", text(page, R.id.item_1, R.id.tv_title));
        page.findViewById(R.id.item_1).performClick();
        assertTrue(page.isFinishing());
        assertEquals("数据清除完成，即将重启", ShadowToast.getTextOfLatestToast());
        StartApp.settle();
        assertEquals(ActivityStart.class.getName(), next(hall).getComponent().getClassName());
        // The restart ends the process, and with it the hall's timers and threads.
        hall.restarting = false;
        hall.finish();
    }

    @Test
    public void offersTheMiBoxTileOnlyOnAMiBox() throws Exception {
        ActivityMotionelf hall = openHall();
        assertEquals(View.INVISIBLE, fromMenu(hall, 2).findViewById(R.id.item_6).getVisibility());
        ShadowBuild.setModel("MiBOX3");
        ActivityFunction page = (ActivityFunction) fromMenu(hall, 2);
        assertEquals("小米盒子SD卡适配", text(page, R.id.item_6, R.id.tv_title));
        page.findViewById(R.id.item_6).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, next(page).getAction());
    }
}
