package com.game.motionelf.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.model.DialogRequest;
import com.game.motionelf.model.DownloadParams;
import com.game.motionelf.model.InstallDialogRequest;
import com.game.motionelf.stats.LocalResourceManager;

/**
 * The hall's dialogs and toasts over its main screen: confirmations whose positive button carries
 * out an action by id (4 delete a package file, 5 uninstall, 6 cancel a download, 12 drop a
 * favourite, 13 go on with a download, 14 go on with a launch, 15 connect the BLE pad), the
 * warnings queued before a download or launch, toasts and hints from any thread, the unzip and
 * coming-soon notices, and the press-back-twice exit. A dialog open when the hall pauses is shown
 * again by message 13 of handler.
 */
public class DownloadService {
	static final long EXIT_INTERVAL = 2000L;

	private static DownloadService instance = null;

	Activity activity = null;
	View rootView = null;
	AlertDialog dialog = null;
	AlertDialog pendingDialog = null;
	long lastExitPress = 0;

	public Handler dialogHandler = new DialogHandler(this);
	public Handler actionHandler = new ActionHandler(this);
	public Handler toastHandler = new ToastHandler(this);
	public Handler hintHandler = new ToastHandler(this);
	public Handler storageHandler = new StorageHandler(this);
	public Handler handler = new ResumeHandler(this);

	public static DownloadService getInstance() {
		if (instance == null) {
			instance = new DownloadService();
		}
		return instance;
	}

	public void init(Activity activity, View rootView) {
		this.activity = activity;
		this.rootView = rootView;
	}

	final void showToast(String text) {
		if (this.activity != null && text != null) {
			Toast.makeText(this.activity, text, Toast.LENGTH_LONG).show();
		}
	}

	final void showDialog(AlertDialog.Builder builder) {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		this.dialog = builder.create();
		this.dialog.show();
	}

	private AlertDialog.Builder buildDialog(String title, String content) {
		return new AlertDialog.Builder(this.activity).setTitle(title).setMessage(content);
	}

	/**
	 * Shows the dialog a message's Bundle describes: title, content, postivebutton,
	 * negativebutton, actionid, and bundledata for the action.
	 */
	final void showBundleDialog(Bundle data) {
		if (this.activity == null) {
			return;
		}
		AlertDialog.Builder builder = buildDialog(data.getString("title"), data.getString("content"));
		builder.setPositiveButton(data.getString("postivebutton"),
				new ActionClickListener(this, data.getInt("actionid"), data.getString("bundledata")));
		builder.setNegativeButton(data.getString("negativebutton"), null);
		showDialog(builder);
	}

	/**
	 * A warning before a download (13) or a launch (14); the positive button goes on with the
	 * request. The launch's missing-driver warning (type 1) checks the driver on its negative
	 * button.
	 */
	public void showConfirmDialog(int actionId, Object request, String content, String positive, String negative) {
		if (this.activity == null) {
			return;
		}
		AlertDialog.Builder builder = buildDialog(this.activity.getString(R.string.str_msg_title), content);
		builder.setPositiveButton(positive, new ActionClickListener(this, actionId, request));
		if (request instanceof InstallDialogRequest && ((InstallDialogRequest) request).type == 1) {
			builder.setNegativeButton(negative, new DriverClickListener(this));
		} else {
			builder.setNegativeButton(negative, null);
		}
		showDialog(builder);
	}

	/**
	 * The missing-driver warning before a download: install the driver, stop, or ignore it and
	 * go on.
	 */
	public void showChoiceDialog(int actionId, DialogRequest request, String content, String install,
			String no, String ignore) {
		if (this.activity == null) {
			return;
		}
		AlertDialog.Builder builder = buildDialog(this.activity.getString(R.string.str_msg_title), content);
		builder.setPositiveButton(install, new DriverClickListener(this));
		builder.setNegativeButton(no, null);
		builder.setNeutralButton(ignore, new ActionClickListener(this, actionId, request));
		showDialog(builder);
	}

	final void performAction(int actionId, Object data) {
		LocalResourceManager manager = LocalResourceManager.getInstance();
		switch (actionId) {
			case 4:
				manager.deleteLocalGame((String) data);
				break;
			case 5:
				if (ActivityMotionelf.getInstance() != null) {
					ActivityMotionelf.getInstance().uninstallGame((String) data);
				}
				break;
			case 6:
				manager.cancelDownload((String) data);
				break;
			case 12:
				manager.deleteCollection(Integer.parseInt((String) data));
				break;
			case 13:
				manager.handleDialogQueue((DialogRequest) data);
				break;
			case 14:
				manager.handleInstallDialogQueue((InstallDialogRequest) data);
				break;
			case 15:
				if (this.activity != null) {
					Intent intent = new Intent("tormeren_floating_service_event");
					intent.putExtra("action", "ble_scan_event");
					this.activity.sendBroadcast(intent);
				}
				break;
			default:
				break;
		}
	}

	final void openDriverCheck() {
		if (ActivityMotionelf.getInstance() != null) {
			ActivityMotionelf.getInstance().openDeviceOrDriver();
		}
	}

	public void showWaiting(String text) {
		showToast(text);
	}

	/**
	 * Safe from any thread: the notice goes through toastHandler.
	 */
	public void showUnzipping(String gameName) {
		if (this.activity == null) {
			return;
		}
		Message message = new Message();
		message.obj = String.format(this.activity.getString(R.string.str_unzipping), gameName);
		this.toastHandler.sendMessage(message);
	}

	/**
	 * The first press only warns; a second one within EXIT_INTERVAL leaves the hall.
	 */
	public void handleExitPress() {
		long now = System.currentTimeMillis();
		if (now - this.lastExitPress < EXIT_INTERVAL) {
			this.lastExitPress = 0;
			if (ActivityMotionelf.getInstance() != null) {
				ActivityMotionelf.getInstance().exitApp(false);
			}
		} else {
			this.lastExitPress = now;
			if (this.activity != null) {
				showToast(this.activity.getString(R.string.str_exit_hint));
			}
		}
	}

	/**
	 * An open dialog is put away and kept for handler's message 13.
	 */
	public void onPause() {
		if (this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
			this.pendingDialog = this.dialog;
		}
	}

	final void showPendingDialog() {
		if (this.pendingDialog != null) {
			this.dialog = this.pendingDialog;
			this.pendingDialog = null;
			this.dialog.show();
		}
	}

	/**
	 * Switches the hall to the game manager's downloading page.
	 */
	public void openDownloadPage(ActivityMotionelf activity) {
		Bundle bundle = new Bundle();
		bundle.putInt("fragment", 2);
		bundle.putBoolean("showmenu", false);
		Message message = new Message();
		message.what = 1;
		message.obj = bundle;
		activity.fragmentSwitchHandler.sendMessage(message);
	}

	/**
	 * A download from the given address instead of the catalogue's, after the same warnings.
	 */
	public void requestDownload(String url, int id, int state, Double size, DownloadParams params) {
		DownloadParams request = new DownloadParams(params.getId(), params.getName(), params.getKey(), url,
				params.getDownloadId());
		LocalResourceManager.getInstance().showDownloadDialog(id, state, size, request);
	}
}
