package com.game.motionelf.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.downloader.DownloadBinder;
import com.game.motionelf.downloader.ServiceDownloader;
import com.game.motionelf.start.StartApp;
import com.tormeren.video.model.ApkItem;
import com.tormeren.video.model.StorageInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game packages on the device's storages: listed, installed, launched and deleted. */
@RunWith(RobolectricTestRunner.class)
public class LocalResourceManagerTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public ActivityMotionelf hall;
    public ServiceDownloader downloader;
    public LocalResourceManager manager;
    /** The local storage (external, index 1), where downloads go. */
    public StorageInfo storage;

    /**
     * Opens the hall as the app does, on a device on Wi-Fi with internal and local storage of 256 MB
     * free each, once the hall has found them. A hall an earlier test left open is closed first, and
     * a manager made while no hall was open is dropped, as a new process would start without it.
     */
    @Before
    public void openHall() throws Exception {
        if (ActivityMotionelf.getInstance() != null) {
            ActivityMotionelf.getInstance().finish();
        }
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(app().getFilesDir(), 65536, 65536, 65536);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 65536, 65536, 65536);
        StartApp.prepare();
        started.clear();
        hall = Robolectric.buildActivity(ActivityMotionelf.class).setup().get();
        app().bindService(new Intent(app(), ServiceDownloader.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                downloader = ((DownloadBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        if (LocalResourceManager.getInstance().activity != hall) {
            LocalResourceManager.getInstance().reset();
        }
        manager = LocalResourceManager.getInstance();
        waitFor(() -> manager.storageVolumes.size() == 2);
        storage = manager.getActiveStorage();
        assertEquals(1, storage.index);
    }

    /** What the end of the process does: the download service and the hall's timers stop. */
    @After
    public void closeHall() {
        downloader.onDestroy();
        hall.finish();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    static PackageInfo game(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        return info;
    }

    /** What Android reads from a package file (Robolectric cannot read the stand-in's APKs). */
    public static void readable(File apk, String packageName) {
        shadowOf(app().getPackageManager()).setPackageArchiveInfo(apk.getPath(), game(packageName));
    }

    /** The packages the manager lists, sorted. */
    List<String> listed() {
        List<String> listed = new ArrayList<>();
        for (Object item : manager.localFiles.toArray()) {
            if (item != null) {
                listed.add(((ApkItem) item).packName + ":" + ((ApkItem) item).name);
            }
        }
        listed.sort(null);
        return listed;
    }

    /** The screens the hall opened, oldest first. */
    public static final List<Intent> started = new ArrayList<>();

    /** The installer screens the hall opened, by the file they were given. */
    public static List<String> installed() {
        for (Intent next = shadowOf(app()).getNextStartedActivity(); next != null;
                next = shadowOf(app()).getNextStartedActivity()) {
            started.add(next);
        }
        List<String> files = new ArrayList<>();
        for (Intent intent : started) {
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
                files.add(intent.getData().getPath());
            }
        }
        return files;
    }

    static File zip(File file, String... entries) throws Exception {
        file.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    @Test
    public void packagesAreListedInstalledAndDeletedOnceTheGameIsIn() throws Exception {
        File apk = new File(storage.motionDir, "com.example.agame.apk");
        readable(apk, "com.example.agame");
        zip(apk, "AndroidManifest.xml");
        File mpk = zip(new File(storage.feizhiDir, "Mgame_com.example.mgame.mpk"),
                "com.example.mgame/mgame.apk", "com.example.mgame/Android/data/com.example.mgame/save.dat",
                "com.example.mgame/Android/obb/com.example.mgame/main.obb");
        File dpk = zip(new File(storage.motionDir, "com.example.dgame.dpk"), "com.example.dgame/dgame.apk");
        manager.refreshLocalFiles();
        // The hall's timer lists them anew on its own thread, too.
        waitFor(() -> List.of("com.example.agame:agame", "com.example.dgame:com.example.dgame",
                "com.example.mgame:Mgame_com.example.mgame").equals(listed()));

        // The function page's "delete after install", then the local page's install of the .mpk.
        manager.applySetting(2, 1);
        hall.reportInstall("com.example.mgame", mpk.getPath(), "Mgame");
        File sd = Environment.getExternalStorageDirectory();
        waitFor(() -> installed().contains(sd + "/tempapk/com.example.mgame/mgame.apk"));
        waitFor(() -> new File(sd, "Android/data/com.example.mgame/save.dat").exists()
                && new File(sd, "Android/obb/com.example.mgame/main.obb").exists());
        hall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.mgame")));
        waitFor(() -> !mpk.exists());

        // The game, now installed, is launched; a package file is deleted from the list.
        shadowOf(app().getPackageManager()).installPackage(game("com.example.mgame"));
        ResolveInfo main = new ResolveInfo();
        main.activityInfo = new ActivityInfo();
        main.activityInfo.packageName = "com.example.mgame";
        main.activityInfo.name = "com.example.mgame.Main";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.mgame"), main);
        manager.refreshLocalFiles();
        manager.launchGame("com.example.mgame", "Mgame", false);
        installed();
        assertEquals("com.example.mgame.Main", started.get(started.size() - 1).getComponent().getClassName());
        manager.deleteLocalGame(dpk.getPath());
        waitFor(() -> !dpk.exists());
        waitFor(() -> List.of("com.example.agame:agame").equals(listed()));
    }

    @Test
    public void anApkGoesStraightToTheInstallerAndAnUnreadableOneIsRemoved() throws Exception {
        File apk = new File(storage.motionDir, "com.example.agame.apk");
        readable(apk, "com.example.agame");
        zip(apk, "AndroidManifest.xml");
        File broken = zip(new File(storage.motionDir, "broken.apk"), "x");
        manager.refreshLocalFiles();
        waitFor(() -> List.of("com.example.agame:agame").equals(listed()));
        assertFalse(broken.exists());
        hall.reportInstall("com.example.agame", apk.getPath(), "agame");
        assertEquals(List.of(apk.getPath()), installed());
    }
}
