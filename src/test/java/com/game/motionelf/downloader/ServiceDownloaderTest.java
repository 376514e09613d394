package com.game.motionelf.downloader;

import static com.game.motionelf.stats.LocalResourceManagerTest.installed;
import static com.game.motionelf.stats.LocalResourceManagerTest.readable;
import static com.game.motionelf.stats.LocalResourceManagerTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.motionelf.R;
import com.game.motionelf.model.DownloadParams;
import com.game.motionelf.stats.LocalResourceManager;
import com.game.motionelf.stats.LocalResourceManagerTest;
import com.game.motionelf.store.SettingsStore;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/** Game downloads from the web API stand-in, through the hall's download service. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDownloaderTest {

    static final String KEY = "com.gamecatalog.example.g540";
    static final String URL = "http://www.vendor.example/hall/apk/g540.apk";

    final LocalResourceManagerTest device = new LocalResourceManagerTest();

    @After
    public void closeHall() {
        device.closeHall();
    }

    /** What the detail page's download button does. */
    void download() {
        device.manager.startDownload(540, 0, 180.0, new DownloadParams(540, "全民突击", KEY, URL, "d540"), "");
    }

    static byte[] served(String game) throws Exception {
        return Files.readAllBytes(new File("stubs/server/files/hall/apk/" + game + ".apk").toPath());
    }

    @Test
    public void aGameDownloadsAndGoesToTheInstaller() throws Exception {
        device.openHall();
        File apk = new File(device.storage.motionDir, KEY + ".apk");
        readable(apk, KEY);
        download();
        DownloadTask task = device.manager.findDownloadTaskByPackage(KEY);
        assertEquals(new File(device.storage.tempDir, KEY + ".apk"), new File(task.filePath));
        waitFor(() -> installed().contains(apk.getPath()));
        assertEquals(100, task.downloadedSize * 100 / task.fileSize);
        assertArrayEquals(served("g540"), Files.readAllBytes(apk.toPath()));
        assertNull(device.manager.findDownloadTaskByPackage(KEY));
    }

    @Test
    public void aDownloadThatCannotBeWrittenPausesAndGoesOnWhenRetried() throws Exception {
        device.openHall();
        File temp = new File(device.storage.tempDir);
        assertTrue(temp.delete() && temp.createNewFile());
        download();
        DownloadTask task = device.manager.findDownloadTaskByPackage(KEY);
        waitFor(() -> task.isPaused() && RuntimeEnvironment.getApplication().getString(R.string.str_io_exception)
                .equals(ShadowToast.getTextOfLatestToast()));
        temp.delete();
        File apk = new File(device.storage.motionDir, KEY + ".apk");
        readable(apk, KEY);
        device.manager.resumeDownload(KEY);
        waitFor(() -> installed().contains(apk.getPath()));
    }

    @Test
    public void savedDownloadsComeBackPausedThenGoOnFromTheirBytesOrAreCancelled() throws Exception {
        device.openHall();
        String root = device.storage.rootPath;
        device.closeHall();
        // What the hall saved when it closed: two downloads, 20000 bytes in.
        JSONArray saved = new JSONArray();
        for (String game : new String[] {"g540", "g829"}) {
            DownloadTask half = new DownloadTask(0, game, "com.gamecatalog.example." + game,
                    "http://www.vendor.example/hall/apk/" + game + ".apk", root, "d");
            half.fileSize = served(game).length;
            half.endPos = half.fileSize - 1;
            half.downloadedSize = 20000;
            new File(half.filePath).getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(half.filePath)) {
                out.write(Arrays.copyOf(served(game), 20000));
            }
            saved.put(half.toJson());
        }
        new SettingsStore(RuntimeEnvironment.getApplication()).setValue(5, saved.toString());

        device.openHall();
        LocalResourceManager manager = device.manager;
        DownloadTask task = manager.findDownloadTaskByPackage(KEY);
        DownloadTask other = manager.findDownloadTaskByPackage("com.gamecatalog.example.g829");
        assertTrue(task.isPaused());
        Thread.sleep(1500);
        assertEquals(20000, new File(task.filePath).length());
        assertEquals(40, task.downloadedSize * 100 / task.fileSize);

        File apk = new File(device.storage.motionDir, KEY + ".apk");
        readable(apk, KEY);
        manager.resumeDownload(KEY);
        waitFor(() -> installed().contains(apk.getPath()));
        assertArrayEquals(served("g540"), Files.readAllBytes(apk.toPath()));
        manager.cancelDownload(other.key);
        assertNull(manager.findDownloadTaskByPackage(other.key));
        assertFalse(new File(other.filePath).exists());
    }
}
