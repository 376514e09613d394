/*
 * Runs a full-screen overlay on which the user drags button and joystick handles to place
 * on-screen mappings for the current game, and keeps those placements as comma-separated lines in
 * a per-game config file. createPanel inflates the layout, builds the DragHandle and
 * ScaleDragHandle objects and adds the root view to the WindowManager. loadCfgFile parses a file
 * and routes each line either to dispatchKeyEvent, which places a handle, or to applyCfgLine,
 * which sets a toggle. saveConfig rebuilds configLines from the active handles, the toggle flags
 * and the lines that could not be placed, and writeCfgFile writes them in GB2312. Secondary
 * windows are created lazily, hidden together by stopAllTasks and removed by destroyPanel; the
 * screen size that reset stores in AppSettings is the base for every normalized coordinate, so
 * reset must run before lines are formatted.
 */
package com.game.motionelf.floating.cfg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.motionelf.ServiceState;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.base.util.Constants;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVImageView;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.R;
import com.game.motionelf.floating.ConfigLoader;
import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.floating.FloatingWindow;
import com.game.motionelf.floating.GameConfigManager;
import com.game.motionelf.floating.RemoteItem;
import com.velverex.AppSettings;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the views, handles and dialogs of one overlay session; after destroyPanel, createPanel
 * must run again before any view-touching method is called.
 */
public class KeyConfigPanel {
	public Context context;
	TVImageView primaryIcon;
	TVImageView motionIcon;
	TVImageView airmouseIcon;
	private ImageView buttonImage;
	/**
	 * Handles for the face, shoulder, start and d-pad keys. Each key code maps to one handle,
	 * except the four face keys, whose second handles (A2, B2, X2, Y2) take a second line with the
	 * same code once the first handle is active.
	 */
	private DragHandle keyA;
	private DragHandle keyB;
	private DragHandle keyX;
	private DragHandle keyY;
	private DragHandle keyA2;
	private DragHandle keyB2;
	private DragHandle keyX2;
	private DragHandle keyY2;
	private DragHandle keyLt;
	private DragHandle keyThr;
	private DragHandle keyL1;
	private DragHandle keyR1;
	private DragHandle keyR2;
	private DragHandle keyStart;
	private DragHandle keyUp;
	private DragHandle keyLeft;
	private DragHandle keyDown;
	private DragHandle keyRight;
	/**
	 * Left and right stick handles; their lines carry a size value in addition to the position.
	 */
	private ScaleDragHandle joystickLeft;
	private ScaleDragHandle joystickRight;
	View advancedLayout = null;
	View configLayout;
	View buttonLayout;
	/**
	 * Toggle states set by applyCfgLine from two-field lines; addPrimaryLine, addMotionLine and
	 * addAirmouseLine write them back on save.
	 */
	boolean primaryEnabled = false;
	boolean motionEnabled = false;
	boolean airmouseEnabled = false;
	/**
	 * Raw text read from a line with code 233; it is written back only when non-empty.
	 */
	private String extraValue = "";
	int layoutMode = 1;
	private boolean rootVisible = true;
	private WindowManager windowManager;
	private View rootView;
	private View backgroundView = null;
	private TVButton closeButton;
	private TVButton activeCfgButton;
	private TVButton cleanCfgButton;
	private TVButton advancedButton;
	private ImageView plusButton = null;
	/**
	 * Set to the file that setPanelState found in state 0, and set to null by ensureMode and by
	 * state 2.
	 */
	File cfgFile = null;
	public Handler uiHandler = null;
	/**
	 * 0 opens an existing config file, 1 shows the button layout with delayed hiding, and 2 shows
	 * the config layout without a file.
	 */
	private int panelState = 0;
	/**
	 * All eighteen key handles in the order createPanel adds them; setShown and refreshKeyStates
	 * iterate this list, so it must be cleared on teardown or handles from an earlier panel would
	 * pile up.
	 */
	private ArrayList keyButtons = new ArrayList();
	private ArrayList joystickViews = new ArrayList();
	/**
	 * Lines for the next write; saveConfig clears it first, then refills it.
	 */
	private ArrayList configLines = new ArrayList();
	/**
	 * Lines that loadCfgFile could not place; saveConfig appends them unchanged, so unknown codes
	 * survive a load-and-save cycle.
	 */
	private ArrayList failedLines = new ArrayList();
	/**
	 * Display names of the three save slots, indexed by slot number; showSaveAsDialog blanks the
	 * entries whose file no longer exists.
	 */
	ArrayList cfgNames = new ArrayList(); 
	/**
	 * Remote configs parsed from the server response; downloadCfgList clears it before each
	 * request.
	 */
	private ArrayList cfgList = new ArrayList();
	/**
	 * hideHandler runs hideRunnable 8000 ms after setPanelState(1).
	 */
	Handler hideHandler = new Handler();
	Runnable hideRunnable = new MenuHideTask(this);
	public Handler mainHandler=new ApplySelectedHandler(this);
	public Handler cfgListHandler = new PanelHandler(this);
	public Handler saveHandler = new ErrorHandler(this);
	/**
	 * createPanel gives keyEditHandler to the two ScaleDragHandle objects and joyEditHandler to
	 * every DragHandle.
	 */
	public Handler keyEditHandler = new StateHandler(this);
	public Handler joyEditHandler = new HintHandler(this);
	KeyConfigWindow keyEditor = null;
	ConfigPanel joystickEditor = null;
	/**
	 * Shared by the key editor window and the joystick editor panel.
	 */
	private Handler editorHandler = new ClearHandler(this);
	private View advancedBgLayout = null;
	/**
	 * Remembered so that setShown(true) restores the advanced menu only if it was open.
	 */
	private boolean advancedVisible = false;
	ImportDialog cfgListDialog = null;
	private Handler cfgListDialogHandler = new ItemClickHandler(this);
	private Handler cfgSaveHandler = new DownloadResultHandler(this);
	private SaveAsDialog cfgChooser = null;
	private Handler cfgChooserHandler = new SaveSlotHandler(this);
	private NameInputDialog cfgDownloader = null;
	private Handler cfgDownloaderHandler = new ConfigWriteHandler(this);
	private ConfirmDialog messageDialog = null;
	private Handler disableHandler = new ConfigLoadHandler(this);
	private Handler primaryEnableHandler = new ShowFlagOnHandler(this);
	private Handler primaryDisableHandler = new ShowFlagOffHandler(this);
	private Handler motionEnableHandler = new ShowAltOnHandler(this);
	private Handler motionDisableHandler = new ShowAltOffHandler(this);
	private Handler airmouseEnableHandler = new ShowExtraOnHandler(this);
	private Handler airmouseDisableHandler = new ShowExtraOffHandler(this);
	private Handler messageHandler = new ShowMessageHandler(this);
	private Handler airmouseHelperHandler = new ClearPendingHandler(this);
	public MessageToast airmouseHelper = null;
	ConfigSaveDialog cfgSaveDialog = null;
	/**
	 * Entries handed to the import dialog; showLocalCfgList and showAllCfgList rebuild it from
	 * scratch.
	 */
	ArrayList cfgItems = new ArrayList();
	public Handler listenHandler = new PackageCheckHandler(this);
	/**
	 * Only stores the context and the UI handler; no view exists until createPanel runs.
	 */
	public KeyConfigPanel(Context c, Handler uiHandler) {
		context = c;
		this.uiHandler = uiHandler;
	}

