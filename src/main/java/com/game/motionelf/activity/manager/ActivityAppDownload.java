/*
 * Downloads an APK from the "url" intent extra and shows its progress on a full-screen page.
 * onCreate builds one shared DownloadTask, then starts a background DownloadCheckRunnable thread
 * and a one-second DownloadPollTask timer. downloadFile moves the bytes on whatever thread calls
 * it and updates the task's sizes, which updateProgress turns into a percentage. The task's state
 * field is the shared control signal: 2 pauses the transfer and 3 cancels it. finish sets state 3,
 * so a running transfer stops at its next loop check. installApk hands the finished file to
 * FileUtils and closes the page with result 0.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.android.motionelf.ServiceState;
import com.common.util.ViewUtil;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.downloader.DownloadTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Timer;

public class ActivityAppDownload extends ActivityBase {
	
	/**
	 * Set from the "url" extra in onCreate and copied into the DownloadTask there; it is null if
	 * the extra is missing.
	 */
	private String url = "";
	private ProgressBar progressBar = null;
	private TVButton cancelButton = null;
	
	private View.OnClickListener cancelClickListener = new CancelClickListener(this);
	
	/**
	 * Non-null only while polling; startTimer and stopTimer make sure at most one timer exists at
	 * a time.
	 */
	private Timer updateTimer = null;
	
	public Handler messageHandler = new DownloadMessageHandler(this);
	
	public Handler finishHandler = new DownloadHandler(this);
	/**
	 * Created in onCreate and shared by the download thread and the UI; its state, fileSize and
	 * downloadedSize fields are read and written from both sides.
	 */
	DownloadTask downloadTask = null;
	
	private void setupScreenMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		DisplayUtil.setMetrics(dm);
	}
	
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.pb_progress_dding);
		cancelButton = (TVButton) findViewById(R.id.btn_cancel);
		// Focus goes to the cancel button so key navigation lands on it first.
		ViewUtil.requestFocus(cancelButton);
		cancelButton.setOnClickListener(cancelClickListener);
		
		TVTextView appNameTextView = (TVTextView) findViewById(R.id.tv_name);
		
		String titleText = getIntent().getStringExtra("title");
		// A missing or empty "title" extra leaves the layout's default text in place.
		if (titleText != null && !titleText.equals("")) {
			appNameTextView.setText(titleText);
		}
	}
	
	public void startTimer() {
		// The guard stops a second timer from starting; the first run happens at once (delay 0)
		// and then every 1000 ms.
		if (updateTimer == null) {
			updateTimer = new Timer("TIMER_UPDATE_DL");
			DownloadPollTask task = new DownloadPollTask(this);
			updateTimer.scheduleAtFixedRate(task, 0, 1000);
		}
	}
	
	/**
	 * The result code is always RESULT_OK; the outcome travels only in the "result" extra, which
	 * both installApk and onPause set to 0.
	 */
	public void finishWithResult(int res) {
		Intent data = new Intent();
		data.putExtra("result", res);
		setResult(RESULT_OK, data);
		finish();
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Setting state 3 makes the download loop break with code 2 at its next check, which then
		// calls onCancelled.
		if (downloadTask != null) {
			// task state 3: cancelled
			downloadTask.state = 3;
		}
		stopTimer();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setupScreenMetrics();
		super.onCreate(savedInstanceState);
		url = getIntent().getStringExtra("url");
		setContentView(R.layout.activity_launcher_downloading);
		
		initViews();
		
		String apkPath = "";
		try {
			// If the external storage lookup throws, the internal files directory is used instead;
			// the task gets apkPath, and only the tempapk subfolder is created here.
			apkPath = Environment.getExternalStorageDirectory() 
					+ "/Android/data/com.game.motionelf";
		} catch (Exception e) {
			apkPath = getFilesDir().getAbsolutePath();
		}
		String apkPathTemp = apkPath + "/tempapk";
		String name = getResources().getString(R.string.app_name);
		downloadTask = new DownloadTask( 0, name, getPackageName(), 
				url, apkPath, "");
		
		File file = new File(apkPathTemp + "/");
		if (!file.exists()) {
			file.mkdirs();
		}
		// The thread starts first, the bar is then drawn at 0 because fileSize is still 0, and
		// polling begins after that.
		startDownload();
		updateProgress();
		startTimer();
	}
	
	public void updateProgress() {
		int percent = 0;
		// fileSize stays 0 until the HEAD request fills it, so this guard avoids a division by
		// zero. 100L widens the product to long: for example, 30,000,000 of 60,000,000 bytes gives
		// 3,000,000,000 / 60,000,000 = 50, and that product would overflow an int.
		if (downloadTask.fileSize > 0) {
			long j = downloadTask.downloadedSize * 100L;
			percent = (int) (j / downloadTask.fileSize);
		}
		progressBar.setProgress(percent);
	}
	
	public void startDownload() {
		new Thread(new DownloadCheckRunnable(this)).start();
	}
	
	/**
	 * Deletes any existing file and creates an empty one, so a fresh download starts from 0 bytes.
	 * On any failure it sets state 3 and returns false; the 200/600/400 codes stay local, and only
	 * whether a code is nonzero matters.
	 */
	public boolean prepareFile(DownloadTask task) {
		boolean result = true;
		File file = new File(task.filePath);
		int error_code = 0;
		try {
			if (!file.exists()) {
				file.createNewFile();
			} else {
				file.delete();
				file.createNewFile();
			}
		} catch (IOException e) {
			error_code = 200;
			e.printStackTrace();
			String msg = e.getMessage();
			if (msg.toLowerCase().contains("eacces")) {
				// access denied
				error_code = 600;
			}
		} catch (Exception e) {
			error_code = 400;
			e.printStackTrace();
		}
		if (error_code != 0) {
			result = false;
			task.state = 3;
		}
		return result;
	}
	
	/**
	 * Downloads the task's file, resuming from the bytes already written.
	 * Result codes: 1 paused, 2 cancelled, 3 finished, 100 and above are errors.
	 * Returns true only when the download finished.
	 */
	public boolean downloadFile(DownloadTask task) {
		int error_code = 0;
		// endPos 0 means the size is not known yet, so the file is reset and probed; otherwise the
		// transfer resumes from the bytes already on disk.
		if (task.endPos == 0) {
			if (!prepareFile(task)) {
				return false;
			}
			HttpURLConnection connection = null;
			error_code = 0;
			try {
				URL url = new URL(task.url);
				connection = (HttpURLConnection) url.openConnection();
				connection.setConnectTimeout(5000);
				// HEAD reads only Content-Length. Range ends are inclusive, so a 1000-byte file
				// gets endPos 999.
				connection.setRequestMethod("HEAD");
				String responseHeaders = connection.getHeaderField("Content-Length");
				task.fileSize = Integer.parseInt(responseHeaders);
				task.endPos = task.fileSize - 1;
			} catch (SocketTimeoutException e) {
				error_code = 300;
				e.printStackTrace();
			} catch (IOException e) {
				error_code = 100;
				e.printStackTrace();
			} catch (Exception e) {
				error_code = 400;
				e.printStackTrace();
			} finally {
				if (connection != null) {
					try {
						connection.disconnect();
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			}
			// A failed probe returns false without changing the task's state, unlike the
			// prepareFile failure.
			if (error_code != 0) {
				return false;
			}
		}
		RandomAccessFile threadFile = null;
		URL url = null;
		InputStream inputStream = null;
		error_code = 0;
		HttpURLConnection httpURLConnection = null;
		try {
			url = new URL(task.url);
			
			if (ServiceState.started) {
				Log.e("Donwloader", task.url);
			}
			
			error_code = 0;
			
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setConnectTimeout(30000);
			httpURLConnection.setRequestMethod("GET");
			threadFile = new RandomAccessFile(task.filePath, "rw");
			
			// The resume point is always the file's current length, whatever downloadedSize held
			// before.
			task.downloadedSize = (int) threadFile.length();
			
			// Example: startPos 0, 400 bytes on disk and endPos 999 send "bytes=400-999", and the
			// seek to 400 makes the new bytes follow the existing ones.
			httpURLConnection.setRequestProperty("Range", "bytes="
					+ (task.startPos + task.downloadedSize) + "-" + task.endPos);
			threadFile.seek(task.downloadedSize);
			
			inputStream = httpURLConnection.getInputStream();
			byte[] bs = new byte[4096];
			// State is checked before every read, so a pause or cancel takes effect within one
			// 4096-byte chunk.
			while (true) {
				// task state 2: paused
				if (task.state == 2) {
					error_code = 1;
					if (ServiceState.started) {
						Log.e("Donwloader", "Pause");
					}
					break;
				}
				// task state 3: cancelled
				if (task.state == 3) {
					error_code = 2;
					if (ServiceState.started) {
						Log.e("Donwloader", "Cancel");
					}
					break;
				}
				int length = 0;
				try {
					length = inputStream.read(bs);
				} catch (IOException e) {
					error_code = 100;
					if (ServiceState.started) {
						Log.e("Donwloader", "Network Error!");
					}
					e.printStackTrace();
					break;
				}
				// read returns -1 at end of stream, which counts as finished (code 3).
				if (length <= 0) {
					error_code = 3;
					if (ServiceState.started) {
						Log.e("Donwloader", "finish");
					}
					break;
				}
				try {
					threadFile.write(bs, 0, length);
				} catch (IOException e) {
					error_code = 200;
					e.printStackTrace();
					break;
				}
				// Grows only after a successful write, so it matches the bytes on disk that
				// updateProgress reports.
				task.downloadedSize += length;
			}
		} catch (SocketTimeoutException e) {
			error_code = 300;
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			error_code = 700;
			e.printStackTrace();
		} catch (IOException e) {
			error_code = 200;
			e.printStackTrace();
		} catch (Exception e) {
			error_code = 400;
			e.printStackTrace();
		} finally {
			// Any error code of 100 or more marks the task paused, which keeps the partial file;
			// endPos is already set, so a later call resumes. Codes 1, 2 and 3 leave the state as
			// it was.
			if (error_code >= 100) {
				task.state = 2;
			}
			if (threadFile != null) {
				try {
					threadFile.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (httpURLConnection != null) {
				try {
					httpURLConnection.disconnect();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		// Only a completed stream returns true; a cancel also calls onCancelled, while pauses and
		// errors just return false.
		if (error_code == 3) {
			return true;
		}
		if (error_code == 2) {
			task.onCancelled();
		}
		return false;
	}
	
	public void installApk() {
		String appPath = downloadTask.filePath;
		FileUtils.installApk(this, appPath);
		finishWithResult(0);
	}
	
	public void stopTimer() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BACK :
				return true;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finishWithResult(0);
	}
	
}
