package com.tormeren.video.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.WindowManager;

import com.game.motionelf.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The video screens' image loader, with the options their thumbnails and avatars are shown with,
 * and the screen helpers they share.
 */
public class ImageManager {

	private static ImageManager instance = null;

	public ImageLoader imageLoader = null;
	public DisplayImageOptions displayOptions = null;

	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			instance = new ImageManager();
		}
		return instance;
	}

	/** Makes the loader ready; each video screen calls it before it shows a picture. */
	public void init(Context context) {
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_loading_80)
					.showImageForEmptyUri(R.drawable.default_loading_80)
					.showImageOnFail(R.drawable.default_loading_80)
					.cacheInMemory(true).cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
	}

	/** Hides the status bar for a full-screen video, or shows it again. */
	public static void setFullScreen(boolean fullScreen, Activity activity) {
		if (fullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** A play time in milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
	public static String formatTime(long millis) {
		long seconds = Math.max(0L, millis) / 1000;
		long hours = seconds / 3600;
		if (hours > 0) {
			return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
