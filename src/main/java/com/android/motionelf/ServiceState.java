package com.android.motionelf;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Pattern;

/**
 * Global mutable state shared across the app; none of it is synchronized.
 */
public class ServiceState {

	public static boolean started = false;
	public static boolean active = false;
	public static boolean paused = false;
	public static boolean debugMode = false;
	public static String gamePackage = "com.game.motionelf";
	public static String mappingName = "test_keymapping";
	public static String currentApp = "";
	public static String lastApp = "";
	public static int mode = 0;
	public static int maxSlots = 8;
	public static int axisRange = 128;
	public static int bufferSize = 32;
	public static int timeout = 20;
	public static int dataMode = -1;
	public static int mouseMode = 0;
	public static int flags = 0;
	public static int otgState = 0;
	public static boolean ready = false;
	public static boolean running = false;
	public static boolean locked = false;
	public static int screenWidth = 1280;
	public static int screenHeight = 720;
	public static float scaleX = 1.0F;
	public static float dpi = 160.0F;
	public static float scaleY = 1.0F;
	public static float zoom = 1.0F;
	public static String lastForegroundPackage = "";

	public static void broadcastState() {

		Log.d("sender", "Broadcasting message=" + DeviceState.driver);
		Intent intent = new Intent("tormeren_gamepad_service_event");
		intent.putExtra("action", "all");
		intent.putExtra("driver", DeviceState.driver);
		intent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
		// The root flag is inverted: 1 means root is off and -1 means on.
		intent.putExtra("root", !DeviceState.rootEnabled ? 1 : -1);
		intent.putExtra("x9ty", DeviceState.x9Type);
		intent.putExtra("x9et", DeviceState.x9ExtType);
		intent.putExtra("x9etcm", DeviceState.x9ConfigMode);
		intent.putExtra("otg", otgState);
		intent.putExtra("dataon", dataMode);
		if (FloatingWindow.instance != null) {
			FloatingWindow.instance.sendBroadcast(intent);
		}
	}

	/**
	 * When forceUpdate is false, only the first change from a driver value of zero or less is
	 * broadcast; later changes are stored silently.
	 */
	public static void setDriver(int driverValue, boolean forceUpdate) {
		if (driverValue <= 0) {
			DeviceState.x9Enabled = false;
		}
		if (forceUpdate) {
			DeviceState.driver = driverValue;
			broadcastAction("driver");
		} else if (DeviceState.driver <= 0) {
			DeviceState.driver = driverValue;
			broadcastAction("driver");
		} else {
			DeviceState.driver = driverValue;
		}
	}

	public static void startMapping(Context context) {
		// Does nothing if mapping is already on, so repeated calls send no duplicate messages.
		if (!DeviceState.x9Enabled) {
			DeviceState.x9Enabled = true;
			if (FloatingWindow.instance != null) {
				// Message 1 is for x9Type other than 1; messages 2 and 3 depend on x9ExtType; any
				// other ext type sends no layout message.
				if (DeviceState.x9Type == 1) {
					if (DeviceState.x9ExtType == 0) {
						FloatingWindow.instance.mainHandler.sendEmptyMessage(2);
					} else if (DeviceState.x9ExtType == 1) {
						FloatingWindow.instance.mainHandler.sendEmptyMessage(3);
					}
				} else {
					FloatingWindow.instance.mainHandler.sendEmptyMessage(1);
				}
				FloatingWindow.instance.startDriverService();
				FloatingWindow.instance.bleHandler.sendEmptyMessage(2);
				broadcastAction("x9");
			}
		}
	}

	public static void broadcastAction(String action) {
		if (FloatingWindow.instance != null) {
			Log.d("sender", "Broadcasting message:engine_version=" + DeviceState.driver);
			Intent intent = new Intent("tormeren_gamepad_service_event");
			intent.putExtra("action", action);
			intent.putExtra("driver", DeviceState.driver);
			intent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
			intent.putExtra("root", !DeviceState.rootEnabled ? 1 : -1);
			intent.putExtra("x9ty", DeviceState.x9Type);
			intent.putExtra("x9et", DeviceState.x9ExtType);
			intent.putExtra("x9etcm", DeviceState.x9ConfigMode);
			intent.putExtra("otg", otgState);
			intent.putExtra("dataon", dataMode);
			FloatingWindow.instance.sendBroadcast(intent);
		}
	}

	/**
	 * Only true is ever stored, so this can turn active on but never off.
	 */
	public static void setActive(boolean activeState) {
		if (activeState) {
			active = true;
		} else if (!active) {
			active = false;
		}
	}

	public static void broadcastFloatingState() {
		Log.d("sender", "Broadcasting message=" + DeviceState.driver);
		Intent intent = new Intent("tormeren_floating_server_event");
		intent.putExtra("action", "all");
		intent.putExtra("driver", DeviceState.driver);
		intent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
		intent.putExtra("root", !DeviceState.rootEnabled ? 1 : -1);
		intent.putExtra("x9ty", DeviceState.x9Type);
		intent.putExtra("x9et", DeviceState.x9ExtType);
		intent.putExtra("x9etcm", DeviceState.x9ConfigMode);
		intent.putExtra("otg", otgState);
		intent.putExtra("dataon", dataMode);
		if (FloatingWindow.instance != null) {
			FloatingWindow.instance.sendBroadcast(intent);
		}
	}

