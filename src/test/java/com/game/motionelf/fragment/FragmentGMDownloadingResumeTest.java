package com.game.motionelf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;
import com.game.motionelf.store.SettingsStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * A download left half done shows its progress and goes on from the bytes it has; a download that
 * could not be written is paused with the app's message and goes on once the storage is mended.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentGMDownloadingResumeTest {

    static String pathOf(Hall hall) {
        return shadowOf(hall.activity).getNextStartedActivity().getData().getPath();
    }

    @After
    public void tearDown() throws Exception {
        Hall.close();
    }

    @Test
    public void resumesAHalfDownloadAndRetriesAfterAWriteError() throws Exception {
        // The last session saved the task, paused at half the package, with its bytes on the storage.
        Context app = RuntimeEnvironment.getApplication();
        File root = app.getFilesDir();
        byte[] apk = Files.readAllBytes(new File("stubs/server/files/hall/apk/g540.apk").toPath());
        File part = new File(root, "tempapk/com.gamecatalog.example.g540.apk");
        part.getParentFile().mkdirs();
        Files.write(part.toPath(), Arrays.copyOf(apk, apk.length / 2));
        JSONObject task = new JSONObject().put("id", 540).put("name", "全民突击")
                .put("key", "com.gamecatalog.example.g540").put("url", "http://www.vendor.example/hall/apk/g540.apk")
                .put("rootpath", new File(root.getAbsolutePath(), "/").getAbsolutePath()).put("filepath", part.getPath()).put("state", 2)
                .put("filesize", apk.length).put("downloadedsize", apk.length / 2).put("endpos", apk.length - 1);
        SettingsStore store = new SettingsStore(app);
        store.setValue(5, new JSONArray().put(task).toString());
        store.close();

        Hall hall = Hall.open();
        hall.key(hall.activity.findViewById(R.id.tv_main_up_arrow), KeyEvent.KEYCODE_DPAD_CENTER);
        hall.menu("mBtnDownloadManager");
        FragmentGameManager manager = hall.fragment(R.id.fragment_game_manager);
        View card = manager.downloadingPage.getView().findViewById(R.id.item_1);
        assertEquals("全民突击|已暂停|24K/48K|继续|取消|", Hall.texts(card));
        assertEquals(50, ((ProgressBar) card.findViewById(R.id.pb_pause)).getProgress());
        hall.key(card, KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 5 && card.getVisibility() == View.VISIBLE; i++) {
            StartApp.settle();
        }
        File done = new File(root, "motionelfapk/com.gamecatalog.example.g540.apk");
        assertEquals(done.getPath(), new File(pathOf(hall)).getPath());
        assertTrue(Arrays.equals(apk, Files.readAllBytes(done.toPath())));

        // A storage that cannot take the file: the download stops with the app's message.
        new File(root, "tempapk").delete();
        new File(root, "tempapk").createNewFile();
        hall.back();
        hall.click(R.id.icon_gameline1_1);
        hall.click(R.id.btn_detail_download);
        hall.answer(true);
        for (int i = 0; i < 3 && !"读写文件出错，请检查存储设备".equals(ShadowToast.getTextOfLatestToast()); i++) {
            StartApp.settle();
        }
        assertEquals("读写文件出错，请检查存储设备", ShadowToast.getTextOfLatestToast());
        assertEquals("星战风暴|已暂停|0K/0K|继续|取消|", Hall.texts(card));
        new File(root, "tempapk").delete();
        hall.key(card, KeyEvent.KEYCODE_DPAD_CENTER);
        for (int i = 0; i < 5 && card.getVisibility() == View.VISIBLE; i++) {
            StartApp.settle();
        }
        assertTrue(pathOf(hall).endsWith("/motionelfapk/com.gamecatalog.example.g829.apk"));
    }
}
