package com.game.motionelf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;
import com.game.motionelf.stats.LocalResourceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Downloads as the game manager shows them: started on a game's page after the app's warning,
 * paused on their card, resumed to the end (the installer then gets the package), cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentGMDownloadingTest {

    @After
    public void tearDown() throws Exception {
        Hall.close();
    }

    @Test
    public void startsPausesResumesAndCancelsDownloads() throws Exception {
        Hall hall = Hall.open();
        FragmentGameManager manager = hall.fragment(R.id.fragment_game_manager);
        View card = null;
        List<?> tasks = LocalResourceManager.getInstance().getDownloadTasks();
        hall.click(R.id.icon_gameline1_0);
        TextView button = (TextView) hall.activity.findViewById(R.id.btn_detail_download);
        // While the test holds the task list, the download service cannot take a new task.
        synchronized (tasks) {
            hall.click(button);
            assertEquals("当前是移动网络，下载会消耗流量，是否继续？", hall.answer(false));
            assertEquals(0, tasks.size());
            hall.click(button);
            hall.answer(true);
            card = manager.downloadingPage.getView().findViewById(R.id.item_1);
            assertTrue(card.isShown());
            assertEquals("王者荣耀|下载中|0K/0K|暂停|取消|", Hall.texts(card));
            hall.key(card, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals("游戏已暂停下载", ShadowToast.getTextOfLatestToast());
        }
        StartApp.settle();
        assertEquals("王者荣耀|已暂停|0K/0K|继续|取消|", Hall.texts(card));

        // The game's page goes on with it; once it is done, the installer gets the package.
        hall.back();
        assertEquals("继续下载 0%", button.getText().toString());
        hall.click(button);
        for (int i = 0; i < 5 && !"安装".equals(button.getText().toString()); i++) {
            StartApp.settle();
        }
        String apk = shadowOf(hall.activity).getNextStartedActivity().getData().getPath();
        assertTrue(apk.endsWith("/motionelfapk/com.gamecatalog.example.g794.apk"));
        hall.click(button);
        assertEquals(apk, shadowOf(hall.activity).getNextStartedActivity().getData().getPath());

        synchronized (tasks) {
            hall.click(R.id.item_rel_1);
            hall.click(button);
            hall.answer(true);
            assertEquals("时空召唤|下载中|0K/0K|暂停|取消|", Hall.texts(card));
            hall.key(card, KeyEvent.KEYCODE_DPAD_DOWN);
            hall.key(card, KeyEvent.KEYCODE_DPAD_CENTER);
            assertEquals("确定取消该下载任务吗？", hall.answer(true));
        }
        assertEquals(0, tasks.size());
        assertEquals("没有正在下载的游戏|", Hall.texts(manager.downloadingPage.getView()));
    }
}