	public static void startFloating(Context context) {
		if (!DeviceState.x9Enabled) {
			DeviceState.x9Enabled = true;
			if (FloatingWindow.instance != null) {
				if (DeviceState.x9Type == 1) {
					if (DeviceState.x9ExtType == 0) {
						FloatingWindow.instance.mainHandler.sendEmptyMessage(2);
					} else if (DeviceState.x9ExtType == 1) {
						FloatingWindow.instance.mainHandler.sendEmptyMessage(3);
					}
				} else {
					FloatingWindow.instance.mainHandler.sendEmptyMessage(1);
				}
				FloatingWindow.instance.startDriverService();
				broadcastAction("x9");
			}
		}
	}

	public static boolean isNumeric(String str) {
		// The pattern matches an empty string too, so "" counts as numeric; a null str throws.
		return Pattern.compile("[0-9]*").matcher(str).matches();
	}

	public static void setRootMode(boolean enabled) {
		// The refresh runs only when root goes from off to on; the value is assigned in every
		// case.
		if ((!DeviceState.rootEnabled) && (enabled)) {
			DeviceState.rootEnabled = true;
			if (FloatingWindow.instance != null) {
				if (FloatingWindow.instance.shellBridge != null) {
					FloatingWindow.instance.shellBridge.requestRefresh();
				} else {
					FloatingWindow.instance.stateHandler.sendEmptyMessage(0);
				}
			}
		}
		DeviceState.rootEnabled = enabled;
	}

	/**
	 * Unlike stopFloating, this also sends message 2 to bleHandler.
	 */
	public static void stopMapping(Context context) {
		if (DeviceState.x9Enabled) {
			DeviceState.x9Enabled = false;
			if (FloatingWindow.instance != null) {
				FloatingWindow.instance.mainHandler.sendEmptyMessage(0);
				FloatingWindow.instance.bleHandler.sendEmptyMessage(2);
				FloatingWindow.instance.stopTesting();
				broadcastAction("x9");
			}
		}
	}

	public static boolean isRoot() {
		return DeviceState.rootEnabled;
	}

	public static void stopFloating(Context context) {
		if (DeviceState.x9Enabled) {
			DeviceState.x9Enabled = false;
			if (FloatingWindow.instance != null) {
				FloatingWindow.instance.mainHandler.sendEmptyMessage(0);
				FloatingWindow.instance.stopTesting();
				broadcastAction("x9");
			}
		}
	}

	public static boolean isActive() {
		return DeviceState.x9Enabled;
	}

	public static String getForegroundProcessName(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager packageManager = context.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Importance 100 is IMPORTANCE_FOREGROUND; processes whose name contains "service" are
			// skipped.
			if (process.importance == 100) {
				if (process.processName.contains("service")) {
					continue;
				}
				try {
					// Skip system applications.
					ApplicationInfo appInfo = packageManager.getApplicationInfo(process.processName, 0);
					// Flag bit 1 is ApplicationInfo.FLAG_SYSTEM.
					if ((appInfo.flags & 1) == 0) {
						return process.processName;
					}
				} catch (PackageManager.NameNotFoundException e) {
					continue;
				}
			}
		}
		// With only a few visible processes, fall back to usage statistics.
		return processes.size() <= 2 ? getRecentUsagePackage(context) : null;
	}

	public static boolean isX86Device() {
		try {
			Process process = Runtime.getRuntime().exec("cat /system/build.prop");
			InputStream inputStream = process.getInputStream();
			InputStreamReader reader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(reader);
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				if ((line.contains("cpu.abi")) && (line.contains("x86"))) {
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getRecentUsagePackage(Context context) {
		String packageName;
		try {
			UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
			long currentTime = System.currentTimeMillis();
			// Only usage within the last 10 seconds is queried; interval 0 is INTERVAL_DAILY.
			List<UsageStats> usageStats = usageStatsManager.queryUsageStats(0, currentTime - 10000L, currentTime);
			PackageManager packageManager = context.getPackageManager();
			if ((usageStats != null) && (usageStats.size() > 0)) {
				SortedMap<Long, UsageStats> sortedMap = new TreeMap<>();
				for (UsageStats stats : usageStats) {
					// Entries with the same last-used time overwrite each other; the newest key
					// wins below.
					sortedMap.put(stats.getLastTimeUsed(), stats);
				}
				if ((sortedMap != null) && (!sortedMap.isEmpty())) {
					packageName = sortedMap.get(sortedMap.lastKey()).getPackageName();
					try {
						ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
						if ((appInfo.flags & 1) == 0) {
							lastForegroundPackage = packageName;
							return packageName;
						}
						// A system app in the foreground clears the cached package rather than
						// keeping an older one.
						lastForegroundPackage = "";
						return lastForegroundPackage;
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any failure, the last known package is returned, possibly "".
		return lastForegroundPackage;
	}

	public static String getCurrentPackage(Context context) {
		// Before API 21 only the running-task query is used; from 21 it is the fallback when the
		// process lookup returns null or "".
		if (Build.VERSION.SDK_INT >= 21) {
			String packageName = getForegroundProcessName(context);
			if ((packageName == null) || (packageName.equals(""))) {
				packageName = getRunningTaskPackage(context);
			}
			return packageName;
		}
		return getRunningTaskPackage(context);
	}

	public static String getRunningTaskPackage(Context context) {
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager)
				context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
		if (tasks.size() > 0) {
			ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
			ComponentName component = taskInfo.topActivity;
			// topActivity may be null, which would throw here.
			return component.getPackageName();
		}
		return "";
	}
}
