package com.game.motionelf.downloader;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.android.motionelf.ServiceState;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.stats.LocalResourceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the hall's game packages in the background: the waiting tasks of the resource
 * manager's download list, one at a time, over HTTP (a HEAD request for the size, then a ranged
 * GET that goes on from the bytes already in the task's file). The hall hears each end through
 * onDownloaderMessage, obj being the task's package: 1 finished, 100 network error, 200 write
 * error, 300 timeout, 400 any other error, 500 storage full, 600 write permission denied, 700
 * the URL is gone. A failed task is paused.
 */
public class ServiceDownloader extends Service {
	ActivityMotionelf activity = null;
	volatile boolean running = false;
	Handler handler;

	@Override
	public void onCreate() {
		super.onCreate();
		this.handler = new DownloaderHandler(this);
		this.running = true;
		new Thread(new DownloadLoopRunnable(this)).start();
	}

	@Override
	public void onDestroy() {
		this.running = false;
		this.activity = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new DownloadBinder(this);
	}

	public void setActivity(ActivityMotionelf activity) {
		this.activity = activity;
	}

	/**
	 * The first waiting task of the list, now marked as downloading; null while the hall is not
	 * bound or nothing waits.
	 */
	DownloadTask nextTask() {
		if (this.activity == null) {
			return null;
		}
		ArrayList tasks = LocalResourceManager.getInstance().getDownloadTasks();
		synchronized (tasks) {
			for (int i = 0; i < tasks.size(); i++) {
				DownloadTask task = (DownloadTask) tasks.get(i);
				if (task.state == DownloadTask.STATE_WAITING) {
					task.state = DownloadTask.STATE_DOWNLOADING;
					return task;
				}
			}
		}
		return null;
	}

	void runTask(DownloadTask task) {
		int code = downloadFile(task);
		if (code == 3) {
			task.state = DownloadTask.STATE_COMPLETED;
			sendMessage(1, task.key);
		} else if (code == 2) {
			task.onCancelled();
		} else if (code >= 100) {
			sendMessage(code, task.key);
		}
	}

	private void sendMessage(int what, String key) {
		Message message = new Message();
		message.what = what;
		message.obj = key;
		this.handler.sendMessage(message);
	}

	/**
	 * Starts the task's file afresh; returns 0, or the error code when it cannot be written.
	 */
	private int prepareFile(DownloadTask task) {
		int errorCode = 0;
		try {
			File file = new File(task.filePath);
			file.getParentFile().mkdirs();
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			String msg = e.getMessage();
			errorCode = msg != null && msg.toLowerCase().contains("eacces") ? 600 : 200;
		} catch (Exception e) {
			e.printStackTrace();
			errorCode = 400;
		}
		return errorCode;
	}

	/**
	 * Downloads the task, going on from the bytes already written. Returns 1 paused, 2 cancelled,
	 * 3 finished, or an error code of 100 and above (the task is then paused).
	 */
	int downloadFile(DownloadTask task) {
		int errorCode = 0;
		if (task.endPos == 0) {
			errorCode = prepareFile(task);
			if (errorCode != 0) {
				task.state = DownloadTask.STATE_PAUSED;
				return errorCode;
			}
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(task.url).openConnection();
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("HEAD");
				if (connection.getResponseCode() >= 400) {
					errorCode = 700;
				} else {
					task.fileSize = Long.parseLong(connection.getHeaderField("Content-Length"));
					task.endPos = task.fileSize - 1;
					task.downloadedSize = 0;
				}
			} catch (SocketTimeoutException e) {
				errorCode = 300;
				e.printStackTrace();
			} catch (IOException e) {
				errorCode = 100;
				e.printStackTrace();
			} catch (Exception e) {
				errorCode = 400;
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			if (errorCode != 0) {
				task.state = DownloadTask.STATE_PAUSED;
				return errorCode;
			}
		}
		RandomAccessFile threadFile = null;
		InputStream inputStream = null;
		HttpURLConnection connection = null;
		try {
			if (ServiceState.started) {
				Log.e("ServiceDownloader", task.url);
			}
			threadFile = new RandomAccessFile(task.filePath, "rw");
			task.downloadedSize = threadFile.length();
			connection = (HttpURLConnection) new URL(task.url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Range", "bytes="
					+ (task.startPos + task.downloadedSize) + "-" + task.endPos);
			inputStream = connection.getInputStream();
			// A server that ignores the range sends the whole file again.
			if (connection.getResponseCode() != 206) {
				task.downloadedSize = 0;
				threadFile.setLength(0);
			}
			threadFile.seek(task.downloadedSize);
			byte[] buffer = new byte[4096];
			while (true) {
				if (task.state == DownloadTask.STATE_PAUSED) {
					errorCode = 1;
					break;
				}
				if (task.state == DownloadTask.STATE_CANCELLED) {
					errorCode = 2;
					break;
				}
				int length;
				try {
					length = inputStream.read(buffer);
				} catch (SocketTimeoutException e) {
					errorCode = 300;
					e.printStackTrace();
					break;
				} catch (IOException e) {
					errorCode = 100;
					e.printStackTrace();
					break;
				}
				if (length <= 0) {
					errorCode = task.downloadedSize >= task.fileSize ? 3 : 100;
					break;
				}
				try {
					threadFile.write(buffer, 0, length);
				} catch (IOException e) {
					String msg = e.getMessage();
					errorCode = msg != null && msg.toLowerCase().contains("enospc") ? 500 : 200;
					e.printStackTrace();
					break;
				}
				task.downloadedSize += length;
			}
		} catch (SocketTimeoutException e) {
			errorCode = 300;
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			errorCode = 700;
			e.printStackTrace();
		} catch (IOException e) {
			errorCode = 200;
			e.printStackTrace();
		} catch (Exception e) {
			errorCode = 400;
			e.printStackTrace();
		} finally {
			if (errorCode >= 100) {
				task.state = DownloadTask.STATE_PAUSED;
			}
			try {
				if (threadFile != null) {
					threadFile.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
		return errorCode;
	}
}
