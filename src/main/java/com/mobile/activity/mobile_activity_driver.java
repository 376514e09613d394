/*
 * Drives a phone-side screen that shows driver, app, MAC address and system version details for a
 * gamepad, and launches Bluetooth scanning, help, key-mapping and key-test screens. Shared state
 * lives in static DeviceState fields, which decide which dialogs and actions are offered. Dialogs
 * run as separate activities with request codes 3 to 6, and onActivityResult turns their results
 * into follow-up actions. Bluetooth scanning is started by a broadcast to a service followed by
 * the scan activity. If the adapter is off, the scan is deferred until onResume. Input-device
 * detection runs on a worker thread and reports back through bleScanHandler.
 */
package com.mobile.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.motionelf.TormerenAppActivity;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVRelativeLayout;
import com.tormeren.common.TVTextView;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityScanBluetooth;
import com.game.motionelf.config.AppConfig;
import com.game.motionelf.report.EventReporter;
import com.game.motionelf.stats.LocalResourceManager;
import com.mobile.activity.help.mobile_activity_dialog_help;
import com.mobile.activity.help.mobile_activity_problem_help;
import com.mobile.activity.help.mobile_activity_x9_scan_fail;
import com.mobile.activity.help.mobile_activity_x9_scan_ok;
import com.velverex.DeviceState;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class mobile_activity_driver extends FragmentActivity {

	/**
	 * Set in onCreate before any other setup, because initBluetooth and openProblemHelp use it as
	 * their Context.
	 */
	public static mobile_activity_driver instance = null;

	TVTextView driverStateText;
	TVTextView driverVersionText;
	TVTextView hallVersionText;
	TVTextView macAddressText;
	TVTextView sysVersionText;
	/**
	 * Loaded from FileUtils in initViews. It is cleared and saved again when the status dialog
	 * returns result 10, which silences showBleRemoteActiveDialog from then on.
	 */
	private boolean enableTips = true;
	/**
	 * One-shot flag for reportDeviceInfo, loaded from FileUtils in initViews and cleared the first
	 * time a report is sent.
	 */
	boolean needReport = true;

	/**
	 * Passed to EventReporter as the callback for the device report.
	 */
	public Handler uiHandler = new DriverMessageHandler(this);
	TVButton keymappingButton = null;
	TVRelativeLayout scanX9Button = null;
	TVRelativeLayout scanX9eButton = null;
	ImageView driverStateImage = null;
	ImageView handleStateImage = null;
	TVTextView scanOkLabel = null;
	TVTextView okLabel = null;
	TVTextView okDevVersionText = null;
	TVTextView x9eConnectModeText = null;
	View driverStateLayout = null;
	View sysInfoLayout = null;
	View rootLayout = null;
	ProgressBar waitProgressBar = null;
	View handleStateLayout = null;
	TVButton helpButton = null;
	TVButton keyTestButton = null;
	Button backButton = null;
	View handleShadowLayout = null;
	View driverHintView = null;

	/**
	 * Gets message 0 from initViews and activateDriver, and runs the delayed BleRemoteHintTask and
	 * DriverDelayedTask runnables.
	 */
	public Handler mainHandler = new DriverStateHandler(this);
	public View.OnClickListener clickListener = new DriverClickListener(this);
	/**
	 * Set by finish; showVersionLowDialog checks it so that no dialog opens from a closing screen.
	 */
	public boolean finished = false;
	boolean initialized = false;

	private BroadcastReceiver eventReceiver = new DriverEventReceiver(this);
	public BluetoothAdapter bluetoothAdapter = null;
	public boolean bleSupported = true;
	/**
	 * Set when the user is sent to the system enable-Bluetooth prompt; onResume consumes it and
	 * retries the scan once.
	 */
	public boolean scanPending = false;

	boolean resumed = false;
	/**
	 * Receives 1 or 0 from checkInputDevices, depending on whether a matching input device was
	 * found.
	 */
	public Handler bleScanHandler = new DriverTaskHandler(this);

	private void handleActiveDriverAction() {
		String action = getIntent().getStringExtra("action");
		// Activation runs only when the launching intent asks for it and DeviceState.driver is
		// negative, the state enableBluetoothOrScan also treats as not installed.
		if (action != null && !action.equals("") && action.equals("active_driver")
				&& DeviceState.driver < 0) {
			activateDriver();
		}
	}

	// Shown once per status change, unless the user ticked the checkbox to hide it
	final void showBleRemoteActiveDialog() {
		// The dialog needs an active driver, a handle or hall status that differs from the last
		// one recorded, and a connect mode other than 1.
		if (enableTips && DeviceState.driver > 0
				&& (DeviceState.lastHandleStatus != DeviceState.handleStatus || DeviceState.lastHallStatus != DeviceState.hallStatus) && DeviceState.x9ConnectMode != 1) {
			if (DeviceState.handleStatus == 1 && DeviceState.hallStatus == 1 && DeviceState.keyStatus == 1) {
				// The last-seen statuses are recorded only when the dialog is actually shown. A
				// change to some other combination leaves them untouched, so it is still compared
				// against the older values next time.
				DeviceState.lastHandleStatus = DeviceState.handleStatus;
				DeviceState.lastHallStatus = DeviceState.hallStatus;

				Intent i = new Intent(this, mobile_activity_common_dialog.class);
				i.putExtra("title",
						getResources().getString(R.string.phone_driver_active_bleremote_title));
				i.putExtra("desc",
						getResources().getString(R.string.phone_driver_active_bleremote_desc));
				i.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
				i.putExtra("checkbox", true);
				// Request code 6. onActivityResult reads result 10 from this dialog as "don't show
				// again".
				startActivityForResult(i, 6);
				overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
			}
		}

	}

	private void postDelayedInit() {
		if (AppConfig.refreshOnStart) {
			// Runs one second after creation, only when AppConfig.refreshOnStart is set.
			new Handler().postDelayed(new DriverRefreshTask(this), 1000);
		}
	}

	final void showVersionLowDialog() {
		if (finished) {
			return;
		}
		// Versions between 1 and 0x65FF trigger the warning. For example, 0x6500 shows it, while
		// 0x6600, 0 and negative values do not.
		if (DeviceState.driver > 0 && DeviceState.driver < 0x6600) {
			Intent i = new Intent(this, mobile_activity_common_dialog.class);
			i.putExtra("title",
					getResources().getString(R.string.phone_driver_version_low_title));
			i.putExtra("desc", getResources().getString(R.string.phone_driver_version_low));
			i.putExtra("cancel", getResources().getString(R.string.str_button_yes));
			startActivity(i);
			overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
		}
	}

	private void scheduleScanFromIntent() {
		String needScan = getIntent().getStringExtra("scan");
		// Only the exact string "true" in the "scan" extra schedules the Bluetooth check, one
		// second later.
		if (needScan != null && needScan.equals("true")) {
			new Handler().postDelayed(new BluetoothCheckTask(this), 1000);
		}
	}

	private void applyDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Stores the screen metrics in DisplayUtil. onCreate does this before initViews inflates
		// the layout.
		DisplayUtil.setMetrics(dm);
	}

	private void initPlaceholder() {
	}

	private void registerEventReceiver() {
		IntentFilter filter = new IntentFilter("tormeren_gamepad_service_event");
		// This receiver must be released through unregisterEventReceiver, which finish calls.
		registerReceiver(this.eventReceiver, filter);
	}

	public void openScanFailPage() {
		startActivity(new Intent(this, mobile_activity_x9_scan_fail.class));
	}

	public void openScanOkPage() {
		startActivity(new Intent(this, mobile_activity_x9_scan_ok.class));
	}

	public void startInputCheckThread() {
		// Keeps the process read in checkInputDevices off the UI thread.
		new Thread(new InputDeviceCheckTask(this)).start();
	}

	// Looks for a Tormeren gamepad in the kernel's input device list; sends 1 if found, else 0
	public void checkInputDevices() {
		try {
			// Reads the kernel's input device list through a shell command; each device has a line
			// carrying its name.
			Process process = Runtime.getRuntime().exec("cat /proc/bus/input/devices");
			InputStream is = process.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = "";
			while ((line = br.readLine()) != null) {
				// Matching is case-insensitive and checks only lines that contain "name". The
				// first match sends 1 and stops reading.
				if (line.toLowerCase().contains("name")) {
					if (line.toLowerCase().contains("tormeren motionelf")
							|| line.toLowerCase().contains("feizhi")) {
						this.bleScanHandler.sendEmptyMessage(1);
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when no line matches or when any exception occurs, so the handler always gets
		// exactly one message per call.
		this.bleScanHandler.sendEmptyMessage(0);
	}

	public void reportDeviceInfo() {
		// needReport is cleared before the report is sent, so repeated calls report at most once
		// while the flag stays false.
		if (needReport && DeviceState.driver > 0) {
			needReport = false;
			EventReporter.getInstance().reportEvent(
					FileUtils.getDeviceId(this), Build.BRAND,
					Build.MODEL, uiHandler);
		}
	}

	/**
	 * Any open scan screen is closed first. The follow-up runs half a second later on the main
	 * handler, with action passed through.
	 */
	public void scheduleScanRetry(int action) {
		// Does nothing when no scan activity instance exists.
		finishScanActivity();
		this.mainHandler.postDelayed(new DriverDelayedTask(this, action), 500L);
	}

	public void initViews() {
		// Both flags are read before the layout is built, so the first status refresh already sees
		// the saved settings.
		enableTips = FileUtils.isTipsEnabled(this);
		needReport = FileUtils.isReportNeeded(this);
		setContentView(R.layout.mobile_layout_activity_driver);
		rootLayout = findViewById(R.id.layout_root);
		initPlaceholder();
		driverStateLayout = findViewById(R.id.layout_driver_state);
		sysInfoLayout = findViewById(R.id.layout_sys_info);
		handleStateLayout = findViewById(R.id.layout_handle_state);
		handleStateImage = (ImageView)findViewById(R.id.iv_handle_state);
		driverStateImage = (ImageView) findViewById(R.id.image_drvier_state);
		waitProgressBar = (ProgressBar) findViewById(R.id.pb_driver_wait);
		driverStateText = (TVTextView) findViewById(R.id.tv_driver_state);
		driverVersionText = (TVTextView) findViewById(R.id.tv_driver_version);
		hallVersionText = (TVTextView) findViewById(R.id.tv_hall_version);
		macAddressText = (TVTextView) findViewById(R.id.tv_mac_address);
		sysVersionText = (TVTextView) findViewById(R.id.tv_sys_version);
		okLabel = (TVTextView) findViewById(R.id.txt_ok_lable);
		scanOkLabel = (TVTextView) findViewById(R.id.txt_ok_scan);
		okDevVersionText = (TVTextView) findViewById(R.id.txt_ok_devversion);
		x9eConnectModeText = (TVTextView) findViewById(R.id.txt_x9e_connectmode);
		driverHintView= findViewById(R.id.tv_driver_hint);
		scanX9Button = (TVRelativeLayout) findViewById(R.id.btn_scan_x9);
		scanX9eButton = (TVRelativeLayout) findViewById(R.id.btn_scan_x9e);
		keymappingButton = (TVButton) findViewById(R.id.btn_test_keymapping);
		backButton = (Button) findViewById(R.id.btn_back);
		helpButton = (TVButton) findViewById(R.id.btn_help);
		keyTestButton = (TVButton) findViewById(R.id.btn_key_test);
		handleShadowLayout = findViewById(R.id.layout_handle_shadow);
		// Every clickable view shares the one clickListener.
		handleShadowLayout.setOnClickListener(clickListener);
		handleStateLayout.setOnClickListener(clickListener);
		scanX9Button.setOnClickListener(clickListener);
		scanX9eButton.setOnClickListener(clickListener);
		keymappingButton.setOnClickListener(this.clickListener);
		driverStateImage.setOnClickListener(this.clickListener);
		backButton.setOnClickListener(this.clickListener);
		helpButton.setOnClickListener(this.clickListener);
		keyTestButton.setOnClickListener(this.clickListener);
		String hallVersion = FileUtils.getVersionName(this);
		this.hallVersionText.setText("V" + hallVersion);
		String deivceMac = FileUtils.getBluetoothMac(this);
		// Null, empty, all-zero and 02:00:00:00:00:00 addresses are all treated as unusable, and
		// FileUtils.getMacAddress is used instead.
		if (deivceMac != null && !deivceMac.equals("") && !deivceMac.equals("00:00:00:00:00:00") && !deivceMac.equals("02:00:00:00:00:00")){
			this.macAddressText.setText(deivceMac);
		}
		else{
			deivceMac = FileUtils.getMacAddress(this);
			this.macAddressText.setText(deivceMac);
		}
		String androidVersion = FileUtils.getSystemVersion();
		this.sysVersionText.setText("Android " + androidVersion);
		// Triggers the first state refresh; the hint task follows one second later through
		// scheduleRefresh.
		this.mainHandler.sendEmptyMessage(0);
		scheduleRefresh();
	}

	public void scheduleRefresh() {
		this.mainHandler.postDelayed(new BleRemoteHintTask(this), 1000L);
	}

	public void openDialogHelp() {
		startActivity(new Intent(this, mobile_activity_dialog_help.class));
	}

	public void showNoDriverDialog() {
		Intent i = new Intent(this, mobile_activity_common_dialog.class);
		i.putExtra("title", getResources().getString(R.string.mobile_no_driver_title));
		i.putExtra("desc", getResources().getString(R.string.mobile_no_driver_hint));
		i.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
		startActivityForResult(i, 5);
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}

	public void openProblemHelp() {
		// Uses the static instance as Context and records a self-help event.
		startActivity(new Intent(instance, mobile_activity_problem_help.class));
		LocalResourceManager.getInstance().reportSelfHelp(1);
	}

	public void finish() {
		super.finish();
		// Unregisters right after super.finish so the receiver doesn't outlive the screen.
		unregisterEventReceiver();
		finished = true;
	}

	public void openHelpX9() {
		startActivity(new Intent(this, mobile_activity_help_x9.class));
	}

	public void openKeymapping() {
		startActivity(new Intent(this, mobile_activity_keymapping.class));
	}

	public void activateDriver() {
		// Driver 0 means neither negative nor active, so activation is not repeated and no version
		// or status dialog appears while the engine activity starts.
		DeviceState.driver = 0x0;
		this.mainHandler.sendEmptyMessage(0);
		Intent i = new Intent(this, TormerenAppActivity.class);
		Bundle bundle = new Bundle();
		// Tells the launched activity to activate the engine.
		bundle.putString("activeEngine", "true");
		i.putExtras(bundle);
		startActivity(i);
	}

	public void restartDeviceCheck() {
		startInputCheckThread();
	}

	public void checkSystemBluetooth() {
		showBluetoothSupportDialog();
	}

	public void unregisterEventReceiver() {
		if (eventReceiver != null) {
			unregisterReceiver(eventReceiver);
			// Nulling the field makes a second call a no-op, so the receiver is never unregistered
			// twice.
			this.eventReceiver = null;
		}
	}

	public void updateDeviceNameUi() {
		// Skipped while AppConfig.x9Version is empty.
		if (!AppConfig.x9Version.equals("")) {
			runOnUiThread(new X9VersionTask(this));
		}
	}

	public void updateStatusOnUi() {
		runOnUiThread(new DriverTask(this));
	}

	public void initBluetooth() {
		try {
			// API 17 and below take the default adapter. API 18 and above go through
			// BluetoothManager, and a null manager ends setup early.
			if (Build.VERSION.SDK_INT <= 17) {
				this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			}else if (Build.VERSION.SDK_INT >= 18) {
				BluetoothManager bluetoothManager = (BluetoothManager) this.instance
						.getSystemService("bluetooth");
				if (bluetoothManager == null) {
					Log.e("initBluetooth", "Ble not support!");
					this.bleSupported = false;
					return;
				}
				this.bluetoothAdapter = bluetoothManager.getAdapter();
			}
			if (this.bluetoothAdapter == null) {
				Log.e("initBluetooth", "Ble not support!");
				bleSupported = false;
			}
		} catch (Exception e) {
			// Any failure while getting the adapter also marks BLE as unsupported.
			this.bleSupported = false;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so backing out of a dialog triggers nothing.
		if (resultCode == RESULT_OK){
			switch (requestCode) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				// From the connect-error dialog: result 1 opens the system Bluetooth settings.
				int result = data.getIntExtra("result", 0);
				if (result != 0 && result == 1) {
					Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
					startActivity(intent);
				}
				break;
			case 4:
				// From the unstable-BLE dialog: result 1 means continue, which goes on to
				// enableBluetoothOrScan.
				result = data.getIntExtra("result", 0);
				if (result != 0 && result == 1) {
					enableBluetoothOrScan();
				}
				break;
			case 5:
				// Shared by several dialogs and the scan activity: result 1 tells the service to
				// cancel the BLE scan.
				result = data.getIntExtra("result", 0);
				if (result != 0 && result == 1) {
					sendBleScanCancelBroadcast();
				}
				break;
			case 6:
				result = data.getIntExtra("result", 0);
				// From the status dialog: only result 10 has an effect, turning tips off and
				// saving that choice.
				if (result != 0 && result != 1) {
					switch (result) {
					case 10:
						enableTips = false;
						FileUtils.setTipsEnabled(mobile_activity_driver.this,
								enableTips);
						break;
					}
				}
			}
		}
		return;
	}

	public void onBackPressed() {
		// Routes back through finish so the receiver is released.
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the static instance comes first, metrics before views, and views before
		// the receiver and Bluetooth setup. The intent-driven scan and activation are scheduled
		// last.
		instance = this;
		applyDisplayMetrics();
		initViews();
		registerEventReceiver();
		initBluetooth();
		scheduleScanFromIntent();
		postDelayedInit();
		handleActiveDriverAction();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	public void onHelp(MenuItem item) {
		openProblemHelp();
	}

	public void onKeyDetect(MenuItem item) {
		// When the driver is active, not in connect mode 1, and both hall and key statuses are 1,
		// key detection is refused with a dialog under request code 5. Otherwise the key-detect
		// screen opens.
		if (DeviceState.driver > 0 && DeviceState.x9ConnectMode != 1 && DeviceState.hallStatus == 1 && DeviceState.keyStatus == 1) {
			Intent i = new Intent(this, mobile_activity_common_dialog.class);
			i.putExtra("title", getResources().getString(R.string.str_key_detect_title));
			i.putExtra("desc", getResources().getString(R.string.key_detect_disable));
			i.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
			startActivityForResult(i, 5);
		}else {
			startActivity(new Intent(this, mobile_activity_key_detect.class));
		}
	};

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home finishes the screen but still passes the item to the superclass.
		if (id == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}

	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	protected void onResume() {
		super.onResume();
		resumed = true;
		// Resumes a scan deferred while Bluetooth was being enabled. If the user left Bluetooth
		// off, scanIfBluetoothEnabled does nothing.
		if (scanPending) {
			scanPending = false;
			scanIfBluetoothEnabled();
		}
	}

	public void startBleScanActivity() {
		Intent intent = new Intent(this, ActivityScanBluetooth.class);
		// Request code 5, so a result of 1 from the scan screen sends the cancel broadcast.
		startActivityForResult(intent, 5);
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}

	public void finishScanActivity() {
		if (ActivityScanBluetooth.instance != null)
			ActivityScanBluetooth.instance.finish();
	}

	public void showBluetoothSupportDialog() {
		// Chooses by API level. For example, API 17 shows the not-supported dialog, API 18 asks
		// whether to continue despite instability, and API 19 or higher goes straight to
		// enableBluetoothOrScan.
		if (Build.VERSION.SDK_INT < 18) {
			showBleNotSupportDialog();
		}else if (Build.VERSION.SDK_INT < 19) {
			showBleUnstableDialog();
		} else {
			enableBluetoothOrScan();
		}
	}

	public void showBleNotSupportDialog() {
		Intent i = new Intent(this, mobile_activity_dialog.class);
		i.putExtra("title", getResources().getString(R.string.str_ble_txt_not_support));
		i.putExtra("cancel", getResources().getString(R.string.str_button_yes));
		startActivityForResult(i, 5);
	}

	public void showBleUnstableDialog() {
		Intent i = new Intent(this, mobile_activity_dialog.class);
		i.putExtra("title", getResources().getString(R.string.str_ble_txt_non_stable));
		i.putExtra("confirm", getResources().getString(R.string.str_button_continue));
		i.putExtra("cancel", getResources().getString(R.string.str_button_no));
		startActivityForResult(i, 4);
	}

	public void enableBluetoothOrScan() {
		// A null adapter is treated like an enabled one, so the driver check still runs.
		if (this.bluetoothAdapter == null || this.bluetoothAdapter.isEnabled()) {
			if (DeviceState.driver < 0) {
				// With no driver installed, a long toast appears instead of a scan.
				Toast.makeText(this, "请安装手柄助手后重新再试！", Toast.LENGTH_LONG).show();
			}
			else {
				// The broadcast goes out before the scan screen opens, so the service starts
				// scanning as the screen appears.
				sendBleScanBroadcast();
				startBleScanActivity();
			}
		}else {
			// Asks the system to turn Bluetooth on; scanPending makes onResume retry the scan
			// after the prompt closes.
			Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
			startActivity(intent);
			scanPending = true;
		}
	}

	public void scanIfBluetoothEnabled() {
		if (this.bluetoothAdapter != null) {
			if (this.bluetoothAdapter.isEnabled()){
				sendBleScanBroadcast();
				startBleScanActivity();
			}
		}
	}

	public void sendBleScanBroadcast() {
		// Both this and the cancel broadcast use the same action, told apart by the "action"
		// extra.
		Intent intent = new Intent("tormeren_floating_service_event");
		intent.putExtra("action", "ble_scan_event");
		sendBroadcast(intent);
	}

	public void sendBleScanCancelBroadcast() {
		Intent intent = new Intent("tormeren_floating_service_event");
		intent.putExtra("action", "ble_scan_cancel_event");
		sendBroadcast(intent);
	}

	public void showBleConnectErrorDialog() {
		Intent i = new Intent(this, mobile_activity_dialog.class);
		i.putExtra("title", getResources().getString(R.string.str_ble_connect_err));
		i.putExtra("confirm", getResources().getString(R.string.str_button_manually));
		i.putExtra("cancel", getResources().getString(R.string.str_button_no));
		// Request code 3; confirming opens the system Bluetooth settings.
		startActivityForResult(i, 3);
	}

	public void showBleNotConnectDialog() {
		Intent i = new Intent(this, mobile_activity_common_dialog.class);
		i.putExtra("title", getResources().getString(R.string.str_ble_not_connect_title));
		i.putExtra("desc", getResources().getString(R.string.str_ble_not_connect));
		i.putExtra("cancel", getResources().getString(R.string.str_button_iknow));
		// Started without a request code, so its result is ignored.
		startActivity(i);
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
}
