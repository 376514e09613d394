package com.android.motionelf;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * Keeps ServiceState.currentApp on the app in the foreground, checked once a second, and pokes the
 * engine service so it loads that app's mapping. While the key-mapping test runs, the test's
 * mapping stands in for the foreground app.
 */
public class MainService extends Service {
	static boolean testMapping = false;
	Handler handler = new Handler();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.handler.post(new FlagSetTask(this));
		if (!ServiceState.running) {
			ServiceState.running = true;
			new Thread(new AppPollRunnable(this)).start();
		}
	}

	@Override
	public void onDestroy() {
		ServiceState.running = false;
		super.onDestroy();
	}

	/**
	 * The foreground package, or "" when none can be told.
	 */
	final String findCurrentApp() {
		if (testMapping) {
			return ServiceState.mappingName;
		}
		String packageName = ServiceState.getCurrentPackage(this);
		return packageName == null ? "" : packageName;
	}
}
