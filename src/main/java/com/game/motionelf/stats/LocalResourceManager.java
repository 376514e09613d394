/*
 * Keeps one shared model of local state: storage volumes, downloaded package files, installed
 * games, download tasks, collections and settings, and drives downloads, unzipping, installs and
 * launches from it. getInstance builds it once and, when the main activity exists, creates working
 * folders and loads saved tasks, collections and settings through that activity.
 * loadDefaultStorage discovers volumes, then refreshStorageState rescans files and games. Each
 * scan replaces its list and calls the activity's handleResponse only when a CRC32 of that list's
 * key string has changed. Install paths are remembered in pendingInstalls so that
 * deleteInstallPackage can remove them later.
 */
package com.game.motionelf.stats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.android.motionelf.ServiceState;
import com.velverex.AppSettings;
import com.velverex.DeviceState;
import com.base.util.StringUtils;
import com.tormeren.net.callbacks.FileUtils;
import com.tormeren.video.model.ApkItem;
import com.tormeren.video.model.StorageInfo;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.downloader.DownloadTask;
import com.game.motionelf.model.CollectionItem;
import com.game.motionelf.model.CollectionResponse;
import com.game.motionelf.model.DialogRequest;
import com.game.motionelf.model.DownloadParams;
import com.game.motionelf.model.GameInfo;
import com.game.motionelf.model.GameStatus;
import com.game.motionelf.model.InstallDialogRequest;
import com.game.motionelf.model.StorageSettings;
import com.game.motionelf.model.ThirdPartyApp;
import com.game.motionelf.report.EventReporter;
import com.game.motionelf.response.AppDataCache;
import com.game.motionelf.service.DownloadService;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalResourceManager {
	
	/**
	 * Package files (.apk, .mpk, .dpk) found on every storage volume, as ApkItem objects;
	 * refreshLocalFiles replaces it and deleteLocalGame removes from it while holding its lock.
	 */
	public ArrayList localFiles;
	/**
	 * CollectionItem list, newest first (addCollection inserts at index 0); it is serialized by
	 * saveCollections and restored by loadCollections.
	 */
	private ArrayList collections;
	/**
	 * DownloadTask list; add, cancel, pause, resume and the auto-cancel path lock on this list
	 * object before changing it.
	 */
	private ArrayList downloadTasks;
	/**
	 * Installed packages that match the third-party list or a displayable recommended app, rebuilt
	 * by refreshLocalGames; hasLocalGame and loadSelectableApps use it to exclude those packages.
	 */
	public ArrayList localGames;
	/**
	 * Launcher entries for the package names in cfgNames, rebuilt by loadCfgApps.
	 */
	public ArrayList cfgApps;
	/**
	 * Launcher apps the user may still pick: everything except cfg packages, local games and this
	 * app's own two package names.
	 */
	public ArrayList selectableApps;
	/**
	 * Package names taken from the .x9.cfg file names, filled by scanCfgFiles with no duplicates.
	 */
	private ArrayList cfgNames;
	/**
	 * StorageInfo volumes in discovery order; index 0 is the private files dir, 1 is external
	 * storage, 2 is an SD mount, 3 is a USB mount, and mode 1 marks the selected download target.
	 */
	public ArrayList storageVolumes;
	public StorageSettings settings;
	/**
	 * Loading flags: 1 while a scan is pending or running, and 0 after loadDefaultStorage,
	 * refreshLocalFiles or refreshLocalGames has finished.
	 */
	public int storageLoading;
	public int filesLoading;
	public int gamesLoading;
	/**
	 * CRC32 of the last GameStatus JSON returned by buildGameStatus; resetCrc sets it to 0 so the
	 * next status is always returned.
	 */
	public long gameStatusCrc;
	public long localDataCrc;
	/**
	 * CRC32 of buildLocalFilesKey after the last refreshLocalFiles; a different value triggers the
	 * storage response.
	 */
	public long localFilesCrc;
	/**
	 * CRC32 of buildLocalGamesKey after the last refreshLocalGames.
	 */
	public long localGamesCrc;
	/**
	 * storageCrc is computed by loadDefaultStorage, and lastStorageCrc is advanced only by
	 * refreshStorageState, so a gap between them means the volumes changed and have not been
	 * rescanned yet.
	 */
	public long storageCrc;
	public long lastStorageCrc;
	public long localFilesCrc2;
	public ActivityMotionelf activity;
	/**
	 * Cached result of the launcher-intent query, null until loadLauncherActivities runs; readers
	 * lock on the list itself.
	 */
	public List launcherActivities;
	/**
	 * Created lazily by getInstance and cleared by reset, so the next getInstance call builds and
	 * initialises a fresh manager.
	 */
	private static LocalResourceManager instance = null;
	/**
	 * Maps game id to name, so each id is reported at most once per manager instance for detail
	 * views and download starts.
	 */
	private HashMap detailLogged;
	private HashMap downloadLogged;
	private String currentPage;

	/**
	 * Last JSON handed to the main handler; a save is skipped when the new JSON is identical.
	 * Because these start empty, even an empty list ("[]") is sent on the first save.
	 */
	private String savedCollectionsJson;
	private String savedTasksJson;
	
	/**
	 * KeyValue entries holding an install package path as key and a package or folder name as
	 * value; deleteInstallPackage looks them up by value.
	 */
	private ArrayList pendingInstalls;
	
	/**
	 * Starts with every loading flag at 1 and every CRC at 0, so the first completed scan always
	 * counts as a change. settings stays null until loadSettings runs.
	 */
	public LocalResourceManager()
	{
		collections = new ArrayList();
		downloadTasks = new ArrayList();
		localGames = new ArrayList();

		storageVolumes = new ArrayList();

		localFiles = new ArrayList();
		settings = null;
		storageLoading = 1;
		gameStatusCrc = 0;
		localDataCrc = 0;
		storageCrc = 0;
		lastStorageCrc = 0;
		localFilesCrc2 = 0;
		localFilesCrc = 0;
		localGamesCrc = 0;
		gamesLoading = 1;
		filesLoading = 1;
		detailLogged = new HashMap();
		downloadLogged = new HashMap();
		savedCollectionsJson = "";
		savedTasksJson = "";
		
		pendingInstalls = new ArrayList();
		currentPage = "";
		
		cfgApps = new ArrayList();
		cfgNames = new ArrayList();
		
		launcherActivities = null;
		selectableApps = new ArrayList();
	}
	
	/**
	 * Call order matters here: scanCfgFiles must run first, and launcherActivities must already be
	 * loaded. Otherwise buildLocalApp returns null for every name and cfgApps stays empty.
	 */
	public void loadCfgApps()
	{
		cfgApps.clear();
		scanCfgFiles();

		// Names with no launcher activity are dropped, so cfgApps can be shorter than cfgNames.
		for(String cfgName:(ArrayList<String>)cfgNames)
		{
			ApkItem item = buildLocalApp(cfgName);
			if(item!=null)
			{
				cfgApps.add(item);
			}
		}
	}

	/**
	 * Linear exact-match search; name must be non-null because equals is called on it.
	 */
	public boolean containsCfgName(String name)
	{
		for(String cfgName:(ArrayList<String>)cfgNames)
		{
			if(name.equals(cfgName))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Looks in the fixed folder under external storage, not in AppConfig.cfgDir. A missing folder
	 * or a failed listing leaves cfgNames empty.
	 */
	public void scanCfgFiles()
	{
		cfgNames.clear();

		String cfgPath = Environment.getExternalStorageDirectory() + "/Android/data/com.android.motionelf/cfg/";
				 
		File cfgDir = new File(cfgPath);
		if (cfgDir.exists()) {
			File[] files = cfgDir.listFiles();
			if (files == null) {
				return;
			}
			for (File file : files) {
				String fileName = file.getName();
				
				// each suffix is tried in turn until one yields a new package name
				int nStart = fileName.lastIndexOf(".0.x9.cfg");
				if (nStart > 0) {
					String cfgName = fileName.substring(0, nStart);
					if (!containsCfgName(cfgName) && !hasLocalGame(cfgName)) {
						cfgNames.add(cfgName);
						continue;
					}
				}
				
				nStart = fileName.lastIndexOf(".1.x9.cfg");
				if (nStart > 0) {
					String cfgName = fileName.substring(0, nStart);
					if (!containsCfgName(cfgName) && !hasLocalGame(cfgName)) {
						cfgNames.add(cfgName);
						continue;
					}
				}
				
				nStart = fileName.lastIndexOf(".2.x9.cfg");
				if (nStart > 0) {
					String cfgName = fileName.substring(0, nStart);
					if (!containsCfgName(cfgName) && !hasLocalGame(cfgName)) {
						cfgNames.add(cfgName);
						continue;
					}
				}
				
				// The plain suffix is tried last; a name is added only if it is not already listed
				// and not an installed local game.
				nStart = fileName.lastIndexOf(".x9.cfg");
				if (nStart > 0) {
					String cfgName = fileName.substring(0, nStart);
					if (!containsCfgName(cfgName) && !hasLocalGame(cfgName)) {
						cfgNames.add(cfgName);
					}
				}
			}
		}
	}
	
	/**
	 * Reads localGames through getInstance() rather than this, so on a replaced singleton it
	 * checks the current instance's list.
	 */
	public boolean hasLocalGame(String pkgName)
	{
		for(ApkItem item:(ArrayList<ApkItem>)LocalResourceManager.getInstance().localGames)
		{
			if(pkgName.equals(item.packName))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the first launcher entry whose package matches, with label, package and icon filled
	 * in. It returns null when the launcher list is not loaded or no entry matches. When the label
	 * is null, the activity class name is used.
	 */
	public ApkItem buildLocalApp(String pkgName)
	{
		if (launcherActivities != null)
		{
			ApkItem item = null;
			synchronized (launcherActivities)
			{
				PackageManager manager = activity.getPackageManager();
				for (int i = 0; i < launcherActivities.size(); i++)
				{
					ResolveInfo info = (ResolveInfo) launcherActivities.get(i);
					if(info.activityInfo.packageName.equals(pkgName))
					{
						item = new ApkItem();
						CharSequence csName = info.loadLabel(manager);
						if (csName == null)
						{
							csName = info.activityInfo.name;
						}
						item.name = csName.toString();
						item.packName = info.activityInfo.packageName;
						item.icon = info.activityInfo.loadIcon(manager);
						break;
					}
				}
			}
			return item;
		}
		else
		{
			return null;
		}
	}
	/**
	 * Queries the launcher activities only once; later calls reuse the cache until
	 * clearLauncherActivities drops it. Nothing happens while activity is null.
	 */
	public void loadLauncherActivities()
	{
		if (activity != null)
		{
			if (launcherActivities == null)
			{
				Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				launcherActivities = activity.getPackageManager().queryIntentActivities(mainIntent, 0);
			}
		}
	}

	/**
	 * Clears the list inside its own lock, so that a buildLocalApp or loadSelectableApps call
	 * already in progress finishes on a consistent list before the field is set to null.
	 */
	public void clearLauncherActivities()
	{
		if (launcherActivities != null)
		{
			synchronized (launcherActivities)
			{
				launcherActivities.clear();
				launcherActivities = null;
			}
		}
	}
	
	/**
	 * Requires the activity and a loaded launcher list; otherwise the previous selectableApps
	 * content is kept. Each entry is checked against cfgNames and localGames, so run scanCfgFiles
	 * and refreshLocalGames first for an accurate result.
	 */
	public void loadSelectableApps()
	{
		if (activity!=null&&launcherActivities!=null && selectableApps!=null)
		{
			PackageManager manager = activity.getPackageManager();
			if (manager != null)
			{
				synchronized(launcherActivities)
				{
					selectableApps.clear();
					for(int i=0;i<launcherActivities.size();i++)
					{
						ResolveInfo info = (ResolveInfo)launcherActivities.get(i);
						if (info != null && info.activityInfo!= null && info.activityInfo.packageName != null)
						{
							String name = info.activityInfo.packageName;
							if (!containsCfgName(name) && !hasLocalGame(name))
							{
								ApkItem item = new ApkItem();
								CharSequence csName = info.loadLabel(manager);
								if (csName == null)
								{
									csName = info.activityInfo.name;
								}
								if (csName != null)
								{
									item.name = csName.toString();
								}
								item.packName = name;
								item.icon = info.activityInfo.loadIcon(manager);
								// The app's own package names are never offered as selectable.
								if(!name.equals("com.launcher.motionelf")&&!name.equals("com.game.motionelf"))
								{
									if (selectableApps != null)
									{
										selectableApps.add(item);
									}
								}
									
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Looks up the volume by exact rootPath. The private dir (index 0) and external storage (1)
	 * count as usable, SD and USB mounts (2, 3) do not, and a path matching no volume counts as
	 * usable. Only usable paths are recorded in pendingInstalls.
	 */
	private boolean isUsableStorage(String pStorage)
	{
		for(int i = 0;i< storageVolumes.size();i++)
		{
			StorageInfo info = (StorageInfo)storageVolumes.get(i);
			if(info.rootPath.equals(pStorage))
			{
				if(info.index<2)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		return true;
	}
	/**
	 * Everything after obtaining the activity needs it, so when ActivityMotionelf has no instance
	 * yet, nothing is loaded and the singleton still stays cached with activity null.
	 */
	private void init()
	{
		activity = ActivityMotionelf.getInstance();
		if(activity!=null)
		{
			// Folders are created before the loads, so the AppConfig paths are set for any later
			// code.
			createDirectories();
			
			loadDownloadTasks();
			loadCollections();
			loadSettings();
		}
	}
	
	/**
	 * Lazy creation with no locking; init runs on the first call only, so state loaded there
	 * reflects whether the activity existed at that moment.
	 */
	public static LocalResourceManager getInstance()
	{
		if(instance == null)
		{
			instance = new LocalResourceManager();
			instance.init();
		}
		return instance;
	}
	
	/**
	 * Stores the page name and sends a navigation behavior event with it.
	 */
	public void recordPageStart(String pPage,String... values)
	{
		currentPage = pPage;
		StatsReporter.getInstance().reportBehavior("跳转", pPage);
		if(ServiceState.debugMode)
		{
			Log.e("onPageStart", currentPage);
		}
	}
	
	/**
	 * Adds one ApkItem per recognised package file to local and ignores other files. An .apk that
	 * cannot be parsed is deleted from disk. Installed packages get their live icon, and a
	 * recommended-app name replaces the file-derived name when one matches.
	 */
	public void scanFiles(File[] files,StorageInfo pStorage,ArrayList local)
	{	
		for(int i=0;i< files.length;i++)
		{
			if(files[i].getName().toLowerCase().endsWith(".apk"))
			{	
				String path = files[i].getPath();
				ApkItem item = FileUtils.parseApk(activity, path , pStorage.dirName);
				if(item!=null)
				{
					local.add(item);
					
					if(FileUtils.isInstalled(activity, item.packName))
					{
						item.installed = true;
						item.icon = getAppIcon(item.packName);
					}
					String name = getRecommendName(item.packName);
					if(!name.equals(""))
					{
						item.name = name;
					}
				}
				else//损坏的安装包
				{
					FileUtils.deleteFile(path);			
				}
			}
			else if(files[i].getName().toLowerCase().endsWith(".mpk"))
			{	
				String path = files[i].getPath();
				String name = files[i].getName();
				// The package name comes from the text after the last underscore of the file name
				// (see getPackageNameFromFile). The display name is the file name without
				// extension unless the recommended list knows the package.
				String packageName = getPackageNameFromFile(files[i].getName());
				int nIndex = name.toLowerCase().lastIndexOf(".mpk");
				if(nIndex>0)
				{
					name = name.substring(0, nIndex);
				}
				GameInfo info = this.findRecommendApp(packageName);
				if (info != null)
				{
					name = info.getName();
				}
				if(ServiceState.debugMode)
				{
					Log.e("mpkInfo", "name =" + name + ", packageName=" + packageName );
				}
				ApkItem item = new ApkItem(name,packageName,path,"",pStorage.dirName);
				if(FileUtils.isInstalled(activity, packageName))
				{
					item.installed = true;
					item.picUrl = "";
					item.icon = getAppIcon(packageName);
				}
				local.add(item);
			}
			else if(files[i].getName().toLowerCase().endsWith(".dpk"))
			{
				String path = files[i].getPath();
				String name = files[i].getName();
				// For .dpk the whole base file name is the package name, for example
				// "com.foo.bar.dpk" gives "com.foo.bar".
				String packageName = getDpkName(files[i].getName());
				int nIndex = name.toLowerCase().lastIndexOf(".dpk");
				if(nIndex>0)
				{
					name = name.substring(0, nIndex);
				}
				GameInfo info = this.findRecommendApp(packageName);
				if (info != null)
				{
					name = info.getName();
				}
				if(ServiceState.debugMode)
				{
					Log.e("mpkInfo", "name =" + name + ", packageName=" + packageName );
				}
				ApkItem item = new ApkItem(name,packageName,path,"",pStorage.dirName);
				if(FileUtils.isInstalled(activity, packageName))
				{
					item.installed = true;
					// An installed .dpk also has its icon saved to the icon path, and that path is
					// stored as picUrl; the .mpk branch above instead clears picUrl.
					String iconUrl = FileUtils.getIconPath(packageName);
					FileUtils.saveAppIcon(activity,packageName,iconUrl);
					item.picUrl = iconUrl;
					item.icon = getAppIcon(packageName);
				}
				local.add(item);
			}
		}
	}
	
	/**
	 * Example: "Racer_com.foo.racer.mpk" loses ".mpk" to give "Racer_com.foo.racer", then keeps
	 * the part after the last "_", which is "com.foo.racer". Without an underscore the base name
	 * is returned whole. A title that has no ".mpk", or starts with it, gives "".
	 */
	public String getPackageNameFromFile(String pTitle)
	{
		String packName = "";
		
		int nIndex = pTitle.toLowerCase().lastIndexOf(".mpk");
		if(nIndex>0)
		{
			packName = pTitle.substring(0, nIndex);
			nIndex = packName.toLowerCase().lastIndexOf("_");
			if(nIndex>0)
			{
				packName = packName.substring(nIndex+1);
			}
		}
		return packName;
	}
	
	/**
	 * Pauses running downloads before the lists are dropped. Clearing instance here means the next
	 * getInstance builds a new manager and reloads tasks and collections from the activity.
	 */
	public void reset()
	{
		pauseAllTasks();
		
		downloadTasks.clear();
		collections.clear();
		storageVolumes.clear();
		localGames.clear();
		localFiles.clear();
		
		instance = null;
		activity = null;
	}

	/**
	 * Removes only the first item with this id and saves; unlike deleteCollection, it does not
	 * notify the activity.
	 */
	public void removeCollection(int pId)
	{
		for (int i = 0; i < collections.size(); i++)
		{
			CollectionItem item = (CollectionItem) collections.get(i);
			if(item.getId()==pId)
			{
				collections.remove(item);
				saveCollections();
				break;
			}
		}
	}
	
	/**
	 * Same removal as removeCollection, followed by a "get_local_collection" response so the
	 * activity redraws its collection view.
	 */
	public void deleteCollection(int pId)
	{
		for (int i = 0; i < collections.size(); i++)
		{
			CollectionItem item = (CollectionItem) collections.get(i);
			if(item.getId()==pId)
			{
				collections.remove(item);
				saveCollections();
				CollectionResponse response = new CollectionResponse(0, "get_local_collection", "");
				activity.handleResponse(response);
				break;
			}
		}
	}
	
	/**
	 * Handles a finished package file. For .dpk and .mpk it refuses while AppConfig.unzipState is
	 * 1, unzips into <external>/tempapk/, and installs the first .apk in the unzipped folder. The
	 * file path is then recorded in pendingInstalls with either the original pUrl or the unzipped
	 * folder name. Early returns skip that recording.
	 */
	public void unzipAndInstall(String filePath, String pUrl)
	{
		File file = new File(filePath);
		String fileName = file.getName();
		if(fileName.toLowerCase().endsWith(".dpk"))
		{
			if(AppConfig.unzipState==1)
			{
				String strToast = activity.getString(R.string.str_unzip_wait);
				Toast.makeText(activity, strToast, Toast.LENGTH_LONG).show();
				return;
			}
			else
			{
				// The notification shows the recommended-app name for pUrl when one matches, or
				// else the lower-cased file name without ".dpk".
				String strGamename = getRecommendName(pUrl);
				
				if (StringUtils.isEmpty(strGamename))
					strGamename = fileName.toLowerCase().replace(".dpk", "");
				
				DownloadService.getInstance().showUnzipping(strGamename);
				if(ServiceState.debugMode)
				{
					Log.e("unzipAndInstall", "find dpk file:" + filePath);
				}
				String strRoot = getExternalStoragePath();
				String strTempFolder = strRoot + "/tempapk" + "/";
				if(FileUtils.unzipDpk(file,strTempFolder))
				{
					// FileUtils.lastUnzipDir names the folder just unpacked; when it is empty,
					// nothing can be located and the method stops without recording a pending
					// install.
					if(FileUtils.lastUnzipDir.equals(""))
					{
						return;
					}
					// pUrl is replaced by that folder name, which becomes the value stored in
					// pendingInstalls at the end.
					pUrl = new File(FileUtils.lastUnzipDir).getName();
					if(ServiceState.debugMode)
					{
						Log.e("unzipAndInstall", "find dpk file:" + pUrl);
					}
					
					File dirTarget = new File(strTempFolder, pUrl);
					if (dirTarget.exists() && dirTarget.isDirectory())
					{
						File[] files = dirTarget.listFiles();
						//拷贝文件
						for (int i = 0; i < files.length; i++)
						{
							if(files[i].getName().toLowerCase().endsWith(".apk"))
							{
								String path = files[i].getPath();
								
								if(ServiceState.debugMode)
								{
									Log.e("copy apk", files[i].getPath());
								}
								
								if(!path.equals(""))
								{
									FileUtils.installApk(activity, path);
								}
								break;
							}
						}
					}
				}
			}
		}

		if(fileName.toLowerCase().endsWith(".mpk"))
		{
			if(AppConfig.unzipState==1)
			{
				String strToast = activity.getString(R.string.str_unzip_wait);
				Toast.makeText(activity, strToast, Toast.LENGTH_LONG).show();
				return;
			}
			else
			{
				String strGamename = getRecommendName(pUrl);
				
				if (StringUtils.isEmpty(strGamename))
					strGamename = fileName.toLowerCase().replace(".mpk", "");
				
				DownloadService.getInstance().showUnzipping(strGamename);
				if(ServiceState.debugMode)
				{
					Log.e("unzipAndInstall", "find mpk file:" + filePath);
				}
				String strRoot = getExternalStoragePath();
				String strTempFolder = strRoot + "/tempapk" + "/";
				if(FileUtils.unzipMpk(file,strTempFolder))
				{
					if(FileUtils.lastUnzipDir.equals(""))
					{
						return;
					}
					pUrl = new File(FileUtils.lastUnzipDir).getName();
					if(ServiceState.debugMode)
					{
						Log.e("unzipAndInstall", "find mpk file:" + pUrl);
					}
					
					File dirTarget = new File(strTempFolder, pUrl);
					// An .mpk may carry Android/obb and Android/data folders. Their copy runs on
					// its own thread, started before the APK install, so the install does not wait
					// for it.
					File dirSdPath = new File(strTempFolder, pUrl+"/Android/obb");
					File dirDataPath = new File(strTempFolder, pUrl+"/Android/data");
					
					Thread runnable = new Thread(new CopyDataDirsTask(this, dirDataPath,dirSdPath));
					runnable.start();
					if (dirTarget.exists() && dirTarget.isDirectory())
					{
						File[] files = dirTarget.listFiles();
						//拷贝文件
						for (int i = 0; i < files.length; i++)
						{
							if(files[i].getName().toLowerCase().endsWith(".apk"))
							{
								String path = files[i].getPath();

								if(ServiceState.debugMode)
								{
									Log.e("copy apk", files[i].getPath());
								}
								
								if(!path.equals(""))
								{
									FileUtils.installApk(activity, path);
								}
								break;
							}
						}
					}
				}
			}
		}
		
		// Applies to every file type, including a plain .apk passed here, which is recorded but
		// not installed by this method.
		if(isUsableStorage(trimStoragePath(filePath)))
		{
			pendingInstalls.add(new KeyValue(this, filePath, pUrl));
		}
	}
	
	/**
	 * Returns the file name up to the last ".dpk", for example "com.foo.dpk" gives "com.foo", or
	 * "" when there is no such suffix after position 0.
	 */
	public String getDpkName(String pTitle)
	{
		int nIndex = pTitle.toLowerCase().lastIndexOf(".dpk");
		if(nIndex>0)
		{
			return pTitle.substring(0, nIndex);
		}
		
		return "";
	}
	
	/**
	 * Rescans files and games only when loadDefaultStorage has produced a volume set different
	 * from the one last rescanned; taking over the CRC first means repeated calls do nothing until
	 * the volumes change again.
	 */
	public void refreshStorageState()
	{
		if(storageCrc !=lastStorageCrc)
		{
			lastStorageCrc = storageCrc;
			
			refreshLocalFiles();
			refreshLocalGames();
		}
	}
	
	/**
	 * An .apk that exists is installed at once and recorded for later deletion if its storage is
	 * usable. An existing .mpk or .dpk is handed to an UnzipTask on a new thread, so the slow
	 * unzip stays off the caller's thread. Missing files and other extensions are ignored.
	 */
	public void installPackage(String pKey,String pUrl)
	{
		if(pUrl.toLowerCase().endsWith(".apk"))
		{
			if(FileUtils.fileExists(pUrl))
			{
				FileUtils.installApk(activity, pUrl);
				if(isUsableStorage(trimStoragePath(pUrl)))
				{
					pendingInstalls.add(new KeyValue(this, pUrl, pKey));
				}
			}
		}
		else if(pUrl.toLowerCase().endsWith(".mpk")||pUrl.toLowerCase().endsWith(".dpk"))
		{
			if(FileUtils.fileExists(pUrl))
			{
				UnzipTask runnable = new UnzipTask(this, pUrl, pKey);
				Thread thread = new Thread(runnable);
				thread.start();
			}
		}
	}
	
	/**
	 * Exact id match over the collection list.
	 */
	public boolean containsCollection(int pId)
	{
		for(int i=0;i< collections.size();i++)
		{
			CollectionItem item = (CollectionItem)collections.get(i);
			if(item.getId()==pId)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns null when the package is not installed; getApplicationInfo throws
	 * NameNotFoundException in that case.
	 */
	public Drawable getAppIcon(String pPackage)
	{
		PackageManager manager = activity.getPackageManager();
		Drawable icon = null;
		try {
			ApplicationInfo appInfo = manager.getApplicationInfo(pPackage, PackageManager.GET_META_DATA);
			icon = appInfo.loadIcon(manager);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return null;
		}
		return icon;
	}
	
	/**
	 * Moves a finished download to <strRoot>/motionelfapk/<pKey>.<ext>, unzips archives into
	 * tempapk/<pKey>, and installs the APK found there. All exceptions are logged and swallowed.
	 */
	public void unZipAndMove(String pKey,String pUrl,String strRoot)
	{
		try
		{
			File file = new File(pUrl);
			
			String fileName = file.getName();
			String strApkPath = "";
			if(fileName.toLowerCase().indexOf(".mpk")>0)
			{
				// The rename happens before the unzip-busy check, so even when the method returns
				// early the file already has its final name.
				File target = new File(strRoot+"/motionelfapk"+"/",pKey+".mpk");
				file.renameTo(target);
				if(AppConfig.unzipState==1)
				{
					String strToast = activity.getString(R.string.str_unzip_wait);
					Toast.makeText(activity, strToast, Toast.LENGTH_LONG).show();
					return;
				}
				else
				{
					String strGamename = getRecommendName(pKey);
					
					if (StringUtils.isEmpty(strGamename))
						strGamename = fileName.toLowerCase().replace(".mpk", "");
					
					DownloadService.getInstance().showUnzipping(strGamename);
					String strRoota = getExternalStoragePath();
					if(FileUtils.unzipMpk(target,strRoota + "/tempapk" + "/"))
					{
						// The unzipped folder is expected to be named after pKey. Subfolders are
						// copied onto the external storage root (AppConfig.sdRootDir), and the
						// last .apk seen in the listing is the one installed.
						File dirSource = new File(strRoota+"/tempapk"+"/",pKey);
						if (dirSource.exists()&& dirSource.isDirectory())
						{
							File[] files = dirSource.listFiles();

							//拷贝文件
							for(int i=0;i<files.length;i++)
							{
								if(files[i].isDirectory())
								{
									FileUtils.copyDirectory(files[i].getPath(), AppConfig.sdRootDir);
									if(ServiceState.debugMode)
									{
										Log.e("copy dir", "From :"+files[i].getPath() + " To "+ AppConfig.sdRootDir);
									}
								}
								else if(files[i].getName().toLowerCase().indexOf(".apk")>0)
								{
									strApkPath = files[i].getPath();
									if(ServiceState.debugMode)
									{
										Log.e("copy apk", files[i].getPath());
									}
								}
							}
						}
					}
				}
				
				// The renamed archive, not the extracted APK, is recorded against pKey, so a later
				// auto-delete removes the archive.
				if (isUsableStorage(strRoot))
				{
					pendingInstalls.add(new KeyValue(this, target.getPath(), pKey));
				}
			}
			else if(fileName.toLowerCase().indexOf(".dpk")>0)
			{
				File target = new File(strRoot+"/motionelfapk"+"/",pKey+".dpk");
				file.renameTo(target);
				if(AppConfig.unzipState==1)
				{
					String strToast = activity.getString(R.string.str_unzip_wait);
					Toast.makeText(activity, strToast, Toast.LENGTH_LONG).show();
					return;
				}
				else
				{
					String strGamename = getRecommendName(pKey);
					
					if (StringUtils.isEmpty(strGamename))
						strGamename = fileName.toLowerCase().replace(".dpk", "");
					
					DownloadService.getInstance().showUnzipping(strGamename);
					String strRoota = getExternalStoragePath();
					// The .dpk branch also unpacks through FileUtils.unzipMpk into the same
					// tempapk/<pKey> layout.
					if(FileUtils.unzipMpk(target,strRoota + "/tempapk" + "/"))
					{
						File dirSource = new File(strRoota+"/tempapk"+"/",pKey);
						if (dirSource.exists()&& dirSource.isDirectory())
						{
							File[] files = dirSource.listFiles();

							//拷贝文件
							for(int i=0;i<files.length;i++)
							{
								if(files[i].isDirectory())
								{
									FileUtils.copyDirectory(files[i].getPath(), AppConfig.sdRootDir);
									if(ServiceState.debugMode)
									{
										Log.e("copy dir", "From :"+files[i].getPath() + " To "+ AppConfig.sdRootDir);
									}
								}
								else if(files[i].getName().toLowerCase().indexOf(".apk")>0)
								{
									strApkPath = files[i].getPath();
									if(ServiceState.debugMode)
									{
										Log.e("copy apk", files[i].getPath());
									}
								}
							}
						}
					}
				}
				
				if (isUsableStorage(strRoot))
				{
					pendingInstalls.add(new KeyValue(this, target.getPath(), pKey));
				}
			}
			else if(fileName.toLowerCase().indexOf(".apk")>0)
			{
				// A plain APK is just renamed into motionelfapk and then installed from its new
				// path below.
				strApkPath = strRoot+"/motionelfapk"+"/" + pKey +".apk";
				File fileApk = new File(strApkPath);
				file.renameTo(fileApk);
				
				if (isUsableStorage(strRoot))
				{
					pendingInstalls.add(new KeyValue(this, strApkPath, pKey));
				}
			}
			
			if(ServiceState.debugMode)
			{
				Log.e("installApk", pKey);
			}
			// Files are rescanned before the installer starts, so the renamed package shows up in
			// the local file list.
			refreshLocalFiles();
			FileUtils.installApk(activity, strApkPath);
		}
		catch(Exception e)
		{
			if(e!=null)
			{
				Log.e("unZipAndMove", e.toString());
			}
		}
	}


	/**
	 * Apps that are not in the third-party list are launched straight away through an empty
	 * install queue. Third-party apps go through showLaunchDialog, which can first warn when no
	 * drive is detected.
	 */
	public void launchGame(String pKey,String pTitle,boolean pIsActivity)
	{
		InstallDialogRequest request = new InstallDialogRequest(pKey);
		ThirdPartyApp tpaItem = findThirdPartyApp(pKey);
		if(tpaItem==null)
		{
			StatsReporter.getInstance().reportBehavior("启动", pTitle);
			handleInstallDialogQueue(request);
		}
		else
		{
			showLaunchDialog(tpaItem.getId(),1,pKey,pTitle,pIsActivity);
		}
	}
	
	/**
	 * Sends the GameDetail event with name and source page only the first time an id is seen by
	 * this instance.
	 */
	public void reportGameDetail(int pId,String pName,String pPage)
	{
		if(!detailLogged.containsKey(pId))
		{
			detailLogged.put(pId, pName);
			HashMap<String,String> eventData = new HashMap<String,String>();
			eventData.put("GameName", pName);
			eventData.put("From", pPage);
			MobclickAgent.onEvent(activity, "GameDetail",eventData);
			if(ServiceState.debugMode)
			{
				Log.e("GameDetail", pName);
			}
		}
	}

	/**
	 * Sends both the MobclickAgent event and the EventReporter begin event once per id for this
	 * instance.
	 */
	public void reportDownloadBegin(int pId,String pName)
	{
		if(!downloadLogged.containsKey(pId))
		{
			downloadLogged.put(pId, pName);
			HashMap<String,String> eventData = new HashMap<String, String>();
			eventData.put("GameName", pName);
			MobclickAgent.onEvent(activity, "DownloadBegin",eventData);
			EventReporter.getInstance().reportDownloadBegin(pId);
			if(ServiceState.debugMode)
			{
				Log.e("DownloadBegin", pName);
			}
		}
	}
	/**
	 * Unlike reportDownloadBegin, this is not deduplicated; pKey is not used.
	 */
	public void reportDownload(String pKey, String gameName)
	{
		HashMap<String,String> eventData = new HashMap<String, String>();
		eventData.put("GameName", gameName);
		MobclickAgent.onEvent(activity, "Download",eventData);
		if(ServiceState.debugMode)
		{
			Log.e("Download", gameName);
		}
	}
	
	/**
	 * Shows one pending warning per call and removes it from the request. The no-drive message
	 * gets a three-button choice dialog and request type 1; any other message gets a two-button
	 * confirm with type 0, both under dialog id 13. When no messages are left, the download
	 * starts, the begin event is reported and the download page opens. Calling again with the same
	 * request after each answer therefore walks the queue.
	 */
	public void handleDialogQueue(DialogRequest pRequest)
	{
		if(pRequest.messages.size()>0)
		{
			String strMessage = (String)pRequest.messages.get(0);
			pRequest.messages.remove(0);			
			if(strMessage.equals(activity.getResources().getString(R.string.detect_no_drive)))
			{
				pRequest.type = 1;
				DownloadService.getInstance().showChoiceDialog(13 , pRequest, strMessage,
						activity.getResources().getString(R.string.str_button_install),
						activity.getResources().getString(R.string.str_button_no),
						activity.getResources().getString(R.string.str_button_ignore));
			}
			else
			{
				pRequest.type = 0;
				DownloadService.getInstance().showConfirmDialog(13, pRequest, strMessage,
						activity.getResources().getString(R.string.str_button_continue),
						activity.getResources().getString(R.string.str_button_no));
			}
		}
		else
		{
			doDownload(pRequest.params.getId(), pRequest.params.getName(),
					pRequest.params.getKey(), pRequest.params.getUrl(),
					pRequest.params.getDownloadId());
			reportDownloadBegin(pRequest.params.getId(),pRequest.params.getName());
			DownloadService.getInstance().openDownloadPage(activity);
		}
	}
	
	/**
	 * Same queue walk as handleDialogQueue but under dialog id 14. Once empty, it launches the
	 * target path from FileUtils.getLaunchTarget when there is one, or otherwise the request key
	 * itself.
	 */
	public void handleInstallDialogQueue(InstallDialogRequest pRequest)
	{
		if(pRequest.messages.size()>0)
		{
			String strMessage = (String)pRequest.messages.get(0);
			pRequest.messages.remove(0);			
			if(strMessage.equals(activity.getResources().getString(R.string.detect_no_drive)))
			{
				pRequest.type = 1;
				DownloadService.getInstance().showConfirmDialog(14 , pRequest, strMessage,
						activity.getResources().getString(R.string.str_button_continue),
						activity.getResources().getString(R.string.str_btn_check));
			}
			else
			{
				pRequest.type = 0;
				DownloadService.getInstance().showConfirmDialog(14, pRequest, strMessage,
						activity.getResources().getString(R.string.str_button_continue),
						activity.getResources().getString(R.string.str_button_no));
			}
		}
		else
		{
			String strPath = FileUtils.getLaunchTarget(activity, pRequest.key);
			if(!strPath.equals(""))
			{
				FileUtils.launch(activity, strPath);
			}
			else
			{
				FileUtils.launch(activity, pRequest.key);
			}
		}
	}
	
	/**
	 * Only pUrl and pName are used. A no-drive warning is queued when DeviceState.driver is 0 or
	 * less, then the queue is started.
	 */
	public void showLaunchDialog(int pId,int pState,String pUrl,String pName,boolean pIsActivity)
	{
		StatsReporter.getInstance().reportBehavior("启动", pName);
		InstallDialogRequest request = new InstallDialogRequest(pUrl);
		
		String strMessageStorage = "";
		if(DeviceState.driver<=0)
		{
			strMessageStorage = activity.getResources().getString(R.string.detect_no_drive);
		}
		
		if(!strMessageStorage.equals(""))
		{
			request.messages.add(strMessageStorage);
		}
		
		if(!"".equals(""))
		{
			request.messages.add("");
		}
		
		handleInstallDialogQueue(request);
	}

	
	/**
	 * An empty or null URL runs the local warning dialogs and download path; a URL hands the
	 * request to DownloadService.requestDownload.
	 */
	public void startDownload(int pId,int pState,Double pSize,DownloadParams pParams,String pUrl)
	{
		if(pUrl==null||pUrl.equals(""))
		{
			showDownloadDialog( pId ,pState, pSize, pParams);
		}
		else
		{
			DownloadService.getInstance().requestDownload(pUrl,pId,pState,pSize,pParams);
		}
	}
	
	/**
	 * Creates a DownloadTask on the active storage. A missing volume is only logged. A missing
	 * root path, or internal storage asked for an .mpk while external storage is not mounted,
	 * sends message 1 to the storage handler instead. Otherwise a hint naming the target volume is
	 * posted first.
	 */
	public void doDownload(int pId,String pName,String pKey,String pUrl,String pDownloadId)
	{
		StorageInfo storage = getActiveStorage();
		if (storage == null)
		{
			if(ServiceState.debugMode)
			{
				Log.e("doDownload", "storage==null");
			}
			
		}
		else if(!new File(storage.rootPath).exists())
		{
			//加弹框
			Message message = new Message();
			message.what = 1;
			DownloadService.getInstance().storageHandler.sendMessage(message);
			if(ServiceState.debugMode)
			{
				Log.e("doDownload", "!new File(storage._RootPath).exists()");
			}
		}
		else 
		{
			File rootFile = new File(Environment.getExternalStorageDirectory(), "/");
			// An .mpk on internal storage (index 0) still needs mounted external storage, because
			// its unzip goes under the external root's tempapk folder.
			if(storage.index==0&& pUrl.toLowerCase().endsWith(".mpk"))
			{
				if(!(FileUtils.isSdCardMounted()&&rootFile!=null&&rootFile.exists()))
				{
					//加弹框
					Message message = new Message();
					message.what = 1;
					DownloadService.getInstance().storageHandler.sendMessage(message);
					if(ServiceState.debugMode)
					{
						Log.e("doDownload", "torage._Type ==0 && pUrl.toLowerCase().endsWith(.mpk)");
					}
					return;
				}
			}
			// SD and USB targets (2, 3) and internal or external targets (0, 1) get different hint
			// texts, each formatted with the volume's display name.
			if(storage.index==2||storage.index==3)
			{
				Message message = new Message();
				message.obj = String.format(activity.getResources().getString(R.string.str_download_hint2), storage.dirName);
				DownloadService.getInstance().hintHandler.sendMessage(message);
				
			}
			else if(storage.index==0||storage.index==1)
			{
				Message message = new Message();
				message.obj = String.format(activity.getResources().getString(R.string.str_download_hint1), storage.dirName);
				DownloadService.getInstance().hintHandler.sendMessage(message);
			}
			
			DownloadTask task = new DownloadTask(pId,pName,pKey,pUrl, storage.rootPath, pDownloadId);
			addDownloadTask(task);
		}
	}
	
	/**
	 * Duplicates are detected by URL, so a second request for the same URL is dropped silently.
	 */
	public void addDownloadTask(DownloadTask pTask)
	{
		if(!hasDownloadTask(pTask.url))
		{
			synchronized(downloadTasks)
			{
				downloadTasks.add(pTask);
			}
		}		
	}
	
	/**
	 * Removing any item with the same id first keeps ids unique and moves a re-added item to the
	 * front. removeCollection may save once and this saves again, but the second save is sent only
	 * if the JSON differs.
	 */
	public void addCollection(CollectionItem pItem)
	{
		removeCollection(pItem.getId());
		collections.add(0, pItem);
		saveCollections();
	}
	
	/**
	 * Matches on the exact apkPath, removes the entry under the localFiles lock, deletes the file
	 * on a background thread and asks the activity to refresh the games view. Only the first match
	 * is handled.
	 */
	public void deleteLocalGame(String pUrl)
	{
		synchronized(localFiles)
		{
			for(int i=0;i<localFiles.size();i++)
			{
				ApkItem item = (ApkItem)localFiles.get(i);
				if(item.apkPath.equals(pUrl))
				{
					StatsReporter.getInstance().reportBehavior("删除", item.name);
					localFiles.remove(item);
					Thread runnable = new Thread(new DeleteFileTask(this,pUrl));
					runnable.start();
					CollectionResponse response = new CollectionResponse(0, "get_local_games", "");
					activity.handleResponse(response);
					break;
				}
			}
		}
	}
	
	
	/**
	 * Builds the warning queue for a download: a mobile-network warning first, then a low-space
	 * warning, then hands it to handleDialogQueue.
	 */
	public void showDownloadDialog(int pId,int pState,Double pSize,DownloadParams pParams)
	{
		StatsReporter.getInstance().reportBehavior("下载", pParams.getName());
		DialogRequest request = new DialogRequest();
		request.params = pParams;
		
		
		String strMessageWifi = "";
		String strMessageSpace = "";
		
		if (FileUtils.isMobileNetwork(activity))
		{
			strMessageWifi = activity.getResources().getString(R.string.detect_no_wifi);
		}
		
		if (!pSize.equals("") && pSize>0)
		{
			// pSize is in megabytes. For example 1.5 gives 1.5 * 1048576 = 1572864 bytes, and the
			// warning appears when that is at least the active volume's freeBytes.
			long totalCount = (long) (pSize * 1048576.0);
			StorageInfo storage = getActiveStorage();
			if (storage != null && totalCount >= storage.freeBytes)
			{
				strMessageSpace = activity.getResources().getString(R.string.detect_no_space);
			}
		}
		
		if(!strMessageWifi.equals(""))
		{
			request.messages.add(strMessageWifi);
		}
		
		if(!"".equals(""))
		{
			request.messages.add("");
		}
		
		if(!"".equals(""))
		{
			request.messages.add("");
		}
		
		if(!strMessageSpace.equals(""))
		{
			request.messages.add(strMessageSpace);
		}
		
		handleDialogQueue(request);
	}
	
	/**
	 * Runs only when the auto-delete setting is 1. It takes the first pending entry whose value
	 * equals pPkg, shows a notice and passes the stored path to an ActivateTask on a new thread.
	 * The entry itself stays in pendingInstalls.
	 */
	public void deleteInstallPackage(String pPkg)
	{
		if(settings.getAutoDelete() == 1)
		{
			for(int i=0;i<pendingInstalls.size();i++)
			{
				KeyValue item = (KeyValue)pendingInstalls.get(i);
				
				if(item.value.equals(pPkg))
				{
					String strPath = item.key;
					
					if(ServiceState.debugMode)
					{
						Log.e("deleteapk",strPath);
					}
					
					Toast.makeText(activity, "安装已成功，即将删除安装包文件", Toast.LENGTH_LONG).show();
					Thread runnable = new Thread(new ActivateTask(this,strPath));
					runnable.start();
					break;
				}
			}
		}
	}
	
	/**
	 * Returns the first volume marked mode 1 without checking that it still exists;
	 * getActiveStorage does that check.
	 */
	public StorageInfo getSelectedStorage()
	{
		for(int i=0;i< storageVolumes.size();i++)
		{
			StorageInfo item = (StorageInfo)storageVolumes.get(i);
			if(item.mode==1)
			{
				return item;
			}
		}
		return null;
	}
	
	/**
	 * Returns the selected volume if its motionDir still exists. Otherwise that volume is unmarked
	 * and the first external (index 1), then the first internal (index 0), then the first volume
	 * in the list is marked and returned. It returns null only when there are no volumes.
	 */
	public StorageInfo getActiveStorage()
	{
		StorageInfo result = null;
		for(int i=0;i< storageVolumes.size();i++)
		{
			result = (StorageInfo)storageVolumes.get(i);
			if(result.mode==1)
			{
				File rootFile = new File(result.motionDir);
				if(rootFile.exists())
				{
					return result;
				}
				else
				{
					result.mode = 0;
					break;
				}
			}
		}
		
		for(int i=0;i< storageVolumes.size();i++)
		{
			result = (StorageInfo)storageVolumes.get(i);
			if(result.index == 1)//默认指定第一个SD卡
			{
				result.mode = 1;
				return result;
			}
		}
		
		for(int i=0;i< storageVolumes.size();i++)
		{
			result = (StorageInfo)storageVolumes.get(i);
			if(result.index == 0)
			{
				result.mode = 1;
				return result;
			}
		}
		
		if(storageVolumes.size()>0)
		{
			result = (StorageInfo)storageVolumes.get(0);
			result.mode = 1;
		}
		return result;
	}
	
	/**
	 * Returns the live list, so callers see later changes and must lock on it to iterate safely.
	 */
	public ArrayList getDownloadTasks()
	{
		return downloadTasks;
	}
	public ArrayList getCollections()
	{
		return collections;
	}
	
	/**
	 * Matching uses FileUtils.matchPackage against task.key. The first match is cancelled and
	 * removed from the list, and stays removed.
	 */
	public void cancelDownload(String pKey)
	{
		synchronized(downloadTasks)
		{
			for (int i = 0; i < downloadTasks.size(); i++)
			{
				DownloadTask task = (DownloadTask) downloadTasks.get(i);
				if(FileUtils.matchPackage(pKey, task.key))
				{
					StatsReporter.getInstance().reportBehavior("取消", task.name);
					task.cancel();
					
					downloadTasks.remove(task);
					break;
				}
			}
		}
	}
	
	/**
	 * Pauses the first matching task but keeps it in the list so resumeDownload can find it.
	 */
	public void pauseDownload(String pKey)
	{
		synchronized(downloadTasks)
		{
			for (int i = 0; i < downloadTasks.size(); i++)
			{
				DownloadTask task = (DownloadTask) downloadTasks.get(i);
				if(FileUtils.matchPackage(pKey, task.key))
				{
					StatsReporter.getInstance().reportBehavior("暂停", task.name);
					task.pause();
					if(ServiceState.debugMode)
					{
						Log.e("doStop", pKey);
					}
					break;
				}
			}
		}
	}
	
	public void resumeDownload(String pKey)
	{
		synchronized(downloadTasks)
		{
			for (int i = 0; i < downloadTasks.size(); i++)
			{
				DownloadTask task = (DownloadTask) downloadTasks.get(i);
				if(FileUtils.matchPackage(pKey, task.key))
				{
					StatsReporter.getInstance().reportBehavior("继续", task.name);
					task.resume();
					if(ServiceState.debugMode)
					{
						Log.e("doContinue", pKey);
					}
					break;
				}
			}
		}
	}
	
	/**
	 * Rebuilds collections from the JSON array text returned by the activity's
	 * getAnnouncementText. Empty or null text leaves the list empty. A parse error stops the loop
	 * but keeps the items read so far.
	 */
	public void loadCollections()
	{
		String strContent = activity.getAnnouncementText();
		collections.clear();
		if (strContent!=null&&!strContent.equals(""))
		{
			try
			{
				JSONArray array = new JSONArray(strContent);
				for(int i=0;i<array.length();i++)
				{
					JSONObject json = array.getJSONObject(i);
					CollectionItem item = new CollectionItem(json);
					collections.add(item);
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Restores tasks from the JSON returned by the activity's getNoticeText, setting each to state
	 * 2 after creation. On a parse error, the tasks read before it are kept.
	 */
	public void loadDownloadTasks()
	{	
		String strContent = activity.getNoticeText();
		downloadTasks.clear();
		if (strContent != null && !strContent.equals(""))
		{
			try {
				JSONArray array = new JSONArray(strContent);
				for(int i=0;i<array.length();i++)
				{
					JSONObject json = array.getJSONObject(i);
					DownloadTask task = new DownloadTask(json);
					downloadTasks.add(task);
					task.state = 2;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Compares against each task's url even though the parameter is named pKey; addDownloadTask
	 * relies on this URL check.
	 */
	public boolean hasDownloadTask(String pKey)
	{
		for(int i=0;i< downloadTasks.size();i++)
		{
			DownloadTask item = (DownloadTask)downloadTasks.get(i);
			if(item.url.equals(pKey))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Serializes the collections and posts message 4 with the JSON to the activity's main handler,
	 * only when the text differs from the last one sent.
	 */
	public void saveCollections()
	{
		JSONArray array = new JSONArray();
		for (int i = 0; i < collections.size(); i++)
		{
			CollectionItem item = (CollectionItem) collections.get(i);
			array.put(item.toJson());
		}
		
		String strJson = array.toString();
		if(!strJson.equals(savedCollectionsJson))
		{
			savedCollectionsJson = strJson;
			Message message = new Message();
			message.what = 4;
			message.obj = strJson;
			activity.sendToMainHandler(message);
		}
	}
	
	/**
	 * Same as saveCollections but for tasks, using message 5, and it does nothing while activity
	 * is null.
	 */
	public void saveDownloadTasks()
	{
		if(activity!=null)
		{
			JSONArray array = new JSONArray();
			for(int i=0;i< downloadTasks.size();i++)
			{
				DownloadTask task = (DownloadTask)downloadTasks.get(i);
				array.put(task.toJson());	
			}
			
			String pJson = array.toString();
			if(!pJson.equals(savedTasksJson))
			{
				savedTasksJson = pJson;
				Message message = new Message();
				message.what = 5;
				message.obj = pJson;
				activity.sendToMainHandler(message);
			}
		}
	}
	
	/**
	 * Stored text is parsed into StorageSettings and also sets ServiceState.ready (status bar ==
	 * 1) and ServiceState.locked (activate == 1). With no stored text, default settings are
	 * created and the ServiceState flags are left unchanged.
	 */
	public void loadSettings()
	{
		String strContent = activity.getFunctionSetting();
		if(strContent==null||strContent.equals(""))
		{
			settings = new StorageSettings();
		}
		else
		{
			settings = new StorageSettings(strContent);
			
			ServiceState.ready = settings.getStatusBar() == 1;
			ServiceState.locked = settings.getActivate() == 1;
		}
	}
	
	/**
	 * Writes the settings JSON back through the activity; a null settings object is not saved.
	 */
	public void saveSettingsStorage()
	{
		if(settings!=null)
		{
			String strContent = settings.toJsonString();
			activity.saveFunctionSetting(strContent);
		}
	}

	/**
	 * Cuts the path at "/motionelfapk", or failing that at "/feizhi", to get the volume root. For
	 * example "/mnt/sda1/motionelfapk/a.apk" gives "/mnt/sda1". A path with neither marker, or
	 * with the marker at position 0, is returned unchanged.
	 */
	public String trimStoragePath(String pUrl)
	{
		String strRoot = pUrl;
		int nIndex = pUrl.indexOf("/motionelfapk");
		if(nIndex>0)
		{
			strRoot = pUrl.substring(0,nIndex);
		}
		else
		{
			nIndex = strRoot.indexOf("/feizhi");
			if(nIndex>0)
			{
				strRoot = strRoot.substring(0,nIndex);
			}
		}
		return strRoot;
	}
	
	public void reportSelfHelp(int pSource)
	{
		HashMap<String, String> eventData = new HashMap<String, String>();
		// Source 0 gets the home-page label; any other value gets the peripheral-management label.
		eventData.put("From", pSource==0 ? "主页" : "外设管理");
		MobclickAgent.onEvent(activity, "handle_self_help", eventData);
	}
	
	public void recordPlayVideo(String videoName)
	{
		if (activity != null)
		{
			HashMap<String, String> eventData = new HashMap<String, String>();
			eventData.put("video",videoName);
			MobclickAgent.onEvent(activity, "PlayVideo",eventData);
		}
	}
	
	public void recordVideoModule()
	{
		HashMap<String, String> eventData = new HashMap<String, String>();
		eventData.put("Video","视频板块");
		MobclickAgent.onEvent(activity, "VideoModule", eventData);
	}
	
	public void recordPlayVideoMore(String videoName)
	{
		if (activity != null)
		{
			HashMap<String, String> eventData = new HashMap<String, String>();
			eventData.put("name",videoName);
			MobclickAgent.onEvent(activity, "PlayVideoMore", eventData);
		}
	}

	public void recordRecomClick(String typeName)
	{
		if (activity != null)
		{
			HashMap<String, String> eventData = new HashMap<String, String>();
			eventData.put("name",typeName);
			MobclickAgent.onEvent(activity, "RecomClickNum", eventData);
		}
	}
	
	/**
	 * True when Build.MODEL contains the checked model marker.
	 */
	public boolean isMiBox()
	{
		return Build.MODEL.contains("MiBOX") ? true : false;
	}
	
	/**
	 * Only on that model: true when the external volume (index 1) is smaller than 4 * 1024 * 1024
	 * * 1024L = 4294967296 bytes. The int part 4 * 1024 * 1024 = 4194304 fits in an int, and
	 * multiplying by the long 1024L gives a long. Without an index-1 volume the answer is false.
	 */
	public boolean isLocalStorageUnder4G()
	{
		if (isMiBox())
		{
			for (int i = 0; i < storageVolumes.size(); i++)
			{
				StorageInfo si = (StorageInfo) storageVolumes.get(i);
				if (si.index == 1)
				{
					return si.totalBytes < 4 * 1024 * 1024 * 1024L ? true : false;
				}
			}
		}	
		return false;
	}
	
	public void onDeviceEvent(String pJson)
	{
		
	}
	
	/**
	 * Same removal as cancelDownload but logged with the automatic-cancel label;
	 * loadDefaultStorage calls it for tasks whose volume has disappeared.
	 */
	public void autoCancelTask(String pkgName)
	{
		synchronized(downloadTasks)
		{
			for (int i = 0; i < downloadTasks.size(); i++)
			{
				DownloadTask task = (DownloadTask) downloadTasks.get(i);
				if(FileUtils.matchPackage(pkgName, task.key))
				{
					StatsReporter.getInstance().reportBehavior("自动取消", task.name);
					task.cancel();
					downloadTasks.remove(task);
					break;
				}
			}
		}
	}
	
	/**
	 * Derives a status for the recommended app with this id. Installed gives downloaded -1 and
	 * status -1. A local package file gives status -1. A completed task gives status 0, a stopped
	 * one gives status -1 with error 1, and a running one keeps status 1. No task at all gives
	 * status -1 with error 1. It returns null when the resulting JSON has the same CRC32 as the
	 * last returned status, so callers only receive changes.
	 */
	public GameStatus buildGameStatus(int pId)
	{
		int installed = 0;
		int downloaded = 0;
		int status = 1;
		int progress = 0;
		int error = -1;
		GameStatus gs = new GameStatus();
		
		// An unknown id gives "", so the status is built for an empty package name.
		String pkgName = getRecommendPackage(pId);
		
		installed = FileUtils.isInstalled(activity, pkgName)?1:0;
		
		if (installed==0)
		{
			String filePath = getLocalFileName(pkgName);
			downloaded = filePath.equals("")?0:1;
			
			if (downloaded==0)
			{
				DownloadTask task = findDownloadTaskByPackage(pkgName);
				if (task != null)
				{
					if (task.isCompleted())
					{
						status = 0;
					}
					else if(!task.isRunning())
					{
						status = -1;
						error = 1;
					}
					
					if (task.fileSize!=0)
					{
						// Percentage of bytes received, for example 512 of 2048 gives (512 * 100)
						// / 2048 = 25. A zero fileSize gives 0 instead of dividing by zero.
						progress = (int) ((task.downloadedSize * 100) / task.fileSize);
					}
					else
					{
						progress = 0;
					}
				}
				else
				{
					status = -1;
					error = 1;
				}
			}
			else
			{
				status = -1;
			}
		}
		else
		{
			downloaded = -1;
			status = -1;
		}
		
		gs.setInstalled(installed);
		gs.setDownloaded(downloaded);
		gs.setStatus(status);
		gs.setProgress(progress);
		gs.setError(error);
		
		JSONObject json = gs.toJson();
		
		boolean shouldReturn = false;
		if(json!=null)
		{
			CRC32 crc32 = new CRC32();
			crc32.update(json.toString().getBytes());
			long crc = crc32.getValue();
			if (crc!= gameStatusCrc)
			{
				gameStatusCrc = crc;
			}
			else
			{
				shouldReturn = true;
			}
		}
		else
		{
			shouldReturn = true;
		}
		
		if (shouldReturn)
		{
			gs = null;
		}
		return gs;
	}
	
	
	/**
	 * Fuzzy match through FileUtils.matchPackage, unlike findDownloadTask, which needs the key to
	 * be equal.
	 */
	public DownloadTask findDownloadTaskByPackage(String pPkg)
	{
		for(int i=0;i< downloadTasks.size();i++)
		{
			DownloadTask task = (DownloadTask)downloadTasks.get(i);
			if(FileUtils.matchPackage(pPkg, task.key))
			{
				return task;
			}
		}
		
		return null;
	}
	
	public DownloadTask findDownloadTask(String pKey)
	{
		for(int i=0;i< downloadTasks.size();i++)
		{
			DownloadTask task = (DownloadTask)downloadTasks.get(i);
			if(task.key.equals(pKey))
			{
				return task;
			}
		}
		
		return null;
	}
	
	public void resetCrc()
	{
		gameStatusCrc = 0;
	}
	
	/**
	 * Returns the first cached third-party app whose package matches through
	 * FileUtils.matchPackage, or null.
	 */
	public ThirdPartyApp findThirdPartyApp(String pPkg)
	{
		ArrayList thars = AppDataCache.getInstance().getThirdPartyApps();
		for (int j = 0; j < thars.size(); j++)
		{
			ThirdPartyApp item = (ThirdPartyApp) thars.get(j);
			if(FileUtils.matchPackage(item.getPackageName(), pPkg))
			{
				return item;
			}
		}
		
		return null;
	}
	
	/**
	 * Maps a longer name onto a known third-party package: for example "com.foo.bar.extra"
	 * contains "com.foo.bar" and returns "com.foo.bar". Null, empty and unmatched input are
	 * returned as given.
	 */
	public String resolveThirdPartyPackage(String pPkg)
	{
		if(pPkg!=null&&!pPkg.equals(""))
		{
			ArrayList thars = AppDataCache.getInstance().getThirdPartyApps();
			for (int j = 0; j < thars.size(); j++)
			{
				ThirdPartyApp item = (ThirdPartyApp) thars.get(j);
				if(pPkg.contains(item.getPackageName())||pPkg.equals(item.getPackageName()))
				{
					return item.getPackageName();
				}
			}
		}
		
		return pPkg;
	}
	
	/**
	 * Iterates over a copy of the cached recommended list, so changes to the cache during the loop
	 * do not affect it; the package must match exactly.
	 */
	public GameInfo findRecommendApp(String pPkg)
	{
		ArrayList recommendApps = new ArrayList();
		recommendApps.addAll(AppDataCache.getInstance().getRecommendApps());
		
		for (int j = 0; j < recommendApps.size(); j++)
		{
			GameInfo item = (GameInfo) recommendApps.get(j);
			if(item.getPackageName().equals(pPkg))
			{
				return item;
			}
		}
		
		return null;
	}
	
	/**
	 * Same copy-and-search as findRecommendApp but with FileUtils.matchPackage instead of equals.
	 */
	public GameInfo matchRecommendApp(String pPkg)
	{
		ArrayList recommendApps = new ArrayList();
		recommendApps.addAll(AppDataCache.getInstance().getRecommendApps());
		
		for (int j = 0; j < recommendApps.size(); j++)
		{
			GameInfo item = (GameInfo) recommendApps.get(j);
			if(FileUtils.matchPackage(item.getPackageName(), pPkg))
			{
				return item;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the recommended name for a matching package, or "" when none matches; callers test
	 * for "" to keep their own name.
	 */
	public String getRecommendName(String pPkg)
	{
		ArrayList recommendApps = new ArrayList();
		recommendApps.addAll(AppDataCache.getInstance().getRecommendApps());
		
		if(recommendApps !=null)
		{
			for (int j = 0; j < recommendApps.size(); j++)
			{
				GameInfo item = (GameInfo) recommendApps.get(j);
				if (item != null && FileUtils.matchPackage(item.getPackageName(), pPkg))
				{
					return item.getName();
				}
			}
		}
		
		return "";
	}
	
	/**
	 * Returns "" for an unknown id.
	 */
	public String getRecommendPackage(int pId)
	{
		ArrayList recommendApps = new ArrayList();
		recommendApps.addAll(AppDataCache.getInstance().getRecommendApps());
		
		for (int j = 0; j < recommendApps.size(); j++)
		{
			GameInfo item = (GameInfo) recommendApps.get(j);
			if(item.getId()==pId)
			{
				return item.getPackageName();
			}
		}
		
		return "";
	}

	
	/**
	 * Exact-key removal of the first match without cancelling the task; retryDownload uses it
	 * before restarting the work.
	 */
	public void removeDownloadTask(String pKey)
	{
		for (int i = 0; i < downloadTasks.size(); i++)
		{
			DownloadTask task = (DownloadTask) downloadTasks.get(i);
			if(task.key.equals(pKey))
			{
				downloadTasks.remove(task);
				break;
			}
		}
	}
	/**
	 * Known volumes return their display name. Other paths return their last segment, for example
	 * "/mnt/usb/sda1" gives "sda1". When the only slash is at position 0, the whole string is
	 * returned.
	 */
	public String getStorageLabel(String pRootPath)
	{
		if(pRootPath==null||pRootPath.equals(""))
		{
			return "";
		}
		for(int i=0;i< storageVolumes.size();i++)
		{
			StorageInfo si = (StorageInfo)storageVolumes.get(i);
			if(si.rootPath.equals(pRootPath))
			{
				return si.dirName;
			}
		}
		
		int nIndex = pRootPath.lastIndexOf("/");
		return pRootPath.substring(nIndex>0?nIndex+1:0);
	}
	
	/**
	 * The loop never breaks, so when several files match, the last one in localFiles wins; ""
	 * means no file.
	 */
	public String getLocalFileName(String pkgName)
	{
		String result = "";
		for(int i=0;i< localFiles.size();i++)
		{
			ApkItem item = (ApkItem)localFiles.get(i);
			result = item == null||!FileUtils.matchPackage(pkgName, item.packName)?result:item.apkPath;
		}
		return result;
	}
	
	/**
	 * Selects the volume whose state equals pPos and unmarks all others, then saves its root path
	 * under "D_S_D". If no volume matches, "" is saved, and the next loadDefaultStorage then
	 * prefers external storage.
	 */
	public void setDefaultStorage(int pPos)
	{
		String strRoot = "";
		for(int i=0;i<storageVolumes.size();i++)
		{
			StorageInfo item = (StorageInfo)storageVolumes.get(i);
			if(item.state ==pPos)
			{
				item.mode = 1;
				strRoot = item.rootPath;
				
				if(ServiceState.debugMode)
				{
					Log.e("setDefaultStorage", strRoot);
				}
				
				StatsReporter.getInstance().reportBehavior("下载位置", item.dirName);
			}
			else
			{
				item.mode = 0;
			}			
		}
		SharedPreferences preferences = activity.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("D_S_D", strRoot);
		editor.commit();
	}
	
	/**
	 * Rebuilds the volume list: the private files dir, external storage, then up to five volumes
	 * in total including fat, ntfs or fuse mounts read from /proc/mounts. It then drops volumes
	 * without a motionDir, picks a default, replaces storageVolumes, reports a change by CRC and
	 * cancels tasks whose root is gone. Requires the activity.
	 */
	public void loadDefaultStorage()
	{
		if (activity != null)
		{
			AppSettings.storageState = -1;
			storageLoading = 1;
			SharedPreferences preferences = activity.getSharedPreferences("APP_MANAGE_SHARE", Context.MODE_PRIVATE);
			String savedStorage = preferences.getString("D_S_D", "");
			
			// A saved path that no longer exists is treated as no preference.
			if (!new File(savedStorage).exists())
			{
				savedStorage = "";
			}
			if(ServiceState.debugMode)
			{
				Log.e("getDefaultStorage", savedStorage);
			}
			
			ArrayList tmpStorageVolumes = new ArrayList();
			String strPrivateDir = "";
			String strExternalDir = "";
			StorageInfo externalInfo = null;
			StorageInfo privateInfo = null;
			
			File privatePath = null;
			privatePath = new File(activity.getFilesDir().getAbsolutePath(), "/");
			if ((privatePath != null) && (privatePath.exists()))
			{
				strPrivateDir = privatePath.getAbsolutePath();
				privateInfo = new StorageInfo(strPrivateDir);
				if (privateInfo.freeBytes > 0L)
				{
					privateInfo.dirName = activity.getString(R.string.str_storage_internal);
					if (savedStorage.equals(strPrivateDir))
					{
						privateInfo.mode = 1;
					}
					// state records the list position when the volume is added; setDefaultStorage
					// later matches on this value.
					privateInfo.state = tmpStorageVolumes.size();
					privateInfo.index = 0;
					tmpStorageVolumes.add(privateInfo);
					try {
						String cmd;
						cmd = "chmod 755 " + privateInfo.motionDir;
						
						// The permission change on the private motion folder runs as a shell
						// command; an IOException is only printed.
						Runtime.getRuntime().exec(cmd);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			File externalPath = null;
			externalPath = new File(Environment.getExternalStorageDirectory(), "/");
			if ((FileUtils.isSdCardMounted()) && (externalPath != null) && (externalPath.exists()))
			{
				strExternalDir = externalPath.getAbsolutePath();
				
				externalInfo = new StorageInfo(strExternalDir);
				if (externalInfo.freeBytes > 0L)
				{
					externalInfo.dirName = activity.getString(R.string.str_storage_local);
					// External storage is preselected both when it was the saved choice and when
					// there is no saved choice.
					if (savedStorage.equals("") || savedStorage.equals(strExternalDir))
					{
						externalInfo.mode = 1;
					}
					externalInfo.state = tmpStorageVolumes.size();
					externalInfo.index = 1;
					tmpStorageVolumes.add(externalInfo);
				}
			}
			
			int nSdCount = 1;
			StorageInfo psi = null;
			try
			{
				int nUsbCount = 1;
				Runtime t = Runtime.getRuntime();
				Process process = t.exec("cat /proc/mounts");
				InputStream ip = process.getInputStream();
				InputStreamReader isr = new InputStreamReader(ip);
				BufferedReader br = new BufferedReader(isr);
				String line;
				while ((line = br.readLine()) != null)
				{
					// Lines naming secure or asec mounts are skipped, as are lines with no fat,
					// ntfs or fuse text anywhere in them.
					if ((line.contains("secure")) || (line.contains("asec")))
					{
						continue;
					}
					if ((!line.contains("fat")) && (!line.contains("ntfs")) && (!line.contains("fuse")))
					{
						continue;
					}
					// Mount lines are space separated: the second field is the mount point and the
					// third is the file system type. For example "/dev/block/sda1 /mnt/usb/sda1
					// vfat rw 0 0" gives path "/mnt/usb/sda1" and format "vfat". Lines with 3
					// fields or fewer are skipped.
					String[] items = line.split(" ");
					if ((items == null) || (items.length <= 3))
					{
						continue;
					}
					String strPath = items[1];
					String strFormat = items[2];
					if (((strFormat.contains("fat")) || (strFormat.contains("ntfs")) || (strFormat.contains("fuse")))
							&& (!strPath.equals(strExternalDir))&& (!strPath.equals(strPrivateDir))&& (new File(strPath).exists()))
					{
						psi = new StorageInfo(strPath);
						if(ServiceState.debugMode)
						{
							Log.i("Mount: ", "find dir:" + strPath + ";" + "size:"
								+ psi.freeBytes + ";" + "total size:" + psi.totalBytes);
						}
						
						// A mount is skipped when it repeats external or private storage (same
						// totalBytes), has "private" in its name, holds 100000000 bytes or less,
						// or has no free space.
						if (((externalInfo != null) && (psi.totalBytes == externalInfo.totalBytes))|| ((privateInfo != null) && (psi.totalBytes == privateInfo.totalBytes))|| (psi.dirName.contains("private"))|| (psi.totalBytes <= 100000000L)|| (psi.freeBytes <= 0L))
						{
							continue;
						}
						
						if (savedStorage.equals(strPath))
						{
							psi.mode = 1;
						}
						
						// Names containing "sda" or "sdb" become numbered USB volumes (index 3),
						// other names containing "sd" become numbered SD volumes (index 2), and
						// anything else counts as USB. nUsbCount and nSdCount number each kind
						// separately, starting from 1.
						if (psi.dirName.toLowerCase().contains("sda"))
						{
							psi.dirName = String.format(activity.getString(R.string.str_storage_u), new Object[] { Integer.valueOf(nUsbCount++) });
							psi.index = 3;
						}
						else if (psi.dirName.toLowerCase().contains("sdb"))
						{
							psi.dirName = String.format(activity.getString(R.string.str_storage_u), new Object[] { Integer.valueOf(nUsbCount++) });
							psi.index = 3;
						}
						else if (psi.dirName.toLowerCase().contains("sd"))
						{
							psi.dirName = String.format(activity.getString(R.string.str_storage_sd), new Object[] { Integer.valueOf(nSdCount++) });
							psi.index = 2;
						}
						else
						{
							psi.dirName = String.format(activity.getString(R.string.str_storage_u), new Object[] { Integer.valueOf(nUsbCount++) });
							psi.index = 3;
						}
						psi.state = tmpStorageVolumes.size();
						tmpStorageVolumes.add(psi);
						AppSettings.storageState = 1;
						// The limit counts the private and external entries too, so at most five
						// volumes are kept.
						if (tmpStorageVolumes.size() >= 5)
						{
							break;
						}
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			// Volumes whose motion folder does not exist are removed after positions were
			// assigned, so the remaining state values can skip numbers.
			ArrayList toDeleted = new ArrayList();
			for(int i=0;i<tmpStorageVolumes.size();i++)
			{
				StorageInfo info = (StorageInfo)tmpStorageVolumes.get(i);
				File rootFile = new File(info.motionDir);
				if(!rootFile.exists())
				{
					toDeleted.add(info);
				}
			}
			tmpStorageVolumes.removeAll(toDeleted);
			
			boolean bHasDefault = false;
			for(int i=0;i<tmpStorageVolumes.size();i++)
			{
				StorageInfo item = (StorageInfo)tmpStorageVolumes.get(i);
				if(item.mode==1)
				{
					bHasDefault = true;
					break;
				}
			}
			
			// When no saved choice survived, the default falls back to external (index 1), then
			// internal (index 0), then the first volume, as in getActiveStorage.
			if (!bHasDefault)
			{
				bHasDefault = false;
				for(int i=0;i<tmpStorageVolumes.size();i++)
				{
					StorageInfo item = (StorageInfo)tmpStorageVolumes.get(i);
					if(item.index == 1)
					{
						item.mode = 1;
						bHasDefault = true;
						break;
					}	
				}
				
				if(!bHasDefault)
				{
					for(int i=0;i<tmpStorageVolumes.size();i++)
					{
						StorageInfo item = (StorageInfo)tmpStorageVolumes.get(i);
						if(item.index == 0)
						{
							item.mode = 1;
							bHasDefault = true;
							break;
						}	
					}
				}
				
				if(!bHasDefault&&tmpStorageVolumes.size()>0)
				{
					StorageInfo first = (StorageInfo)tmpStorageVolumes.get(0);
					first.mode = 1;
				}
			}
			
			// The new list is built separately and swapped in at the end, so storageVolumes is
			// only briefly incomplete while it is cleared and filled.
			storageVolumes.clear();
			storageVolumes.addAll(tmpStorageVolumes);
			
			tmpStorageVolumes.clear();
			
			storageLoading = 0;
			// Example: volumes "/data/x" and "/mnt/sdcard" give the key "[/data/x/mnt/sdcard]".
			// Its CRC32 is compared with lastStorageCrc, not with the previous storageCrc, so the
			// response repeats until refreshStorageState catches up.
			CRC32 crc = new CRC32();
			crc.update(buildStorageKey().getBytes());
			storageCrc = crc.getValue();
			if (storageCrc != lastStorageCrc)
			{
				CollectionResponse response = new CollectionResponse(0, "get_local_storage", "");
				activity.handleResponse(response);
			}
			
			// Tasks are collected first and cancelled afterwards, because autoCancelTask removes
			// from downloadTasks and would disturb this loop.
			ArrayList taskToDeleted = new ArrayList(); 
			for(int i=0;i<downloadTasks.size();i++)
			{
				DownloadTask task = (DownloadTask)downloadTasks.get(i);
				boolean exist = false;
				for (int j=0;j<storageVolumes.size();j++)
				{
					StorageInfo usi = (StorageInfo) storageVolumes.get(j);
					if(usi.rootPath.equals(task.rootPath))
					{
						exist = true;
						break;
					}
				}
				if (!exist)
				{
					taskToDeleted.add(task);
				}
			}
			
			for (int i= 0;i<taskToDeleted.size();i++)
			{
				DownloadTask task = (DownloadTask)taskToDeleted.get(i);
				if (task != null)
				{
					autoCancelTask(task.key);
				}
			}
		}
	}
	
	
	
	/**
	 * Type 0 is ask, 1 activate, 2 auto-delete and 3 status bar; other types change nothing.
	 * Settings are saved in every case.
	 */
	public void applySetting(int pType,int pLevel)
	{
		if(settings!=null)
		{
			switch(pType)
			{
				case 0:
				{
					settings.setAsk(pLevel);
					break;
				}
				case 1:
				{
					settings.setActivate(pLevel);
					break;
				}
				case 2:
				{
					settings.setAutoDelete(pLevel);
					break;
				}
				case 3:
				{
					settings.setStatusBar(pLevel);
					break;
				}
				default:
				{
					break;
				}
			}
		}
		
		saveSettingsStorage();
	}
	
	/**
	 * Removes the task first, then restarts the work from its saved file on a new
	 * PathOperationTask thread, passing the task's root path. If the file is gone, the task is
	 * just dropped.
	 */
	public void retryDownload(String pKey)
	{
		DownloadTask task = findDownloadTask(pKey);
		if(task!=null)
		{
			String strUrl = task.filePath;
			String strName = task.rootPath;
			removeDownloadTask(pKey);
			if(FileUtils.fileExists(strUrl))
			{
				reportDownload(pKey, task.name);
				Thread runnable = new Thread(new PathOperationTask(this, pKey, strUrl, strName));
				runnable.start();
			}
		}	
	}
	
	/**
	 * Concatenates package names with no separator: packages "a.b" and "c.d" give "[a.bc.d]", and
	 * the CRC of this string decides whether the file list changed.
	 */
	public String buildLocalFilesKey()
	{
		String key = "[";
		for(int i=0;i< localFiles.size();i++)
		{
			ApkItem item = (ApkItem)localFiles.get(i);
			key += item.packName;
		}
		key += "]";
		return key;
	}
	
	public String buildStorageKey()
	{
		String key = "[";
		for(int i=0;i< storageVolumes.size();i++)
		{
			StorageInfo si = (StorageInfo)storageVolumes.get(i);
			key += si.rootPath;
		}
		key += "]";
		return key;
	}
	
	/**
	 * Scans the motion and feizhi folders of every volume into a new list. When no internal volume
	 * is listed, the private files dir's motion folder is scanned too. The result replaces
	 * localFiles, and a "get_local_storage" response is sent only when the CRC32 of
	 * buildLocalFilesKey changed.
	 */
	public void refreshLocalFiles()
	{
		// The installed-package cache is refreshed first so that the installed flags set during
		// the scan are current.
		FileUtils.refreshInstalledCache(activity);
		filesLoading = 1;
		
		ArrayList local = new ArrayList();
		
		boolean internalData = false;
		for(int i=0;i< storageVolumes.size();i++)
		{
			StorageInfo si = (StorageInfo)storageVolumes.get(i);
			if(si.index== 0)
				internalData = true;
			
			String strDir = si.motionDir;
			File rootFile = new File(strDir);
			File[] files = rootFile.listFiles();
			if (files != null && files.length != 0)
			{
				scanFiles(files, si, local);
			}
			
			strDir = si.feizhiDir;
			File feizhiDir = new File(strDir);
			if(feizhiDir.exists())
			{
				files = feizhiDir.listFiles();
				if (files != null && files.length != 0)
				{
					scanFiles(files, si, local);
				}
			}
		}
		
		// The private dir can be left out of storageVolumes (no free space or no motion folder),
		// yet packages saved there are still listed under a temporary StorageInfo.
		if(!internalData)
		{
			File privatePath = null;
			privatePath = new File(activity.getFilesDir().getAbsolutePath(), "/");
			if ((privatePath != null) && (privatePath.exists()))
			{
				String strDir = privatePath.getAbsolutePath();
				StorageInfo si = new StorageInfo(strDir);			
				strDir = si.motionDir;
				File rootFile = new File(strDir);
				File[] list = rootFile.listFiles();
				if (list != null)
				{
					int count = list.length;
					if (count > 0)
					{
						for (int i = 0; i < list.length; i++)
						{
							// The same per-extension handling as scanFiles; here an installed .mpk
							// also gets its icon saved and picUrl set, and an installed .apk gets
							// no live icon.
							if(list[i].getName().toLowerCase().endsWith(".apk"))
							{
								String path = list[i].getPath();
								ApkItem item = FileUtils.parseApk(activity, path , si.dirName);
								if(item!=null)
								{
									local.add(item);
								
									if(FileUtils.isInstalled(activity, item.packName))
									{
										item.installed = true;
									}
									String name = getRecommendName(item.packName);
									if(!name.equals(""))
									{
										item.name = name;
									}
								}
								else//损坏的安装包
								{
									FileUtils.deleteFile(path);
								}
							}
							else if(list[i].getName().toLowerCase().endsWith(".mpk"))
							{
								String path = list[i].getPath();
								String name = list[i].getName();
								String packageName = getPackageNameFromFile(list[i].getName());
								int nIndex = name.toLowerCase().lastIndexOf(".mpk");
								if(nIndex>0)
								{
									name = name.substring(0, nIndex);
								}
								GameInfo info = this.findRecommendApp(packageName);
								if (info != null)
								{
									name = info.getName();
								}
								if(ServiceState.debugMode)
								{
									Log.e("mpkInfo", "name =" + name + ", packageName=" + packageName );
								}
								ApkItem item = new ApkItem(name,packageName,path,"",si.dirName);
								local.add(item);
								if(FileUtils.isInstalled(activity, packageName))
								{
									item.installed = true;
									String iconUrl = FileUtils.getIconPath(packageName);
									FileUtils.saveAppIcon(activity,packageName,iconUrl);
									item.picUrl = iconUrl;
									item.icon = getAppIcon(packageName);
								}
							}
							else if(list[i].getName().toLowerCase().endsWith(".dpk"))
							{
								String path = list[i].getPath();
								String name = list[i].getName();
								String packageName = getDpkName(list[i].getName());
								int nIndex = name.toLowerCase().lastIndexOf(".dpk");
								if(nIndex>0)
								{
									name = name.substring(0, nIndex);
								}
								GameInfo info = this.findRecommendApp(packageName);
								if (info != null)
								{
									name = info.getName();
								}
								if(ServiceState.debugMode)
								{
									Log.e("mpkInfo", "name =" + name + ", packageName=" + packageName );
								}
								ApkItem item = new ApkItem(name,packageName,path,"",si.dirName);
								local.add(item);
								if(FileUtils.isInstalled(activity, packageName))
								{
									item.installed = true;
									String iconUrl = FileUtils.getIconPath(packageName);
									FileUtils.saveAppIcon(activity,packageName,iconUrl);
									item.picUrl = iconUrl;
									item.icon = getAppIcon(packageName);
								}
							}
						}
					}
				}
			}
		}
		
		// The old list is replaced only after the whole scan, so readers see either the previous
		// or the new contents apart from the brief clear and add.
		localFiles.clear();
		localFiles.addAll(local);
		local.clear();
		
		filesLoading = 0;
		CRC32 crc = new CRC32();
		crc.update(buildLocalFilesKey().getBytes());
		long crcValue = crc.getValue();
		
		if(crcValue!=localFilesCrc)
		{
			localFilesCrc = crcValue;
			CollectionResponse response = new CollectionResponse(0, "get_local_storage", "");
			activity.handleResponse(response);
		}
	}

	/**
	 * Same separator-free key as buildLocalFilesKey, built from the installed game packages.
	 */
	public String buildLocalGamesKey()
	{
		String key = "[";
		for(int i=0;i< localGames.size();i++)
		{
			ApkItem item = (ApkItem)localGames.get(i);
			key += item.packName;
		}
		key += "]";
		return key;
	}

	/**
	 * Pauses only tasks that report running, leaving completed or paused tasks untouched.
	 */
	public void pauseAllTasks()
	{
		synchronized(downloadTasks)
		{
			for(int i=0;i< downloadTasks.size();i++)
			{
				DownloadTask task = (DownloadTask) downloadTasks.get(i);
				if(task.isRunning())
				{
					task.pause();
				}
			}
		}
	}
	
	/**
	 * Lists installed packages that match a cached third-party app; only when that list is empty
	 * does it fall back to recommended apps, keeping those with display flag 1. Each installed
	 * package yields at most one entry, because the inner loop stops at the first matching
	 * package. A "get_local_games" response is sent only when the key CRC changed.
	 */
	public void refreshLocalGames()
	{
		gamesLoading = 1;
		ArrayList local = new ArrayList();
		
		FileUtils.refreshInstalledCache(activity);
		
		PackageManager manager = activity.getPackageManager();
		List<PackageInfo> packageList = manager.getInstalledPackages(0);

		List packages = new ArrayList();
		
		for (int i = 0; i < packageList.size(); i++)
		{
			packages.add((PackageInfo) packageList.get(i));
		}
		
		ArrayList thars = new ArrayList();
		thars.addAll(AppDataCache.getInstance().getThirdPartyApps());
		
		ArrayList recommendApps = new ArrayList();
		recommendApps.addAll(AppDataCache.getInstance().getRecommendApps());
		
		ArrayList games = local;
		if(thars.size()>0)
		{
			for (int i = 0; i < packages.size(); i++)
			{
				PackageInfo packageInfo = (PackageInfo) packages.get(i);
				if (packageInfo != null)
				{
					for (int j = 0; j < thars.size(); j++)
					{
						ThirdPartyApp item = (ThirdPartyApp) thars.get(j);
						if(item!=null)
						{
							if(FileUtils.matchPackage(item.getPackageName(), packageInfo.packageName))
							{
								String name = item.getName();
								String packageName = packageInfo.packageName;
								String iconUrl = FileUtils.getIconPath(packageName);
								ApkItem gameItem = new ApkItem(name,packageName,"",iconUrl,"");
								gameItem.icon = getAppIcon(packageName);
								games.add(gameItem);
								break;
							}
						}
					}
				}
			}
		}
		else if(recommendApps.size()>0)
		{
			for (int i = 0; i < packages.size(); i++)
			{
				PackageInfo packageInfo = (PackageInfo) packages.get(i);
				if (packageInfo != null)
				{
					for (int j = 0; j < recommendApps.size(); j++)
					{
						GameInfo item = (GameInfo) recommendApps.get(j);
						if(item!=null)
						{
							if(FileUtils.matchPackage(item.getPackageName(), packageInfo.packageName))
							{
								// A recommended match with another display flag still ends the
								// inner loop, so that package is skipped rather than compared
								// against later entries.
								if(item.getDisplayFlag()==1)
								{
									String name = item.getName();
									String packageName = packageInfo.packageName;
									String iconUrl = FileUtils.getIconPath(packageName);
									ApkItem gameItem = new ApkItem(name,packageName,"",iconUrl,"");
									gameItem.icon = getAppIcon(packageName);
									games.add(gameItem);
								}
								break;
							}
						}
					}
				}
			}
		}

		localGames.clear();
		localGames.addAll(games);
		games.clear();
		
		gamesLoading = 0;
		JSONArray array = new JSONArray();
		for(int i=0;i<localGames.size();i++)
		{
			ApkItem item = (ApkItem)localGames.get(i);
			JSONObject ji = item.toJson();
			if(ji!=null)
			{
				array.put(ji);
			}
		}
		CRC32 crc = new CRC32();
		crc.update(buildLocalGamesKey().getBytes());
		long crcValue = crc.getValue();
		
		if(localGamesCrc!=crcValue)
		{
			localGamesCrc = crcValue;
			CollectionResponse response = new CollectionResponse(0, "get_local_games", "");
			activity.handleResponse(response);
		}
		
	}
	
	/**
	 * Sets the shared AppConfig folder paths: temp and apk caches under the app's external data
	 * folder, cache, temp, use and game-picture folders under the private files dir, the cfg
	 * folder and the external root. It then creates any folder that is missing. If getFilesDir
	 * throws, the private paths fall back to the external data folder.
	 */
	public void createDirectories()
	{
		File folder = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + activity.getPackageName());
		File root = new File(Environment.getExternalStorageDirectory(), "/");
		File cfgFile = new File(Environment.getExternalStorageDirectory(), "/Android/data/com.game.motionelf/");
		
		String strCachePath = folder.getPath();
		String strRoot = root.getPath();
		String strX9Path = cfgFile.getPath();
		String strPrivatePath = "";
		try
		{
			strPrivatePath = activity.getFilesDir().getAbsolutePath();
		}
		catch(Exception e)
		{
			strPrivatePath = folder.getAbsolutePath();
		}
		
		AppConfig.tempCacheDir = strCachePath + "/temp" + "/";
		AppConfig.apkCacheDir = strCachePath + "/apk" + "/";
		AppConfig.sdRootDir = strRoot + "/";
		AppConfig.privateCacheDir = strPrivatePath + "/cache" + "/";
		AppConfig.privateTempDir = strPrivatePath + "/temp" + "/";
		AppConfig.privateUseDir = strPrivatePath + "/use" + "/";
		AppConfig.cfgDir = strX9Path + "/cfg" + "/";
		AppConfig.gamePicDir = strPrivatePath + "/use/gamepic" + "/";
		
		
		File temp = new File(AppConfig.tempCacheDir);
		if (!temp.exists())
		{
			temp.mkdirs();
		}
		
		File apk = new File(AppConfig.apkCacheDir);
		if (!apk.exists())
		{
			apk.mkdirs();
		}
		
		File cache = new File(AppConfig.privateCacheDir);
		if (!cache.exists())
		{
			cache.mkdirs();
		}
		
		File tempFolder = new File(AppConfig.privateTempDir);
		if (!tempFolder.exists())
		{
			tempFolder.mkdirs();
		}
		
		File useFolder = new File(AppConfig.privateUseDir);
		if (!useFolder.exists())
		{
			useFolder.mkdirs();
		}
		
		File cfgFolder = new File(AppConfig.cfgDir);
		if (!cfgFolder.exists())
		{
			cfgFolder.mkdirs();
		}
		
		File gamepicFolder = new File(AppConfig.gamePicDir);
		if (!gamepicFolder.exists())
		{
			gamepicFolder.mkdirs();
		}
	}
	
	/**
	 * Root for the tempapk unzip folder used by unzipAndInstall and unZipAndMove, whichever volume
	 * the package came from.
	 */
	public String getExternalStoragePath()
	{
		return Environment.getExternalStorageDirectory().getPath();
	}
}