	final void sendCloseMessage() {
		// destroyPanel sends 1 on the same handler, so the receiver tells the two events apart by
		// what.
		uiHandler.sendEmptyMessage(2);
	}

	/**
	 * Clears first so that names from a previously selected game do not remain when the new list
	 * is shorter.
	 */
	private void loadCfgNames() {
		cfgNames.clear();

		JSONArray p = FloatingConfig.loadLocalCfgList(context,
				FloatingConfig.currentGame);

		ArrayList items = FloatingConfig.parseNames(context, p);

		cfgNames.addAll(items);
	}

	/**
	 * Requires rootView to be inflated; wires each row of the advanced menu to its click listener
	 * and leaves the menu hidden.
	 */
	private void initAdvancedLayout() {
		advancedLayout = (View) rootView
				.findViewById(R.id.layout_advanced);
		advancedBgLayout = (View) rootView
				.findViewById(R.id.layout_advanced_bg);

		View forbiddenLayout = (View) advancedLayout
				.findViewById(R.id.layout_forbidden);

		forbiddenLayout.setOnClickListener(new ScanClickListener(this));

		View primaryLayout = (View) advancedLayout
				.findViewById(R.id.layout_primary);

		primaryIcon = (TVImageView)advancedLayout
				.findViewById(R.id.iv_primary);
		primaryLayout.setOnClickListener(new ToggleClickListener(this));

		View motionLayout = (View) advancedLayout
				.findViewById(R.id.layout_motion);

		motionIcon = (TVImageView)advancedLayout
				.findViewById(R.id.iv_motion);

		motionLayout.setOnClickListener(new ToggleAClickListener(this));

		View airmouseLayout = (View) advancedLayout
				.findViewById(R.id.layout_airmouse);

		airmouseIcon = (TVImageView)advancedLayout
				.findViewById(R.id.iv_airmouse);

		airmouseLayout.setOnClickListener(new ToggleBClickListener(this));

		View saveasLayout = (View) advancedLayout
				.findViewById(R.id.layout_saveas);

		saveasLayout.setOnClickListener(new ResetClickListener(this));

		View importLayout = (View) advancedLayout
				.findViewById(R.id.layout_import);

		importLayout.setOnClickListener(new CancelClickListener(this));

		setAdvancedVisible(false);
	}

	/**
	 * The start methods create their window once and keep it; the pause methods only hide it, so a
	 * start after a pause builds nothing new; stop and destroy methods remove the window and null
	 * the field so the next start rebuilds it.
	 */
	private void startPrimaryTask() {
		if (cfgListDialog == null) {
			cfgListDialog = new ImportDialog(context,
					windowManager, cfgListDialogHandler);

			cfgListDialog.create();
		}
	}

	final void stopPrimaryTask() {
		if (cfgListDialog != null) {
			cfgListDialog.remove();
			cfgListDialog = null;
		}
	}

	private void pausePrimaryTask() {
		if (cfgListDialog != null) {
			cfgListDialog.hide();
		}
	}

	private void startCfgTask() {
		if (cfgSaveDialog == null) {
			cfgSaveDialog = new ConfigSaveDialog(context,
					windowManager, cfgSaveHandler);

			cfgSaveDialog.create();
		}
	}

	private void pauseCfgTask() {
		if (cfgSaveDialog != null) {
			cfgSaveDialog.hide();
		}
	}

	private void startChooserTask() {
		if (cfgChooser == null) {
			cfgChooser = new SaveAsDialog(context,
					windowManager, cfgChooserHandler);

			cfgChooser.create();
		}
	}

	private void pauseChooserTask() {
		if (cfgChooser != null) {
			cfgChooser.hide();
		}
	}

	final void stopChooserTask() {
		if (cfgChooser != null) {
			cfgChooser.remove();
			cfgChooser = null;
		}
	}

	/**
	 * Builds one item per save slot 0 to 2, using the slot number in the file name. A slot whose
	 * file exists is marked selected and named from cfgNames, or from the format string with i + 1
	 * when no name is stored, so slot 0 without a name shows as number 1. A slot with no file gets
	 * an empty name.
	 */
	final void showSaveAsDialog() {
		ArrayList ls = new ArrayList();

		for (int i = 0; i < 3; i++) {
			File downFile = new File(Environment.getExternalStorageDirectory(),
					String.format(
							"/Android/data/com.android.motionelf/cfg/%s.%d.x9.cfg",
							FloatingConfig.currentGame, i));

			RemoteItem item = new RemoteItem();
			String name = null;
			
			boolean select=downFile.exists();
			if (cfgNames != null) {
				if (cfgNames.size() > i)
					name = (String) cfgNames.get(i);
			}

			if (select) {
				 
				if (name == null || name.equals("")) {
					name = String.format(
							context.getResources().getString(
									R.string.cfg_save_as_format5), i + 1);
				}
			} else {
				// Blanking the stored name keeps cfgNames in step with the files on disk, so a
				// later save into this slot does not show an old name.
				if (cfgNames != null) {
					if (cfgNames.size() > i)
						cfgNames.set(i, "");
				}
				
				name = "";
			}

			item.setSelected(downFile.exists());
			item.setUrl(downFile.getPath());
			item.setName(name);
			ls.add(item);
		}

		if (cfgChooser == null) {
			cfgChooser = new SaveAsDialog(context,
					windowManager, cfgChooserHandler);

			cfgChooser.create();
		}

		cfgChooser.setItems(ls);
		ls.clear();
	}

	/**
	 * The answer reaches disableHandler, which the dialog receives with this call.
	 */
	final void showDisableDialog() {
		String title = context.getResources().getString(
				R.string.cfg_title_disable);

		String msg = context.getResources().getString(R.string.cfg_msg_disable);
		showMessageDialog(title, msg, disableHandler);
	}

	/**
	 * The order is primary, motion, airmouse and then extra; saveConfig calls this after all
	 * handle lines.
	 */
	private void addAllLines() {

		addPrimaryLine();
		addMotionLine();
		addAirmouseLine();
		addExtraLine();
	}

