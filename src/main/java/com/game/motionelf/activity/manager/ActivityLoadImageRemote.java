/*
 * Shows remote images one at a time from the URL list passed in the launching Intent under "list".
 * Universal Image Loader loads each URL into the start image view with memory and disk caching.
 * index selects the current URL; clicks on the background view or D-pad keys advance it, and the
 * screen finishes once index passes the end. A positive "period" extra makes the screen a timed
 * slide instead: the activity finishes after that many milliseconds and consumes key presses.
 */
package com.game.motionelf.activity.manager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.base.util.BitmapLoader;
import com.common.util.ViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

import java.util.ArrayList;

public class ActivityLoadImageRemote extends ActivityBase {

	/**
	 * Position in imageUrls of the image on screen; it starts at the first URL.
	 */
	int index = 0;
	View hintOverlay = null;
	private ImageView startImageView = null;
	TVTextView hintText = null;
	private ImageView backgroundImageView = null;

	/**
	 * Replaced in onCreate by the Intent's list, and showCurrentImage reads it with get(index),
	 * which throws if index is outside the list.
	 */
	ArrayList imageUrls = new ArrayList();
	/**
	 * Auto-close delay in milliseconds, taken from the "period" extra; 0, the default, means
	 * manual paging.
	 */
	int period = 0;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	private View.OnClickListener clickListener = new RemoteNextClickListener(this);

	private void initImageLoader() {
		this.imageLoader = ImageLoader.getInstance();
		// EXACTLY_STRETCHED scales the bitmap to fill the view, and RoundedBitmapDisplayer with
		// radius 0 draws it with square corners.
		this.displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false).cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).displayer(new RoundedBitmapDisplayer(0))
				.build();
	}

	private void initViews() {
		// The logo sits behind the remote image and takes focus, so the first OK press goes to
		// RemoteSingleClickListener.
		backgroundImageView.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.app_logo));
		ViewUtil.requestFocus(backgroundImageView);
		backgroundImageView.setOnClickListener(new RemoteSingleClickListener(this));
		showCurrentImage();
	}

	final void showCurrentImage() {
		// The listener reveals the hint text whether the load completes, fails or is cancelled.
		imageLoader.displayImage((String) imageUrls.get(index), startImageView, displayOptions, new RemoteImageLoadListener(this));
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_remote);
		startImageView = (ImageView) this.findViewById(R.id.iv_start_img);
		backgroundImageView = (ImageView) this.findViewById(R.id.iv_bg_img);
		hintText = (TVTextView) this.findViewById(R.id.txt_hint);

		imageUrls = getIntent().getStringArrayListExtra("list");
		period = getIntent().getIntExtra("period", 0);

		// The loader must exist before initViews runs, because initViews already displays the
		// first image.
		initImageLoader();
		initViews();
		// With period 5000, for example, the activity closes five seconds after creation,
		// whichever image is showing.
		if (this.period > 0) {
			Handler h = new Handler();
			h.postDelayed(new RemoteFinishRunnable(this), period);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Timed mode consumes every key press, back included, without passing it on, so keys
		// cannot close or page the screen.
		if (this.period > 0) {
			return true;
		}

		// With a single image, any key closes the screen.
		if (imageUrls.size() == 1) {
			finish();
			return super.onKeyDown(keyCode, event);
		}
		// left/right keys step through the images
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, event);
		// In multi-image mode, menu and back are consumed and do nothing.
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			// Stepping left from the first image sets index back to 0 and leaves the current image
			// shown.
			this.index--;
			if (this.index >= imageUrls.size()) {
				finish();
			} else if (this.index < 0) {
				this.index = 0;
			} else {
				showCurrentImage();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			// With three URLs, index 2 becomes 3, which equals the size, so finish runs instead of
			// loading.
			this.index++;
			if (this.index >= imageUrls.size()) {
				finish();
			} else {
				showCurrentImage();
			}
			break;
		}
		return true;
	}

}
