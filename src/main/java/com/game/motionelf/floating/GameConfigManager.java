/*
 * Finds where a game's key-mapping config comes from and fetches it when needed. findConfig first
 * checks the external cfg directory and then matches the package against gameList. A match either
 * uses a file already downloaded into FloatingConfig.lastMessage, starts a background download
 * from the entry's cfgUrl, or, if there is no URL yet, asks the server for the config. That server
 * response fills in cfgUrl and path and sends message 6 to the window. gameList comes from a JSON
 * response and is saved to and restored from the "GameList" preferences. initDirs must run first,
 * because it sets the download directory.
 */
package com.game.motionelf.floating;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.base.util.Constants;

public class GameConfigManager{

	/**
	 * Shared list of PendingCfg entries matched by package prefix. Readers copy it before
	 * iterating, and parseGameListResponse replaces its contents.
	 */
	public static ArrayList gameList = new ArrayList();
	public static ArrayList pendingGames = new ArrayList();
	/**
	 * Entry whose config request was sent most recently. onGameCfgResponse applies a response only
	 * when the response's pkgname equals this entry's label.
	 */
	public static PendingCfg currentGame = null;

	/**
	 * Returns a LoadResult whose pending flag is true when a local file exists or the matched
	 * entry was already enabled; the first match wins. On the first lookup of a listed game,
	 * enabled is switched on and pending stays false. For example, pkgName "com.a.b.hd" matches
	 * label "com.a.b" through the dot-prefix rule, and the file sought is "com.a.b.hd.x9.cfg".
	 */
	public static LoadResult findConfig(String pkgName, Context context)
	{
		LoadResult result=new LoadResult();
		if (pkgName == null || pkgName.equals("")) {
			result.file = null;
			result.pending = false;

			return result;
		}
		result.file = getLocalConfigFile(pkgName, ConfigSource.LOCAL);
		result.pending=false;
		if (result.file == null) {
			ArrayList list = new ArrayList();
			// Iterates over a snapshot of gameList rather than the shared list itself.
			list.addAll(gameList);

			for (int i = 0; i < list.size(); i++) {
				PendingCfg cfg = (PendingCfg) list.get(i);
				if ((cfg != null)
						&& ((pkgName.startsWith(cfg.label + ".")) || (pkgName
								.equals(cfg.label)))) {
					if (cfg.enabled) {
						result.pending = true;
					}
					else{
						cfg.enabled=true;
					}

					result.file=resolveConfigFile(cfg, cfg.cfgUrl,	(pkgName + ".x9.cfg"), context);
					break;
				}
			}
		}
		else {
			result.pending = true;
		}
		return result;
	}

	/**
	 * Returns the file only if it already exists in the download directory. Otherwise it returns
	 * null and, as a side effect, requests the config from the server (null URL and status -1),
	 * starts a download (non-empty URL), or does nothing (empty URL). A caller therefore gets null
	 * on the first call and can find the file on a later one.
	 */
	public static File resolveConfigFile(PendingCfg cfg, String cfgUrl, String filename, Context context)
	{
		File file = new File(FloatingConfig.lastMessage, filename);

		if (!file.exists()) {
			if (cfgUrl == null) {
				file = null;
				// Only status -1 triggers a request, and requestGameCfg sets status to 0, so later
				// lookups do not send the request again.
				if (cfg.status == -1)
					requestGameCfg(cfg);
			}
			else if ((cfgUrl != null) && (!cfgUrl.equals(""))) {
				file = null;
				downloadFileAsync(context, cfgUrl, FloatingConfig.lastMessage,
						filename);
			}
			else {
				file = null;
			}
		}
		return file;
	}