	/**
	 * Uses getMetrics, not the real size that reset stores; these values are passed only to showAt
	 * while loading.
	 */
	private float screenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		float sw = dm.widthPixels;
		return sw;
	}

	private float screenHeight() {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		float sh = dm.heightPixels;
		return sh;
	}

	/**
	 * Rejoins the fields from indentPos onward with commas; for example {"4","0.5","0.3","a","b"}
	 * with indentPos 3 gives "a,b", and an indentPos at or beyond the length gives "".
	 */
	private String joinArgs(String[] args, int indentPos) {
		StringBuffer sb = new StringBuffer();

		for (int i = indentPos; i < args.length; i++) {
			sb.append(args[i]);
			if (i < args.length - 1)
				sb.append(",");
		}

		return sb.toString();
	}

	/**
	 * Creates the save dialog on first use and passes the item with its extra value, which
	 * showAllCfgList sets to the URL for remote entries.
	 */
	final void appendCfgItem(ConfigItem item) {
		if (cfgSaveDialog == null) {
			cfgSaveDialog = new ConfigSaveDialog(context,
					windowManager, cfgSaveHandler);

			cfgSaveDialog.create();
		}

		cfgSaveDialog.show(item, FloatingConfig.currentGame,
				item.getExtra());
	}

	/**
	 * Copies the chosen file over the game's main config, then either hides the panel or tears it
	 * down depending on FloatingConfig.cfgLoaded, and finally tells the UI handler to close.
	 */
	final void saveAndApply(File downFile) {
		copyCfgFile(downFile);

		refreshVisibility(); 
		sendCloseMessage();
	}

	/**
	 * Both layouts are null before initAdvancedLayout and after destroyPanel, so this may only run
	 * while the panel exists.
	 */
	final void setAdvancedVisible(boolean v) {

		if (!v) {
			advancedVisible = false;
			advancedLayout.setVisibility(View.GONE);
			advancedBgLayout.setVisibility(View.GONE);
		} else {
			advancedVisible = true;
			advancedLayout.setVisibility(View.VISIBLE);
			advancedBgLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The destination is the game's main .x9.cfg file in the cfg directory on external storage;
	 * the copy itself is delegated to FileUtils.copyFile.
	 */
	final void copyCfgFile(File src) {
		File downFile = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.android.motionelf/cfg/",
				FloatingConfig.currentGame + ".x9.cfg");

		FileUtils.copyFile(src.getPath(), downFile.getPath());
	}

	/**
	 * Chooses the enable or disable wording and the matching handler, so the dialog's answer
	 * reaches the handler for that direction.
	 */
	final void showPrimaryDialog(boolean isOpen) {
		if (isOpen) {
			String title = context.getResources().getString(
					R.string.cfg_title_primary_enable);

			String msg = context.getResources().getString(
					R.string.cfg_msg_primary_enable);

			showMessageDialog(title, msg, primaryEnableHandler);
		} else {
			String title = context.getResources().getString(
					R.string.cfg_title_primary_disable);

			String msg = context.getResources().getString(
					R.string.cfg_msg_primary_disable);
			showMessageDialog(title, msg, primaryDisableHandler);
		}
	}

	final void showMotionDialog(boolean isOpen) {
		if (isOpen) {
			String title = context.getResources().getString(
					R.string.cfg_title_motion_enable);

			String msg = context.getResources().getString(
					R.string.cfg_msg_motion_enable);

			showMessageDialog(title, msg, motionEnableHandler);
		} else {
			String title = context.getResources().getString(
					R.string.cfg_title_motion_disable);

			String msg = context.getResources().getString(
					R.string.cfg_msg_motion_disable);
			showMessageDialog(title, msg, motionDisableHandler);
		}
	}

	final void showAirmouseDialog(boolean isOpen) {
		if (isOpen) {
			String title = context.getResources().getString(
					R.string.cfg_title_airmouse_enable);

			String msg = context.getResources().getString(
					R.string.cfg_msg_airmouse_enable);

			showMessageDialog(title, msg, airmouseEnableHandler);
		} else {
			String title = context.getResources().getString(
					R.string.cfg_title_airmouse_disable);

			String msg = context.getResources().getString(
					R.string.cfg_msg_airmouse_disable);
			showMessageDialog(title, msg, airmouseDisableHandler);
		}
	}

	/**
	 * Writes element 1 of firmwareCmdsA when enabled and element 0 otherwise; the motion and
	 * airmouse methods below follow the same pattern with firmwareCmdsB and firmwareCmdsC.
	 */
	public void addPrimaryLine() {
		if (configLines != null) {
			configLines
					.add(primaryEnabled ? FloatingConfig.firmwareCmdsA[1]
							: FloatingConfig.firmwareCmdsA[0]);
		} 
	}

	public void addMotionLine() {
		if (configLines != null) {
			configLines
					.add(motionEnabled ? FloatingConfig.firmwareCmdsB[1]
							: FloatingConfig.firmwareCmdsB[0]);
		}
	}

	public void addAirmouseLine() {
		if (configLines != null) {
			configLines.add(airmouseEnabled ? FloatingConfig.firmwareCmdsC[1]
					: FloatingConfig.firmwareCmdsC[0]);
		} 
	}

	/**
	 * Writes "233," followed by extraValue, for example "233,5", and writes nothing when the value
	 * is empty; loadCfgFile reads it back through applyCfgLine only as a two-field line.
	 */
	public void addExtraLine() {
		if (configLines != null) {
			if (extraValue != null && !extraValue.equals("")) {

				if (configLines != null) {
					StringBuffer sb = new StringBuffer();
					sb.append("233").append(",").append(extraValue);
					configLines.add(sb.toString());
				}
			}
		}
	}

	/**
	 * Shows the toast only when it is first created; stopHelper hides it without clearing the
	 * field, so a later call here does not show it again.
	 */
	public void startHelper() {
		if (airmouseHelper == null) {
			airmouseHelper = new MessageToast(context,
					airmouseHelperHandler);

			airmouseHelper.show();
		}
	}

	public void stopHelper() {
		if (airmouseHelper != null) {
			airmouseHelper.makeHidden();
		}
	}

	/**
	 * Coordinates are divided by the AppSettings screen size and printed with four decimals. For
	 * example, key 4 at (640, 360) on 1280x720 gives "4,0.5000,0.5000," followed by the mapping.
	 * loadCfgFile accepts key lines with 5 or 6 fields, so toSaveString must produce two or three
	 * comma parts.
	 */
	public String formatKeyLine(int keyCode, float xf, float yf,
			KeyRule keymap) {
		String content = "";

		content += keyCode;
		content += ",";

		content += String.format("%.04f", xf / AppSettings.screenWidth);
		content += ",";

		content += String.format("%.04f", yf / AppSettings.screenHeight);
		content += ",";

		content += keymap.toSaveString();
		return content;
	}

	/**
	 * Writes 242 for the left stick and 243 for the right, then x, y and the size; the "joystick"
	 * and "fps" branches produce the same text, and any other type returns "". Example: left at
	 * (320, 540) with size 0.25 on 1280x720 gives "242,0.2500,0.7500,0.2500," plus the mapping,
	 * and loadCfgFile accepts only 8 or 9 fields here.
	 */
	public String formatJoystickLine(boolean left, float xf, float yf,
			float alpha, String type, KeyConfig keymap) {
		String content = "";

		if (type.equals("joystick")) {
			if (left) {
				content += "242" + ",";
			} else {
				content += "243" + ",";
			}

			content += String.format("%.04f", xf / AppSettings.screenWidth);
			content += ",";

			content += String.format("%.04f", yf / AppSettings.screenHeight);
			content += ",";

			content += String.format("%.04f", alpha);
			content += ",";

			content += keymap.toSaveString();
		} else if (type.equals("fps")) {
			if (left) {
				content += "242" + ",";
			} else {
				content += "243" + ",";
			}

			content += String.format("%.04f", xf / AppSettings.screenWidth);
			content += ",";

			content += String.format("%.04f", yf / AppSettings.screenHeight);
			content += ",";

			content += String.format("%.04f", alpha);
			content += ",";

			content += keymap.toSaveString();
		}

		return content;
	}
 
	/**
	 * The order matters: reset fixes the screen size before anything is measured, createPanel adds
	 * a new root view, isOverlapping hides it together with all handles, and the secondary windows
	 * are built only when a config has been loaded. Each createPanel adds another view, so
	 * destroyPanel must run before this is called again.
	 */
	public void ensureMode() {
		
		reset();
		cfgFile = null;
		createPanel();
		isOverlapping();

		if (FloatingConfig.cfgLoaded) 
			startAllTasks();
		 
	}

	/**
	 * In state 0 the method returns early, before the root is shown and the names are reloaded,
	 * when no config file exists for the game; panelState is still updated. A value other than 0,
	 * 1 or 2 only shows the root and reloads the names.
	 */
	public void setPanelState(int state) {
		panelState = state;

		if (panelState == 0) {
			File cfgFile = ConfigLoader
					.findCfgFile(FloatingConfig.currentGame);

			if (cfgFile == null)
				return;

			if (!cfgFile.exists())
				return;
			 
			configLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			this.cfgFile = cfgFile;
			// What 0 on mainHandler follows once cfgFile is set, so the handler can load it.
			mainHandler.sendEmptyMessage(0);
			
		} else if (panelState == 1) {
			 
			configLayout.setVisibility(View.GONE);
			buttonLayout.setVisibility(View.VISIBLE); 
			hideHandler.postDelayed(hideRunnable, 8000);
		} else if (panelState == 2) {
			  
			configLayout.setVisibility(View.VISIBLE);
			buttonLayout.setVisibility(View.GONE);
			cfgFile = null;
		}
	 
		rootView.setVisibility(View.VISIBLE); 
		loadCfgNames();
	}

	/**
	 * Sends a GET request whose query is the JSON {"pkgname": package}, URL-encoded and appended
	 * to the list URL; the response reaches parseCfgList together with h. Without a request queue
	 * the method only logs, and cfgList stays empty.
	 */
	public void downloadCfgList(Handler h) {
		cfgList.clear(); 
		RequestQueue q = FloatingWindow.instance.getRequestQueue();
		if (null != q) {
			String gamePkg = GameConfigManager
					.matchGamePkg(FloatingConfig.currentGame);
			JSONObject params = new JSONObject();
			try {
				params.put("pkgname", gamePkg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String oldString = params.toString();
			String urlWithParams = Constants.getCfgListUrl()
					+ URLEncoder.encode(oldString);
			JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.GET,
					urlWithParams, (JSONObject) null, new ConfigResponseListener(this, h),
					new ConfigErrorListener(this));
			q.add(getRequest);
		} else {
			Log.e("downloadCFGList", "mRequestQueue=null");
		}
	}

	public void setRadioIcon(TVImageView v, boolean selected) {
		int id = selected ? R.drawable.selector_x9_radiobox_on
				: R.drawable.selector_x9_radiobox_off;

		int resId = id;
		v.setBackgroundResource(resId);
	}

	/**
	 * Skips null and inactive handles, so only keys the user placed are saved; the line uses the
	 * handle's index, its move position and its pending mode.
	 */
	public void appendKeyLine(DragHandle keyHandle) {
		if (!(keyHandle != null && keyHandle.active))
			return;

		int keyCode = keyHandle.index;
		float x = keyHandle.moveX;
		float y = keyHandle.moveY;
		KeyRule keyMap = keyHandle.pendingMode;
		String line = formatKeyLine(keyCode, x, y, keyMap);

		if (!line.equals("")) {
			if (configLines != null) {
				configLines.add(line);
			}
		} 
	}

	/**
	 * The size is the handle offset divided by the screen height; an offset of 180 on a 720-pixel
	 * height gives 0.25.
	 */
	public void appendJoystickLine(ScaleDragHandle joystickHandle,
			boolean isLeft) {
		if (!(joystickHandle != null && joystickHandle.active))
			return;

		float x = joystickHandle.touchX;
		float y = joystickHandle.touchY;
		float r = joystickHandle.getOffset() / AppSettings.screenHeight;
		KeyConfig joystickMap = joystickHandle.mode;
		String line = formatJoystickLine(isLeft, x, y, r,
				"joystick", joystickMap);

		if (configLines != null) {
			configLines.add(line);
		}
	}

	/**
	 * Creates the editor once, reopens it on each call, and binds a handle only when c is a
	 * DragHandle.
	 */
	public void showKeyEditor(Object c) {
		if (keyEditor == null) {
			keyEditor = new KeyConfigWindow(context, windowManager,
					editorHandler);

			keyEditor.show();
		}

		keyEditor.reopen();

		if (c != null) {
			if (c instanceof DragHandle) {
				DragHandle k = (DragHandle) c;
				keyEditor.setMapping(k);
			}
		}
 
	}

	public void setMode(String mode) {
		saveConfig(FloatingConfig.currentGame, mode);
	}

	/**
	 * Lines are added in a fixed order: first-slot face keys, second slots, shoulders, throttle,
	 * start, d-pad, the right stick before the left, then the toggles and finally the unplaced
	 * lines kept from loading. Nothing is written for a null name or the overlay's own package,
	 * although configLines has already been cleared. The file name is packname followed by mode.
	 */
	public void saveConfig(String packname, String mode) {
		if (configLines != null) {
			configLines.clear();
		}
		Log.e("saveConfig", "packname=" + packname);
		if (packname == null || packname.equals("com.game.motionelf"))
			return;

		appendKeyLine(keyA);
		appendKeyLine(keyB);
		appendKeyLine(keyX);
		appendKeyLine(keyY);

		appendKeyLine(keyA2);
		appendKeyLine(keyB2);
		appendKeyLine(keyX2);
		appendKeyLine(keyY2);

		appendKeyLine(keyL1);
		appendKeyLine(keyR1);
		appendKeyLine(keyR2);
		appendKeyLine(keyLt);

		appendKeyLine(keyThr);
		appendKeyLine(keyStart);

		appendKeyLine(keyUp);
		appendKeyLine(keyLeft);
		appendKeyLine(keyDown);
		appendKeyLine(keyRight);
  
		appendJoystickLine(joystickRight, false);
		appendJoystickLine(joystickLeft, true);

		addAllLines();

		if (failedLines != null && failedLines.size() > 0) {
			if (configLines != null) {
				configLines.addAll(failedLines);
			} 
		}
		writeCfgFile(cfgFile, packname + mode);
	}

	/**
	 * A single ConfirmDialog is reused; each call supplies the handler that receives that
	 * particular answer.
	 */
	public void showMessageDialog(String title, String msg, Handler handler) {
		if (messageDialog == null) {
			messageDialog = new ConfirmDialog(context, windowManager);

			messageDialog.create();
		}

		messageDialog.show(title, msg, handler);
	}

	/**
	 * Accepts the response only when err is 0, action is get_cfg_list and pkgname matches the
	 * current game's package. Items with an empty url are skipped. Any exception, such as a
	 * missing key, is printed and ends the loop; items added before it stay in cfgList and no
	 * message is sent. After a full parse, h receives what 0 with the package name as obj.
	 */
	public void parseCfgList(JSONObject obj, Handler h) {
		try {
			int err = obj.getInt("err");

			if (err != 0)
				return;

			String action = obj.getString("action");
			if (!action.equals("get_cfg_list"))
				return;

			String pkgname = obj.getString("pkgname");
			String gamePkg = GameConfigManager
					.matchGamePkg(FloatingConfig.currentGame);

			if (!gamePkg.equals(pkgname))
				return;

			JSONArray array = obj.getJSONArray("list");

			for (int i = 0; i < array.length(); i++) {
				JSONObject item = (JSONObject) array.get(i);

				if (item.get("url").equals("")) {
					continue; 
				}

				RemoteItem cfgItem = new RemoteItem(item);
				cfgList.add(cfgItem);
			}

			if (h != null) {
				Message msg = new Message();
				msg.obj = pkgname;
				msg.what = 0;
				h.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing before createPanel or after destroyPanel, because backgroundView is null then.
	 * Hiding keeps active handles visible, so placed keys stay on screen while the editing chrome
	 * goes away; the plus button's tag records the state as "on" or "off".
	 */
	public void setShown(boolean show) {
		if (backgroundView != null) {
			backgroundView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);

			cleanCfgButton.setVisibility(show ? View.VISIBLE : View.GONE);
			closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
			activeCfgButton.setVisibility(show ? View.VISIBLE : View.GONE);
			advancedButton.setVisibility(show ? View.VISIBLE : View.GONE);

			if (show) {
				if (advancedVisible) {
					advancedLayout.setVisibility(View.VISIBLE);
					advancedBgLayout.setVisibility(View.VISIBLE);
				} else {
					advancedLayout.setVisibility(View.GONE);
					advancedBgLayout.setVisibility(View.GONE);
				}
			} else {
				advancedLayout.setVisibility(View.GONE);
				advancedBgLayout.setVisibility(View.GONE);
			}

			if (show) {
				plusButton.setTag("on");
			} else {
				plusButton.setTag("off");
			}

			for (int i = 0; i < keyButtons.size(); i++) {

				DragHandle keyHandle = (DragHandle) keyButtons.get(i);

				if (keyHandle != null) {
					if (show) {
						keyHandle.setShown(true);
					} else if (!keyHandle.active) {
						keyHandle.setShown(false);
					}
				} 
			}

			for (int i = 0; i < joystickViews.size(); i++) {
				ScaleDragHandle joystickHandle = (ScaleDragHandle) joystickViews
						.get(i);

				if (show) {
					joystickHandle.setShown(true);
				} else if (!joystickHandle.active) {
					joystickHandle.setShown(false);
				}
			}
		}
	}

	/**
	 * 按键值把配置行放到对应的按键或摇杆上
	 * 
	 * @param Keycode
	 *            按键键值
	 * @param xf
	 *            X坐标
	 * @param yf
	 *            Y坐标
	 * @param alpha
	 *            摇杆大小
	 * @param mode
	 *            按键模式
	 * @param width
	 *            屏幕宽度
	 * @param height
	 *            屏幕高度
	 * @return 是否已处理
	 */
	public boolean dispatchKeyEvent(int Keycode, float xf, float yf,
			float alpha, String mode, float width, float height) {
		// Returning false tells loadCfgFile to keep the line in failedLines. For codes 4, 5, 7 and
		// 8 the first handle is used while it is inactive, and every later line with the same code
		// goes to the second handle. Codes 6 and 14 fall to default, as does any code not listed.
		boolean intercept = true;

		switch (Keycode) {
		case 0:// up
			keyUp.showAt(xf, yf, mode, width, height);
			break;

		case 1:// right
			keyRight.showAt(xf, yf, mode, width, height);
			break;

		case 2:// down
			keyDown.showAt(xf, yf, mode, width, height);
			break;

		case 3:// left
			keyLeft.showAt(xf, yf, mode, width, height);
			break;

		case 4:// a
			if (!keyA.active)// 未被占用
			{
				keyA.showAt(xf, yf, mode, width, height);
				break;
			}

			keyA2.showAt(xf, yf, mode, width, height);
			break;

		case 5:// b
			if (!keyB.active)// 未被占用
			{
				keyB.showAt(xf, yf, mode, width, height);
				break;
			}

			keyB2.showAt(xf, yf, mode, width, height);
			break;

		case 7:// x
			if (!keyX.active)// 未被占用
			{
				keyX.showAt(xf, yf, mode, width, height);
				break;
			}

			keyX2.showAt(xf, yf, mode, width, height);
			break;
		case 8:// y
			if (!keyY.active)// 未被占用
			{
				keyY.showAt(xf, yf, mode, width, height);
				break;
			}

			keyY2.showAt(xf, yf, mode, width, height);
			break;

		case 9:// start
			keyStart.showAt(xf, yf, mode, width, height);
			break;
 
		case 10:// L1
			keyL1.showAt(xf, yf, mode, width, height);
			break;

		case 11:// R1
			keyR1.showAt(xf, yf, mode, width, height);
			break;

		case 12:// LT
			keyLt.showAt(xf, yf, mode, width, height);
			break;

		case 13:// R2
			keyR2.showAt(xf, yf, mode, width, height);
			break;

		case 15:// Thr
			keyThr.showAt(xf, yf, mode, width, height);
			break;

		case 240:
		case 242: {
			joystickLeft.showAt(xf, yf, alpha, mode, width, height);
		}
			break;

		case 241:
		case 243: {
			joystickRight.showAt(xf, yf, alpha, mode, width, height);
		}
			break;

		default:
			intercept = false;
			break;
		}

		return intercept;
	}

	/**
	 * 处理开关类配置行（230~233），返回是否已处理
	 */
	public boolean applyCfgLine(int keyCode, String str) {
		// For codes 230 to 232 the value is parsed as an integer, and only 1 enables the toggle.
		// Text that is not an integer throws NumberFormatException, which makes loadCfgFile stop
		// and return false; code 233 keeps the text as it is.
		boolean intercept = true;

		switch (keyCode) {
		case 230: {
			primaryEnabled = Integer.parseInt(str) == 1;
			setRadioIcon(primaryIcon, primaryEnabled);
		}
			break;

		case 231: {
			airmouseEnabled = Integer.parseInt(str) == 1;
			setRadioIcon(airmouseIcon, airmouseEnabled);
		}
			break;

		case 232: {
			motionEnabled = Integer.parseInt(str) == 1;
			setRadioIcon(motionIcon, motionEnabled);
		}
			break;

		case 233: {
			extraValue = str.toString();
		}
			break;

		default:
			intercept = false;
			break;
		}

		return intercept;
	}

	/**
	 * 读配置文件
	 * 
	 * @param file
	 *            配置文件
	 */
	public boolean loadCfgFile(File file) {
		// Reads at most ServiceState.timeout lines and stops early at end of file or at the first
		// empty line. The field count picks the route: 2 for a toggle, 5 or 6 for a key with size
		// 0, 8 or 9 for a stick. Any other count leaves flag false, so the line is kept. Example:
		// "242,0.25,0.75,0.25,a,b,c,d" has 8 fields and places the left stick with size 0.25 and
		// mode "a,b,c,d".
		boolean result = true;
		FileInputStream in = null;
		InputStreamReader inReader = null;
		BufferedReader buf = null;

		if (file == null) {
			result = false;
		} else {
			try {
				in = new FileInputStream(file);
				inReader = new InputStreamReader(in, "GB2312");
				buf = new BufferedReader(inReader);

				String line = "";
				// Cleared only after the file has opened, so when opening fails the unplaced lines
				// from the previous load remain.
				failedLines.clear();
				boolean flag = false;
				float width = screenWidth();
				float height = screenHeight();
				int i = 0;

				// 读到空行或文件末尾为止
				while (i < ServiceState.timeout) {
					line = buf.readLine();

					if (line == null || line.equals(""))
						break;

					line = line.replace("\r\n", "");
					String[] para = line.split(",");

					if (para != null) {
						flag = false;
						if (para.length == 2) {
							flag = applyCfgLine(
									Integer.valueOf(para[0]).intValue(),
									para[1]);
						} else if (para.length == 5 || para.length == 6) {
							flag = dispatchKeyEvent(
									Integer.valueOf(para[0]).intValue(),
									Float.valueOf(para[1]).floatValue(),
									Float.valueOf(para[2]).floatValue(), 0,
									joinArgs(para, 3), width, height);
						} else if (para.length == 8 || para.length == 9) {
							flag = dispatchKeyEvent(
									Integer.valueOf(para[0]).intValue(),
									Float.valueOf(para[1]).floatValue(),
									Float.valueOf(para[2]).floatValue(),
									Float.valueOf(para[3]).floatValue(),
									joinArgs(para, 4), width, height);
						}

						if (!flag) {
							failedLines.add(line);
						}
					}
				} 
			} catch (Exception e) {
				result = false;
			} finally {
				if (buf != null) {
					try {
						buf.close();
					} catch (IOException e) {
					}
				}

				if (inReader != null) {
					try {
						inReader.close();
					} catch (IOException e) {
					}
				}

				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
					}
				}

			}
		}

		return result;
	}


	/**
	 * Creates the cfg directory if needed and deletes any existing file of that name before
	 * checking for content, so with no lines the old file is gone and the result is false. Each
	 * line is followed by the platform line separator; an exception during writing returns false
	 * and may leave a partial file.
	 */
	public boolean writeCfgFile(File srcFile, String newName) {
		boolean result = true;
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.android.motionelf/cfg/");

		if (!dir.exists()) {
			dir.mkdirs();
		}

		File f = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.android.motionelf/cfg/", newName);

		if (f.exists()) {
			f.delete();
		}

		if (!(configLines == null || configLines.size() <= 0)) {
			try {
				f.createNewFile();
				BufferedWriter buf = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(f),
								"GB2312"));
				String tmp = "";
				if (configLines != null && configLines.size() > 0) {
					for (int i = 0; i < configLines.size(); i++) {
						tmp = (String) configLines.get(i);

						buf.write(tmp);
						buf.newLine();
					}
				}

				buf.close();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		} else
			result = false;

		return result;
	}

	/**
	 * Takes the real display size on API 17 and above, and falls back to the metrics if
	 * getRealSize is missing. It then swaps the values so that width is the longer side. scaleX is
	 * width / 1280 and scaleY is scaleX * 160 / dpi; for example, width 1920 at 320 dpi gives 1.5
	 * and 0.75.
	 */
	@SuppressLint("NewApi")
	public void reset() {
		DisplayMetrics dm = new DisplayMetrics();

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		wm.getDefaultDisplay().getMetrics(dm);

		if (Build.VERSION.SDK_INT >= 17) {
			Point point = new Point();

			try {
				wm.getDefaultDisplay().getRealSize(point);
				AppSettings.screenWidth = point.x;
				AppSettings.screenHeight = point.y;
			} catch (NoSuchMethodError e) {
				Log.i("error", "it can't work");
				AppSettings.screenWidth = dm.widthPixels;
				AppSettings.screenHeight = dm.heightPixels;
			}
		} else {
			AppSettings.screenWidth = dm.widthPixels;
			AppSettings.screenHeight = dm.heightPixels;
		} 
		// A portrait report such as 1080x1920 becomes 1920x1080, so the normalized coordinates
		// always refer to landscape.
		if (AppSettings.screenWidth < AppSettings.screenHeight) {
			int tem = AppSettings.screenWidth;
			AppSettings.screenWidth = AppSettings.screenHeight;
			AppSettings.screenHeight = tem;
		}

		AppSettings.dpi = dm.densityDpi;
		AppSettings.scaleX = AppSettings.screenWidth * 1.0f / 1280;
		AppSettings.scaleY = AppSettings.scaleX * 160 / AppSettings.dpi;
		 
	}

	/**
	 * Values 0 to 3 choose the minus, plus, recycle or active-recycle image; any other value
	 * leaves the image unchanged, and nothing happens before createPanel.
	 */
	public void setPlusIcon(int n) {
		if (plusButton != null) {
			switch (n) {
			case 0:
				plusButton.setBackgroundResource(R.drawable.x9_minus);

				break;
			case 1:
				plusButton.setBackgroundResource(R.drawable.x9_plus);

				break;

			case 2:
				plusButton.setBackgroundResource(R.drawable.x9_recycle);

				break;

			case 3:
				plusButton.setBackgroundResource(R.drawable.x9_recycle_active);

				break;
			}
		} 
	}

	/**
	 * Creates the panel once, shows it on every call, and binds a stick only when c is a
	 * ScaleDragHandle.
	 */
	public void showJoystickEditor(Object c) {
		if (joystickEditor == null) {
			joystickEditor = new ConfigPanel(context,
					windowManager, editorHandler);
			joystickEditor.createView();
		}

		joystickEditor.show();

		if (c != null) {
			if (c instanceof ScaleDragHandle) {
				ScaleDragHandle k = (ScaleDragHandle) c;
				joystickEditor.setJoystick(k);
			}
		}
	}

	/**
	 * Only obj is set, so messageHandler receives what 0.
	 */
	public void postCfgMessage(String message) {
		Message msg1 = new Message();
		msg1.obj = message;
		messageHandler.sendMessage(msg1);

	}

	/**
	 * Hides every secondary window, resets all handles, closes the advanced menu and hides the
	 * root, but keeps everything alive for a later setPanelState; rootView must exist.
	 */
	public void isOverlapping() {
		stopAllTasks();
		refreshKeyStates();
		setAdvancedVisible(false);
		rootView.setVisibility(View.GONE);
	}

	public void showAirmouseMessage(String message) {
		if (airmouseHelper == null) {
			airmouseHelper = new MessageToast(context,
					airmouseHelperHandler);

			airmouseHelper.show();
		}

		airmouseHelper.enqueueMessage(message);
	}

	/**
	 * n must be below the size of cfgNames, otherwise get throws; the dialog opens for slot n with
	 * its stored name.
	 */
	public void showCfgEditor(int n) {
		if (cfgDownloader == null) {
			cfgDownloader = new NameInputDialog(context,
					windowManager, cfgDownloaderHandler);

			cfgDownloader.create();
		}

		cfgDownloader.show(n, (String) cfgNames.get(n));
	}

	/**
	 * True only while the root and the button layout are both visible; after destroyPanel rootView
	 * is null, so it returns false.
	 */
	public boolean isPanelShowing() {
		return (rootView != null && rootView.getVisibility() == View.VISIBLE)
				&& (buttonLayout.getVisibility() == View.VISIBLE);
	}

	public void refreshKeyStates() {
		 
		for (int i = 0; i < keyButtons.size(); i++) {
			DragHandle view = (DragHandle) keyButtons.get(i);
			view.reset();
		}
		
		for (int i = 0; i < joystickViews.size(); i++) {
			ScaleDragHandle view = (ScaleDragHandle) joystickViews.get(i);
			view.reset();
		}
	}

	public void destroyPanel() {
		// The rootVisible flag makes the removal happen once, so a second call does not ask the
		// WindowManager to remove a view it no longer holds.
		if (rootVisible) {
			rootVisible = false;

			if (rootView != null) {
				rootView.setVisibility(View.GONE);
				windowManager.removeView(rootView);
			} 
		}

		if (messageDialog != null) {
			messageDialog.remove();
			messageDialog = null;
		}

		if (cfgSaveDialog != null) {
			cfgSaveDialog.remove();
			cfgSaveDialog = null;
		}

		if (cfgDownloader != null) {
			cfgDownloader.remove();
			cfgDownloader = null;
		}

		if (cfgListDialog != null) {
			cfgListDialog.remove();
			cfgListDialog = null;
		}

		if (cfgChooser != null) {
			cfgChooser.remove();
			cfgChooser = null;
		}

		// Editors are destroyed before the view references and lists are dropped; the handle lists
		// are cleared so the next createPanel starts empty.
		destroyJoystickTask();
		destroyKeyTask(); 
		backgroundView = null;
		plusButton = null;

		closeButton = null;
		activeCfgButton = null;
		cleanCfgButton = null;
		advancedButton = null;
		buttonImage = null;
		advancedBgLayout = null;
		primaryIcon = null;
		motionIcon = null;
		airmouseIcon = null;
		rootView =  null;
		advancedLayout = null;

		if (keyButtons != null) {
			keyButtons.clear();
		}

		if (joystickViews != null) {
			joystickViews.clear();
		}

		if (configLines != null) {
			configLines.clear();
		}

		if (failedLines != null) {
			failedLines.clear();
		}

		if (cfgNames != null) {
			cfgNames.clear();
		}

		if (cfgItems != null) {
			cfgItems.clear();
		}

		if (cfgList != null) {
			cfgList.clear();
		} 
		
		uiHandler.sendEmptyMessage(1);
	}

	/**
	 * When a config has been loaded the panel is only hidden so it can be reopened; otherwise it
	 * is torn down completely.
	 */
	public void refreshVisibility() {
		if (FloatingConfig.cfgLoaded) {
			isOverlapping();
		} else {
			destroyPanel();
		}
	}

	/**
	 * Creates every secondary window that does not yet exist, without showing the dialogs;
	 * stopAllTasks hides the same set.
	 */
	public void startAllTasks() {

		startKeyTask();
		startJoystickTask();
		startAirmouseTask();
		startCfgTask();
		startTask();
		startPrimaryTask();
		startChooserTask();
		startHelper();
	}

	public void stopAllTasks() {
		pauseKeyTask();
		pauseJoystickTask();
		pauseAirmouseTask();
		pauseCfgTask();
		pauseTask();
		pausePrimaryTask();
		pauseChooserTask();
		stopHelper();
	}

	public void startKeyTask() {
		if (keyEditor == null) {
			keyEditor = new KeyConfigWindow(context, windowManager,
					editorHandler);
			keyEditor.show();
		}
	}

	public void pauseKeyTask() {
		if (keyEditor != null) {
			keyEditor.hide();
		}
	}

	/**
	 * Unlike pauseKeyTask, this removes the window and nulls the field, so the next startKeyTask
	 * builds a new one.
	 */
	public void destroyKeyTask() {
		if (keyEditor != null) {
			keyEditor.clearAndRemove();
			keyEditor = null;
		}
	}

	public void startJoystickTask() {
		if (joystickEditor == null) { 
			joystickEditor = new ConfigPanel(context,
					windowManager, editorHandler);
  
			joystickEditor.createView();
		}
	}

	public void destroyJoystickTask() {
		if (joystickEditor != null) {
			joystickEditor.destroy();
			joystickEditor = null;
		}
	}

	public void pauseJoystickTask() {
		if (joystickEditor != null) {
			joystickEditor.hide();
		}
	}

	/**
	 * Requires the overlay permission needed for TYPE_SYSTEM_ALERT windows. The window fills the
	 * screen, is transparent and has two extra flags ORed into its defaults. showPanel runs before
	 * addView, so rootVisible is true and a later destroyPanel removes the view.
	 */
	@SuppressLint("ClickableViewAccessibility")
		public void createPanel() {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		rootView = View.inflate(context, R.layout.selfdefine_key_x9, null);

		configLayout = (View) rootView.findViewById(R.id.layout_config);
		buttonLayout = (View) rootView.findViewById(R.id.layout_button);
		buttonImage = (ImageView)rootView.findViewById(R.id.iv_button);
		buttonImage.setOnClickListener(new SwitchPanelClickListener(this));
		backgroundView = (View) rootView.findViewById(R.id.background);
		closeButton = (TVButton) rootView.findViewById(R.id.close);
		activeCfgButton = (TVButton) rootView.findViewById(R.id.active_cfg);

		cleanCfgButton = (TVButton) rootView.findViewById(R.id.clean_cfg);
		advancedButton = (TVButton) rootView.findViewById(R.id.advanced_manager);
		plusButton = (ImageView) rootView.findViewById(R.id.btn_plus);
		
		initAdvancedLayout();

		// The codes given here are the same ones dispatchKeyEvent switches on; each second
		// face-key handle shares the code of its first.
		keyA = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_a), 4,
				joyEditHandler);
		keyB = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_b), 5,
				joyEditHandler);
		keyX = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_x), 7,
				joyEditHandler);
		keyY = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_y), 8,
				joyEditHandler);

		keyA2 = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_a2), 4,
				joyEditHandler);
		keyB2 = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_b2), 5,
				joyEditHandler);
		keyX2 = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_x2), 7,
				joyEditHandler);
		keyY2 = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_y2), 8,
				joyEditHandler);

		keyL1 = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_l1), 10,
				joyEditHandler);
		keyR1 = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_r1), 11,
				joyEditHandler);

		keyR2 = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_r2), 13,
				joyEditHandler);
		keyLt = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_lt), 12,
				joyEditHandler);
		keyThr = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_thr), 15,
				joyEditHandler);
		keyStart = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_start), 9,
				joyEditHandler);

		keyUp = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_up), 0,
				joyEditHandler);
		keyLeft = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_left), 3,
				joyEditHandler);
		keyDown = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_down), 2,
				joyEditHandler);
		keyRight = new DragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_right), 1,
				joyEditHandler);

		keyButtons.add(keyA);
		keyButtons.add(keyB);
		keyButtons.add(keyX);
		keyButtons.add(keyY);

		keyButtons.add(keyA2);
		keyButtons.add(keyB2);
		keyButtons.add(keyX2);
		keyButtons.add(keyY2);

		keyButtons.add(keyL1);
		keyButtons.add(keyR1);
		keyButtons.add(keyR2);
		keyButtons.add(keyLt);
		keyButtons.add(keyThr);
		keyButtons.add(keyStart);

		keyButtons.add(keyUp);
		keyButtons.add(keyLeft);
		keyButtons.add(keyDown);
		keyButtons.add(keyRight);
		
		
		// Every handle is anchored to the plus button.
		for (int i = 0; i < keyButtons.size(); i++) {
			((DragHandle) keyButtons.get(i)).setAnchor(plusButton);
		}

		joystickLeft = new ScaleDragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_left_js),
				keyEditHandler);
		joystickRight = new ScaleDragHandle(context,
				(ImageView) rootView.findViewById(R.id.x9_right_js),
				keyEditHandler);

		joystickViews.add(joystickLeft);
		joystickViews.add(joystickRight);

		for (int i = 0; i < joystickViews.size(); i++) {
			((ScaleDragHandle) joystickViews.get(i)).setAnchor(plusButton);
		}

		showPanel();

		WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		wmParams.flags |= 8;
		wmParams.flags |= 32;
		wmParams.gravity = Gravity.CENTER;
		wmParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.format = PixelFormat.TRANSPARENT;
		windowManager.addView(rootView, wmParams);
		closeButton.setOnClickListener(new RefreshClickListener(this));
		activeCfgButton.setOnClickListener(new SaveClickListener(this));

		cleanCfgButton.setOnClickListener(new ClearClickListener(this));
		advancedButton.setOnClickListener(new ToggleVisibilityClickListener(this));
		// Starts in the "on" state, matching the visible panel; setShown changes the tag
		// afterwards.
		plusButton.setTag("on"); 
		plusButton.setOnClickListener(new ToggleStateClickListener(this));
 
	}

	/**
	 * Starts the remote list download and then, without waiting for it, lists the local slot files
	 * that exist. Each slot whose file exists needs a matching cfgNames entry, or get throws.
	 * Local entries carry index 0.
	 */
	public void showLocalCfgList() {
		cfgItems.clear();
		downloadCfgList(listenHandler);
		String fmt = context.getResources().getString(
				R.string.cfg_save_as_format5);

		for (int i = 0; i < 3; i++) {
			File downFile = new File(Environment.getExternalStorageDirectory(),
					String.format(
							"/Android/data/com.android.motionelf/cfg/%s.%d.x9.cfg",
							FloatingConfig.currentGame, i));

			if (downFile.exists()) {
				ConfigItem item = new ConfigItem();
				item.setIndex(0);

				String name = (String) cfgNames.get(i);

				if (name == null || name.equals("")) {
					name = String.format(
							context.getResources().getString(
									R.string.cfg_save_as_format5), i + 1);
				}

				item.setName(name);
				item.setFile(downFile);
				cfgItems.add(item);
			}
		}

		if (cfgListDialog == null) {
			cfgListDialog = new ImportDialog(context,
					windowManager, cfgListDialogHandler);

			cfgListDialog.create();
		}
		cfgListDialog.setItems(cfgItems);		
	}

	/**
	 * Lists the local slots, then one entry per remote item in cfgList with index 1, its URL as
	 * extra and a file path derived from that URL; remote items appear only if parseCfgList has
	 * already filled cfgList.
	 */
	public void showAllCfgList() {
		cfgItems.clear();

		String fmt = context.getResources().getString(
				R.string.cfg_save_as_format5);

		for (int i = 0; i < 3; i++) {
			File downFile = new File(Environment.getExternalStorageDirectory(),
					String.format(
							"/Android/data/com.android.motionelf/cfg/%s.%d.x9.cfg",
							FloatingConfig.currentGame, i));

			if (downFile.exists()) {
				ConfigItem item = new ConfigItem();
				item.setIndex(0);

				String name = (String) cfgNames.get(i);

				if (name == null || name.equals("")) {
					name = String.format(
							context.getResources().getString(
									R.string.cfg_save_as_format5), i + 1);
				}

				item.setName(name);
				item.setFile(downFile);
				cfgItems.add(item);
			}
		}

		if (cfgList != null) {
			for (int i = 0; i < cfgList.size(); i++) {
				RemoteItem dr = (RemoteItem) cfgList.get(i);
				ConfigItem item = new ConfigItem();

				item.setIndex(1);
				item.setName(dr.getName());
				item.setDescription(dr.getDesc());
				item.setExtra(dr.getUrl());
				item.setFile(FloatingConfig.getCfgFile(
						FloatingConfig.currentGame, dr.getUrl()));
				cfgItems.add(item);
			}
		}

		if (cfgListDialog == null) {
			cfgListDialog = new ImportDialog(context,
					windowManager, cfgListDialogHandler);

			cfgListDialog.create();
		}

		cfgListDialog.setItems(cfgItems);
	}

	public void startTask() {
		if (cfgDownloader == null) {
			cfgDownloader = new NameInputDialog(context,
					windowManager, cfgDownloaderHandler);

			cfgDownloader.create();
		}
	}

	public void pauseTask() {
		if (cfgDownloader != null) {
			cfgDownloader.hide();
		}
	}

	public void startAirmouseTask() {
		if (messageDialog == null) {
			messageDialog = new ConfirmDialog(context, windowManager);
			messageDialog.create();
		}
	}

	public void pauseAirmouseTask() {
		if (messageDialog != null) {
			messageDialog.hide();
		}
	}

	public void destroyAirmouseTask() {
		if (messageDialog != null) {
			messageDialog.remove();
			messageDialog = null;
		}
	}

	/**
	 * Sets rootVisible so that destroyPanel knows the view is attached and must be removed.
	 */
	public void showPanel() {
		rootVisible = true;
		rootView.setVisibility(View.VISIBLE);
	}

	/**
	 * Removes the game's main config on external storage; deleteInternalCfgFile does the same for
	 * the copy in the app's internal files directory.
	 */
	public void deleteCfgFile() {
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/com.android.motionelf/cfg/",
				FloatingConfig.currentGame + ".x9.cfg");

		if (f.exists()) {
			f.delete();
		}
	}

	public void deleteInternalCfgFile() {
		File f = new File(context.getFilesDir().getAbsolutePath() + "/cfg/",
				FloatingConfig.currentGame + ".x9.cfg");
		if (f.exists()) {
			f.delete();
		}
	}
}
