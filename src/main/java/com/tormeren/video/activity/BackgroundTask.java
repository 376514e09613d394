/*
 * Prepares the activity's video player through an AsyncTask: doInBackground calls
 * prepareInBackground, which calls activity.bindPlayerViews and returns null, and onPostExecute
 * hands that null to setupPlayer on the UI thread. setupPlayer sets the video source, creates the
 * media controller wired to the activity's playControl and pauseListener, sizes playView for the
 * current orientation and builds the gesture detector. It stores mediaController, portraitHeight
 * and gestureDetector on the activity for other code to use.
 */
package com.tormeren.video.activity;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.GestureDetector;

import com.tormeren.video.util.ImageManager;

import io.vov.vitamio.widget.MediaController_Vencent;

class BackgroundTask extends AsyncTask {
	final VideoPlayActivity activity;

	BackgroundTask(VideoPlayActivity activity) {
		this.activity = activity;
	}

	protected String prepareInBackground(String... args) {
		activity.bindPlayerViews();
		return null;
	}

	protected void setupPlayer(String result) {
		super.onPostExecute(result);
		// Only URLs starting with "http:" go through setVideoURI; anything else, including
		// "https:" URLs, goes to setVideoPath.
		if (activity.videoUrl.startsWith("http:"))
			activity.videoView.setVideoURI(Uri.parse(activity.videoUrl));
		else {
			activity.videoView.setVideoPath(activity.videoUrl);
		}

		activity.mediaController = new MediaController_Vencent(activity,
				activity.videoView);
		activity.mediaController
				.setmPlayControl(activity.playControl);
		activity.mediaController
				.setOnPauseListener(activity.pauseListener);

		activity.videoView.setMediaController(activity.mediaController);
		int orientation = activity.getResources().getConfiguration().orientation;
		// 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE; any other
		// value leaves playView's layout untouched.
		if (orientation == 1) {
			ImageManager.setFullScreen(false, activity);
			DisplayMetrics displayMetrics = activity.getResources()
					.getDisplayMetrics();
			int screenWidth = displayMetrics.widthPixels;
			// Gives a 4:3 player height; for example, a 1080-pixel-wide screen gives 810.
			activity.portraitHeight = (screenWidth * 3 / 4);
			android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
					-1, activity.portraitHeight);
			activity.playView.setLayoutParams(layoutParams);
		} else if (orientation == 2) {
			ImageManager.setFullScreen(true, activity);
			android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
					-1, -1);
			activity.playView.setLayoutParams(layoutParams);
			if (activity.videoView != null) {
				activity.videoView.setVideoLayout(activity.videoLayoutMode,
						0.0F);
			}
		}

		activity.videoView.requestFocus();
		// The detector is built last because VideoGestureListener.onScroll calls
		// mediaController.hide(), which needs the controller created above.
		activity.gestureDetector = new GestureDetector(
				new VideoGestureListener(activity));
	}

	@Override
	protected Object doInBackground(Object... params) {
		String str=prepareInBackground();
		return str;
	}

	@Override
	protected void onPostExecute(Object result) {
		setupPlayer((String) result);
	}
	
	
}
