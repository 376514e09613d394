package com.game.motionelf.activity.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.game.motionelf.activity.manager.ActivityFunctionTest.next;
import static com.game.motionelf.activity.manager.ActivityFunctionTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Self-update: the update check that the function page's tile opens, and the download screen it
 * leads to, which the tutorial also opens for the TV app.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    /** Opens the download screen, lets it fetch, and checks the installer got the server's file. */
    static ActivityAppDownload download(Intent intent, String served) throws Exception {
        ActivityAppDownload screen = (ActivityAppDownload) StartApp.open(intent);
        StartApp.settle();
        File apk = new File(screen.downloadTask.filePath);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/Software/" + served).toPath()),
                Files.readAllBytes(apk.toPath()));
        assertEquals(apk.length(), screen.downloadTask.fileSize);
        Intent installer = next(screen);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(apk.getPath(), installer.getData().getPath());
        assertTrue(screen.isFinishing());
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra("result", -1));
        return screen;
    }

    @Test
    public void findsTheNewVersionAndDownloadsIt() throws Exception {
        StartApp.prepare();
        Activity check = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAppUpdateCheck.class));
        StartApp.settle();
        assertEquals("当前版本：1.0.0", text(check, R.id.tv_cur_version));
        assertEquals(View.VISIBLE, check.findViewById(R.id.layout_update_content).getVisibility());
        assertEquals("发现新版本：1.1.0", text(check, R.id.title));
        assertEquals("1. 新增游戏攻略\n2. 修复已知问题\n", text(check, R.id.umeng_update_content));

        check.findViewById(R.id.umeng_update_id_ok).performClick();
        assertTrue(check.isFinishing());
        Intent next = next(check);
        assertEquals("http://www.vendor.example/Software/motionelf.apk", next.getStringExtra("url"));
        download(next, "motionelf.apk");
    }

    @Test
    public void saysSoWhenTheVersionIsTheLatest() throws Exception {
        StartApp.prepare();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.game.motionelf").versionName = "1.1.0";
        Activity check = StartApp.open(new Intent(RuntimeEnvironment.getApplication(), ActivityAppUpdateCheck.class));
        StartApp.settle();
        assertEquals(View.GONE, check.findViewById(R.id.layout_update_content).getVisibility());
        assertEquals("已升级到最新版本", text(check, R.id.updating_title));
        assertEquals(View.VISIBLE, check.findViewById(R.id.latest_version_ok).getVisibility());
        check.findViewById(R.id.latest_version_ok).performClick();
        assertTrue(check.isFinishing());
    }

    @Test
    public void downloadsTheTvAppForTheTutorial() throws Exception {
        StartApp.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAppDownload.class)
                .putExtra("title", RuntimeEnvironment.getApplication().getString(R.string.str_tv_install_err))
                .putExtra("url", "https://www.vendor.example/Software/tv_app.apk");
        ActivityAppDownload screen = download(intent, "tv_app.apk");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_tv_install_err),
                text(screen, R.id.tv_name));
    }

    @Test
    public void waitsOnAMissingFileUntilCancelled() throws Exception {
        StartApp.prepare();
        ActivityAppDownload screen = (ActivityAppDownload) StartApp.open(new Intent(RuntimeEnvironment.getApplication(),
                ActivityAppDownload.class).putExtra("url", "http://www.vendor.example/Software/missing.apk"));
        StartApp.settle();
        assertEquals(null, next(screen));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.btn_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(3, screen.downloadTask.state);
    }
}