	/**
	 * Only ConfigSource.LOCAL looks in the external cfg directory; any other source returns null.
	 */
	public static File getLocalConfigFile(String pkgName, int source)
	{
		File file = null;
		try
		{
			String localCfgDir = String.valueOf(Environment.getExternalStorageDirectory())
					+ "/Android/data/com.android.motionelf" + "/cfg/";
			if (source == ConfigSource.LOCAL) {
				file = new File(localCfgDir + pkgName + ".x9.cfg");

				boolean flag = file.exists();
				if (!flag)
					file = null;
			} else {
				file = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	/**
	 * Turns a JSON array of strings into PendingCfg entries that have only their label set. If the
	 * JSON is malformed, it logs the error and returns the entries parsed before it, which may be
	 * none.
	 */
	public static ArrayList parseGameList(String jsonStr)
	{
		ArrayList pendingCfgs = new ArrayList();
		try
		{
			JSONArray array = new JSONArray(jsonStr);

			for (int i = 0; i < array.length(); i++) {
				String label = array.getString(i);
				PendingCfg cfg = new PendingCfg();
				cfg.label = label;
				pendingCfgs.add(cfg);
			}
		} catch (JSONException ex) {
			Log.e("AppManager.analyzeGameList", ex.toString());
		}
		return pendingCfgs;
	}

	/**
	 * Creates the internal cfg directory, the external app data directory and its cfg
	 * subdirectory. A failure to create any of them is only logged.
	 */
	public static void initDirs(Context context)
	{
		// resolveConfigFile and findConfig use this as the download directory, so it must be set
		// before they run.
		FloatingConfig.lastMessage = context.getFilesDir().getAbsolutePath() + "/cfg/";
		File mWorkingPath = new File(FloatingConfig.lastMessage);

		if (!mWorkingPath.exists()) {
			Log.i("InitDir: ", "create dir:" + mWorkingPath);

			if (!mWorkingPath.mkdirs()){
				Log.e("InitDir: ", "mWorkingPath.mkdirs");
			}
		}
		String tmp = String.valueOf(Environment.getExternalStorageDirectory()) + "/Android/data/com.android.motionelf";
		mWorkingPath = new File(tmp);

		if (!mWorkingPath.exists()) {
			Log.i("InitDir: ", "create dir:" + mWorkingPath);

			if (!mWorkingPath.mkdirs()){
				Log.e("InitDir: ", "mWorkingPath.mkdirs");
			}
		}
		tmp = String.valueOf(Environment.getExternalStorageDirectory()) + "/Android/data/com.android.motionelf" + "/cfg/";
		mWorkingPath = new File(tmp);

		if (!mWorkingPath.exists()) {
			Log.i("InitDir: ", "create dir:" + mWorkingPath);
			if (!mWorkingPath.mkdirs())
				Log.e("InitDir: ", "mWorkingPath.mkdirs");
		}
	}

	/**
	 * Starts a new thread running a CfgRetryTask on each call, so the caller returns immediately.
	 */
	public static void downloadFileAsync(Context context, String url, String path, String filename)
	{
		CfgRetryTask task = new CfgRetryTask(url, path, filename);

		new Thread(task).start();
	}

	/**
	 * Saves gameList in the shape parseGameListResponse accepts: err 0, action get_all_pkgnames
	 * and a games array. When reading it back, getString on that array yields its JSON text, which
	 * parseGameList parses again.
	 */
	public static void saveGameList(Context context, JSONObject jsonObject)
	{
		ArrayList list = new ArrayList();
		list.addAll(gameList);
		JSONObject object = new JSONObject();

		try {
			object.put("err", 0).put("action", "get_all_pkgnames");
			JSONArray games = new JSONArray();

			for (PendingCfg cfg : (ArrayList<PendingCfg>) list) {
				games.put(cfg.label);
			}
			object.put("games", games);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SharedPreferences.Editor editor = context.getSharedPreferences("GameList", 0).edit();

		editor.putString("AllGamePkg", object.toString());
		editor.commit();
	}

	/**
	 * Does nothing when no FloatingWindow exists, because the window's RequestQueue sends the
	 * request. Sends a GET (method 0) whose query is the URL-encoded JSON object {pkgname: label},
	 * and CfgLoadListener and CfgErrorListener receive the outcome.
	 */
	public static void requestGameCfg(PendingCfg cfg)
	{
		if ((FloatingWindow.instance == null) || (cfg == null)) {
			return;
		}
		currentGame = cfg;
		// Setting status to 0 stops resolveConfigFile from sending the request again.
		currentGame.status = 0;
		JSONObject object = new JSONObject();

		try {
			object.put("pkgname", currentGame.label);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = Constants.getGameCfgUrl() + URLEncoder.encode(object.toString());
		RequestQueue queue = FloatingWindow.instance.getRequestQueue();

		JsonObjectRequest request = new JsonObjectRequest(0,url,(JSONObject) null, new CfgLoadListener(), new CfgErrorListener());

		queue.add(request);
	}

	/**
	 * Accepts a response only when err is 0, action is get_game_cfg and pkgname equals
	 * currentGame's label. It then stores cfg.x9 as the download URL and cfg.m3 as path, and posts
	 * message 6 to the window's stateHandler. A missing key aborts the remaining steps, and the
	 * exception is only printed.
	 */
	public static void onGameCfgResponse(JSONObject response)
	{
		if (currentGame != null) {
			try {
				if (response.getInt("err") == 0) {
					String action = response.getString("action");
					if (action.equals("get_game_cfg")) {
						String pkgname = response.getString("pkgname");
						if (currentGame.label.equals(pkgname)) {
							JSONObject cfg = response
									.getJSONObject("cfg");
							currentGame.cfgUrl = cfg.getString("x9");
							currentGame.path = cfg.getString("m3");
							if (FloatingWindow.instance != null)
								FloatingWindow.instance.stateHandler.sendEmptyMessage(6);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Downloads strUrl into path/filename and returns true if the target already exists or the
	 * download succeeds. Success needs HTTP 200, a positive Content-Length and exactly that many
	 * bytes read. For example, a 5000-byte body with Content-Length 5000 is kept, while a response
	 * with length -1 is discarded. When the window exists, any exception is reported through
	 * UserBehaviorReporter.
	 */
	public static boolean downloadFile(String strUrl, String path, String filename)
	{
		boolean isSuccess = false;
		if ((filename.equals("")) || (strUrl.equals("")))
			return isSuccess;

		File mWorkingPath = new File(path);
		if (!mWorkingPath.exists()) {
			mWorkingPath.mkdirs();
		}
		File targetFile = new File(path, filename);
		if (targetFile.exists()) {
			return true;
		}
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		InputStreamReader reader = null;

		// download into a temporary file and rename it once it is complete
		File tmpFile = new File(path, filename + ".tmp");
		if (!tmpFile.exists()) {
			try {
				tmpFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			URL url = new URL(strUrl);
			conn = (HttpURLConnection) url.openConnection();
			// Requesting identity encoding keeps Content-Length equal to the number of bytes read,
			// which the length comparison relies on.
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setConnectTimeout(10000);
			conn.setRequestMethod("GET");
			int length = conn.getContentLength();
			is = conn.getInputStream();
			int requestCode = conn.getResponseCode();
			if ((is != null) && (length > 0)&&(requestCode==HttpURLConnection.HTTP_OK)) {
				fos = new FileOutputStream(tmpFile);
				byte[] buf = new byte[4096];
				int total = 0;
				int count = 0;
				while ((count = is.read(buf)) > 0) {
					fos.write(buf, 0, count);
					total += count;
				}
				isSuccess = length == total ? true
						: false;
			}
		} catch (Exception downloadException) {
			if(FloatingWindow.instance!=null){
				UserBehaviorReporter.getInstance().reportUrlError(FloatingWindow.instance.getRequestQueue(),
						downloadException.toString(), strUrl);
			}
			Log.e("ConfigUpdate_downloadFile", downloadException.toString());
			isSuccess = false;
		}
		finally {
			// The temp file stream is flushed and closed before the rename below.
			if (fos != null)
				try {
					fos.flush();
					fos.close();
				} catch (Exception e) {
				}
			if (conn != null)
				try {
					conn.disconnect();
				} catch (Exception e) {
				}
			if (reader != null)
				try {
					reader.close();
				} catch (Exception e) {
				}
			if (is != null)
				try {
					is.close();
				} catch (Exception e) {
				}
		}
		// The target name appears only through this rename after a complete download; a failed or
		// short download deletes the temp file.
		if (isSuccess) {
			tmpFile.renameTo(targetFile);
			return true;
		}
		tmpFile.delete();
		return false;
	}

	/**
	 * Maps a package name to the label of the first gameList entry it matches, either exactly or
	 * as the label plus a dot. Returns the input unchanged when nothing matches.
	 */
	public static String matchGamePkg(String pkgname)
	{
		ArrayList list = new ArrayList();
		list.addAll(gameList);
		for (int i = 0; i < list.size(); i++) {
			PendingCfg cfg = (PendingCfg) list.get(i);
			if ((cfg != null)
					&& ((pkgname.startsWith(cfg.label + ".")) || (pkgname
							.equals(cfg.label)))) {
				pkgname = cfg.label;
				break;
			}
		}
		return pkgname;
	}

	/**
	 * Restores gameList from the JSON that saveGameList stored; if nothing is stored, it does
	 * nothing.
	 */
	public static void loadSavedGameList(Context context)
	{
		SharedPreferences sharedPreferences = context.getSharedPreferences("GameList", 0);
		try
		{
			String allGamePkg = sharedPreferences.getString("AllGamePkg", "");
			if (!allGamePkg.equals("")) {
				parseGameListResponse(context, new JSONObject(allGamePkg));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true for any response with err 0, but replaces gameList only when action is
	 * get_all_pkgnames, clearing it first. A nonzero err is logged and returns false, and so does
	 * a JSON error.
	 */
	public static boolean parseGameListResponse(Context context, JSONObject jsonObject)
	{
		boolean result=false;
		try {
			int err = jsonObject.getInt("err");
			if (err == 0) {
				String action = jsonObject.getString("action");
				if (action.equals("get_all_pkgnames")) {


					String temp = jsonObject.getString("games");

					gameList.clear();
					gameList.addAll(parseGameList(temp));
				}
				result=true;
				return result;
			}
			Log.e("ACTION_GET_ALL_GAMES_ERROR", String.valueOf(err));
		} catch (JSONException e) {
			Log.e(".callDownloadGameList", e.toString());
		}


		return result;
	}
	/**
	 * Copies the bundled asset cfg/test_keymapping.cfg into the external cfg directory as
	 * test_keymapping.x9.cfg if it is not there yet, so lookups by the name test_keymapping find
	 * it. Returns the file, or null if copying threw.
	 */
	public static File copyTestConfig(Context context) {
		String path = Environment.getExternalStorageDirectory()
				+ "/Android/data/com.android.motionelf/cfg/";
		File fileDir = new File(path);
		if (!fileDir.exists())
			fileDir.mkdirs();
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.android.motionelf/cfg/test_keymapping.x9.cfg");
		if (!file.exists()) {
			try {
				InputStream is = context.getAssets().open("cfg/test_keymapping.cfg");
				OutputStream os = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) > 0) {
					os.write(buf, 0, len);
				}
				is.close();
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
				file = null;
			}

		}
		return file;
	}
	/**
	 * Uses the same matching rule as matchGamePkg but returns only whether any entry matched.
	 */
	public static boolean isGameMatched(String pkgname)
	{
		boolean result=false;
		ArrayList list = new ArrayList();
		list.addAll(gameList);
		for (int i = 0; i < list.size(); i++) {
			PendingCfg cfg = (PendingCfg) list.get(i);
			if ((cfg != null)
					&& ((pkgname.startsWith(cfg.label + ".")) || (pkgname
							.equals(cfg.label)))) {
				result=true;
				break;
			}
		}

		return result;
	}

}
