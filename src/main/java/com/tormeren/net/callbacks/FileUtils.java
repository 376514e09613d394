package com.tormeren.net.callbacks;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.net.Uri;

import java.io.File;

import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's saved settings, device facts and file helpers, shared by all its screens.
 */
public class FileUtils {

    /** The preferences file that holds the app's own settings. */
    static final String PREFS = "motionelf_settings";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 0 while the tutorial has not run on this device, then 1 for a TV box, 2 for a phone. */
    public static int getLaunchMode(Context context) {
        return prefs(context).getInt("launch_mode", 0);
    }

    public static void setLaunchMode(Context context, int mode) {
        prefs(context).edit().putInt("launch_mode", mode).commit();
    }

    /** 1 for a TV box (a television, or a device without a touch screen), 2 for a phone. */
    public static int getDeviceType(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        if (uiMode == Configuration.UI_MODE_TYPE_TELEVISION
                || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)) {
            return 1;
        }
        return 2;
    }

    /** Holds the screen in the hall's orientation: 1 is portrait, any other mode landscape. */
    public static void applyOrientation(Activity activity, int orientationMode) {
        activity.setRequestedOrientation(orientationMode == 1
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /** -1 until measured, then 1 when the device stands upright by nature, else 0. */
    public static int getOrientation(Context context) {
        return prefs(context).getInt("orientation", -1);
    }

    public static void setOrientation(Context context, int orientation) {
        prefs(context).edit().putInt("orientation", orientation).commit();
    }

    public static boolean isTipsEnabled(Context context) {
        return prefs(context).getBoolean("tips_enabled", true);
    }

    public static void setTipsEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("tips_enabled", enabled).commit();
    }

    public static boolean isReportNeeded(Context context) {
        return prefs(context).getBoolean("need_report", true);
    }

    public static void setNeedReport(Context context, boolean needed) {
        prefs(context).edit().putBoolean("need_report", needed).commit();
    }

    /** The version name of this app, "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The Wi-Fi MAC address, "" when there is no Wi-Fi. */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    /** The Bluetooth MAC address, "" without Bluetooth. */
    public static String getBluetoothMac(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = adapter == null ? null : adapter.getAddress();
        return mac == null ? "" : mac;
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The label of an installed app, "" when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The channel the app was published through: the manifest's UMENG_CHANNEL, "" without one. */
    public static String getChannel(Context context) {
        try {
            android.os.Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            String channel = meta == null ? null : meta.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Sends a report by GET; the answer is not read. */
    public static void sendRequest(RequestQueue queue, String url) {
        if (queue != null) {
            queue.add(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                    new JsonNoOpListenerOne(), new NoOpErrorListenerOne()));
        }
    }

    /**
     * Tells the statistics API which pads are in use, when the engine starts (start) or a pad is
     * plugged in; the answer is not read.
     */
    public static void sendConfigRequest(RequestQueue queue, boolean start, int type, boolean x9,
            boolean m3, boolean phone, boolean x9e, Context context, boolean online) {
        JSONObject data = new JSONObject();
        try {
            data.put("start", start ? 1 : 0).put("type", type).put("x9", x9 ? 1 : 0).put("m3", m3 ? 1 : 0)
                    .put("ph", phone ? 1 : 0).put("x9e", x9e ? 1 : 0).put("online", online ? 1 : 0)
                    .put("deviceid", getDeviceId(context)).put("box", getDeviceModel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (queue != null) {
            queue.add(new JsonObjectRequest(Request.Method.GET,
                    "http://www.vendor.example/dev/da/api.php?action=motionelf_device_config&data="
                            + java.net.URLEncoder.encode(data.toString()), (JSONObject) null,
                    new JsonNoOpListenerThree(), new NoOpErrorListenerThree()));
        }
    }

    /** Frees the picture of an image view that is going away. */
    public static void releaseImage(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }

    /** Copies a file over another; false when it could not be read or written. */
    public static boolean copyFile(String src, String dst) {
        try {
            java.io.InputStream in = new java.io.FileInputStream(src);
            java.io.OutputStream out = new java.io.FileOutputStream(dst);
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            return true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The version of the bundled files, from the asset "version"; "" when there is none. */
    public static String getAssetVersion(Context context) {
        try {
            java.io.BufferedReader reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(context.getAssets().open("version"), "UTF-8"));
            try {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            } finally {
                reader.close();
            }
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** The bundled-files version the last start saw; "" before the first start. */
    public static String getStoredVersion(Context context) {
        return prefs(context).getString("asset_version", "");
    }

    public static void setStoredVersion(Context context, String version) {
        prefs(context).edit().putString("asset_version", version).commit();
    }

    /**
     * Puts the bundled key configurations (assets cfg/) into the engine's config folder, leaving
     * any file already there, which may hold the user's own settings.
     */
    public static void initialize(Context context) {
        File dir = new File(context.getFilesDir(), "cfg");
        dir.mkdirs();
        try {
            String[] names = context.getAssets().list("cfg");
            for (int i = 0; names != null && i < names.length; i++) {
                File target = new File(dir, names[i]);
                if (!target.exists()) {
                    java.io.InputStream in = context.getAssets().open("cfg/" + names[i]);
                    java.io.OutputStream out = new java.io.FileOutputStream(target);
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                }
            }
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** Whether the device is on a network, so the catalogue server can be asked. */
    public static boolean isNetworkConnected(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Asks the system to uninstall the package. */
    public static void uninstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Makes an installed app one of the games: it gets an (empty) key configuration in the
     * engine's shared config folder, where the hall looks for the games it has configurations of.
     */
    public static void addGamePackage(Context context, String packageName) {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(),
                "/Android/data/com.android.motionelf/cfg/");
        dir.mkdirs();
        try {
            new File(dir, packageName + ".x9.cfg").createNewFile();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    /** Hands the APK at the path to the system's package installer. */
    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The OTG mode last chosen on the function page: 1 on, 0 off, -1 never chosen. */
    public static int getSavedMode(Context context) {
        SharedPreferences settings = prefs(context);
        if (!settings.contains("otg_mode")) {
            return -1;
        }
        return settings.getBoolean("otg_mode", false) ? 1 : 0;
    }

    /** Sends a statistics report by GET on the app's shared queue; the answer is not read. */
    public static void requestUrl(Context context, String url) {
        com.game.motionelf.ApplicationApp app = com.game.motionelf.ApplicationApp.getInstance();
        RequestQueue queue = app != null ? app.getRequestQueue()
                : com.android.volley.toolbox.Volley.newRequestQueue(context);
        queue.add(new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,
                new JsonNoOpListenerTwo(), new NoOpErrorListenerTwo()));
    }

    /** Packages installed on the device, as last read by refreshInstalledCache. */
    static java.util.Set<String> installedPackages = null;

    public static synchronized void refreshInstalledCache(Context context) {
        java.util.Set<String> packages = new java.util.HashSet<String>();
        for (android.content.pm.PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            packages.add(info.packageName);
        }
        installedPackages = packages;
    }

    public static synchronized boolean isInstalled(Context context, String packageName) {
        if (installedPackages == null) {
            refreshInstalledCache(context);
        }
        return packageName != null && installedPackages.contains(packageName);
    }

    /**
     * True when both name one game: the same package, or one is the other with a suffix after a
     * dot (a channel build such as "com.example.game.tv" of "com.example.game").
     */
    public static boolean matchPackage(String packageName, String other) {
        if (packageName == null || other == null || packageName.equals("") || other.equals("")) {
            return false;
        }
        return packageName.equals(other) || other.startsWith(packageName + ".")
                || packageName.startsWith(other + ".");
    }

    /** The installed package that is the game packageName names, "" when none is installed. */
    public static synchronized String getLaunchTarget(Context context, String packageName) {
        if (installedPackages == null) {
            refreshInstalledCache(context);
        }
        for (String installed : installedPackages) {
            if (matchPackage(packageName, installed)) {
                return installed;
            }
        }
        return "";
    }

    /** Starts the installed app's launcher screen; an app without one is not started. */
    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Reads an APK file: its label, package and icon; null when it is not a readable package. */
    public static com.tormeren.video.model.ApkItem parseApk(Context context, String path, String storageName) {
        PackageManager manager = context.getPackageManager();
        android.content.pm.PackageInfo info = manager.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        CharSequence label = info.applicationInfo.loadLabel(manager);
        com.tormeren.video.model.ApkItem item = new com.tormeren.video.model.ApkItem(
                label == null ? info.packageName : label.toString(), info.packageName, path, "", storageName);
        item.icon = info.applicationInfo.loadIcon(manager);
        return item;
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** The size in bytes of the file at path, 0 if there is none. */
    public static long getFileSize(String path) {
        return path == null ? 0L : new File(path).length();
    }

    /** A size in bytes as the cards show it: "850K", "12.3M", "1.5G". */
    public static String formatSize(long bytes) {
        if (bytes >= 1024L * 1024L * 1024L) {
            return String.format(java.util.Locale.US, "%.1fG", bytes / (1024.0 * 1024.0 * 1024.0));
        } else if (bytes >= 1024L * 1024L) {
            return String.format(java.util.Locale.US, "%.1fM", bytes / (1024.0 * 1024.0));
        }
        return (bytes / 1024L) + "K";
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Deletes the package file at path once its game is installed (the function page's
     * delete-after-install setting).
     */
    public static void applyLimitFile(String path) {
        deleteFile(path);
    }

    public static boolean isSdCardMounted() {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState());
    }

    /** Whether the active network is a mobile (metered cellular) one. */
    public static boolean isMobileNetwork(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == android.net.ConnectivityManager.TYPE_MOBILE;
    }

    /** Where the icon of an installed game is kept, in the hall's game picture folder. */
    public static String getIconPath(String packageName) {
        return com.game.motionelf.config.AppConfig.gamePicDir + packageName + ".png";
    }

    /** Saves the installed app's icon as a PNG at path, once; false when it cannot. */
    public static boolean saveAppIcon(Context context, String packageName, String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        try {
            android.graphics.drawable.Drawable icon = context.getPackageManager().getApplicationIcon(packageName);
            int width = Math.max(icon.getIntrinsicWidth(), 1);
            int height = Math.max(icon.getIntrinsicHeight(), 1);
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
                    android.graphics.Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            icon.setBounds(0, 0, width, height);
            icon.draw(canvas);
            file.getParentFile().mkdirs();
            java.io.FileOutputStream out = new java.io.FileOutputStream(file);
            try {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the folder src, with all it holds, into the folder dstDir (as dstDir/<its name>);
     * false when a file could not be copied.
     */
    public static boolean copyDirectory(String src, String dstDir) {
        File source = new File(src);
        File target = new File(dstDir, source.getName());
        target.mkdirs();
        boolean copied = true;
        File[] files = source.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                copied &= copyDirectory(files[i].getPath(), target.getPath());
            } else {
                copied &= copyFile(files[i].getPath(), new File(target, files[i].getName()).getPath());
            }
        }
        return copied;
    }

    /** The folder the last unzipMpk or unzipDpk unpacked its game into; "" when there was none. */
    public static String lastUnzipDir = "";

    /** Unpacks a .mpk game package (the game's folder: its APK and its Android/data and obb). */
    public static boolean unzipMpk(File file, String dir) {
        return unzip(file, dir);
    }

    /** Unpacks a .dpk game package (the game's folder with its APK). */
    public static boolean unzipDpk(File file, String dir) {
        return unzip(file, dir);
    }

    /**
     * Unpacks the archive into dir; lastUnzipDir becomes its top folder there. AppConfig.unzipState
     * is 1 while it runs.
     */
    static boolean unzip(File file, String dir) {
        com.game.motionelf.config.AppConfig.unzipState = 1;
        lastUnzipDir = "";
        java.util.zip.ZipInputStream in = null;
        try {
            File root = new File(dir);
            root.mkdirs();
            String rootPath = root.getCanonicalPath() + File.separator;
            in = new java.util.zip.ZipInputStream(new java.io.FileInputStream(file));
            byte[] buffer = new byte[8192];
            java.util.zip.ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(root, entry.getName());
                if (!target.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                String name = entry.getName();
                int slash = name.indexOf('/');
                if (lastUnzipDir.equals("") && slash > 0) {
                    lastUnzipDir = new File(root, name.substring(0, slash)).getPath();
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    target.getParentFile().mkdirs();
                    java.io.FileOutputStream out = new java.io.FileOutputStream(target);
                    try {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                }
            }
            return true;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
            com.game.motionelf.config.AppConfig.unzipState = 0;
        }
    }
}
