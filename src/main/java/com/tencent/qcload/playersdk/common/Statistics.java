/*
 * Builds event reports and sends each one as an HTTP GET through HttpGetTask, using one lazily
 * created shared instance. sendReport does nothing until init has supplied a non-zero uin and a
 * context, and setEnabled can switch sending off. Each report packs fixed fields, the caller's
 * name and type, the device model and a random hex seed into one bracketed string appended to the
 * request URL. It is sent only while a network connection is active.
 */
package com.tencent.qcload.playersdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Random;

public class Statistics {

	/**
	 * Upper-case hex digits indexed by nibble value, used by toHex.
	 */
	protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	private static Statistics instance;

	private Context context;
	private long uin = 0L;
	private String guid;
	private boolean enabled = true;

	private final String version = "1.4";
	private final String appId = "YOUR_APP_ID";

	private final int reportType = 0;

	private int platform = 0;

	private Statistics () {}

	public static Statistics getInstance() {
		if(instance == null) {
			instance = new Statistics();
		}
		return instance;
	}

	/**
	 * Returns the text between index 1 and the first '.', so "xplay.start" gives "play". A name
	 * with no dot makes indexOf return -1 and substring throw, which sendReport catches and logs.
	 */
	private String extractName(String name) {
		int start = 1;
		int end = name.indexOf('.');
		return name.substring(start, end);
	}

	private String toHex(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xFF turns a negative byte into 0..255; byte -1 becomes 255 and is
			// written as "FF".
			int v = data[i] & 0xFF;
			out[i * 2] = HEX_DIGITS[v >>> 4];
			out[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
		}
		return new String(out);
	}

	public void init(Context context, long uin, String guid) {
		this.context = context;
		this.uin = uin;
		this.guid = guid;
	}

	/**
	 * Does nothing until init has set both uin and context. Every failure is logged and swallowed,
	 * so callers never see an exception.
	 */
	public void sendReport(String name, int type) {
		if(uin == 0L || context == null) {
			Log.e("StatisticsUtil", "StatisticsUtil doesn't init");
			return;
		}
		if (enabled) {
			//Record event info and send them with http
			try {
				Random rand = new Random();
				String seedSrc = "" + uin + Calendar.getInstance().getTimeInMillis() + rand.nextInt(100000);
				MessageDigest md = MessageDigest.getInstance("MD5");
				String seed = toHex(md.digest(seedSrc.getBytes("UTF-8")));

				String data = "['" + appId + "'," + "'2;" + uin + ";" + guid + ";" + extractName(name) + ";" + seed + ";" + Build.MODEL + ";" + platform + ";" + version + ";" + reportType + ";;" + type + ";" + name + ";0']";

				ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					new HttpGetTask(this).execute("http://stats.example/dataimport/ImportService?m=dataImport&p=" + data);
				} else {
					Log.d("StatisticsUtil", "No network connection available.");
				}
			} catch (Exception e) {
				Log.d("StatisticsUtil", "network access denied.");
			}
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
