/*
 * Builds one image tile per IntroduceItem inside a LinearLayout and rebuilds the whole row each
 * time setItems is called. Each tile is sized from a base of 473 by 267 multiplied by
 * DisplayUtil.scale. Its image loads through the shared ImageLoader, with transparent fallbacks
 * and memory and disk caching. Each tile is tagged with its index, and clicks go to
 * IntroduceClickListener, which posts to the handler given here; key events go to
 * IntroduceKeyListener.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.base.util.StringUtils;
import com.tormeren.common.DisplayUtil;
import com.game.motionelf.R;
import com.game.motionelf.model.IntroduceItem;

import java.util.ArrayList;

public class IntroduceListAdapter {
	private Context context;
	private LinearLayout container;
	Handler handler;
	private ArrayList<IntroduceItem> items;
	private LayoutInflater inflater = null;
	private DisplayImageOptions imageOptions = null;
	private ImageLoader imageLoader = null;
	// --------------------------------------------------------------------------------
	public IntroduceListAdapter(Context context, LinearLayout container, Handler handler){
		this.items = new ArrayList<IntroduceItem>();
		
		this.handler = null;
		this.focusView = null;
		// The click listener keeps only this adapter and reads handler when a click happens, by
		// which time the constructor has assigned it below.
		this.clickListener = new IntroduceClickListener(this);
		this.context = context ;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.handler = handler;
		this.container = container;
		this.imageLoader = ImageLoader.getInstance();
		this.imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.transparent)
			.showImageForEmptyUri(R.color.transparent)
			.showImageOnFail(R.color.transparent)
			.resetViewBeforeLoading(false)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.ARGB_8888)
			.build();
	}

	@SuppressWarnings("deprecation")
	public void populate() {
		if (this.container != null) {
			// Old tiles are removed first, so each call rebuilds the row from items instead of
			// appending to it.
			this.container.removeAllViews();
		}

		for (int i = 0; i < this.items.size(); i++) {
			IntroduceItem item = this.items.get(i);

			View view = this.inflater.inflate(R.layout.item_introduces,
					this.container, false);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// For scale 1.5 a tile is 709 by 400 pixels, because the int cast truncates 709.5 and
			// 400.5.
			params.width = (int) (473 * DisplayUtil.scale);
			params.height = (int) (267 * DisplayUtil.scale);
			view.setLayoutParams(params);
			
			ImageView imageView = (ImageView) view
					.findViewById(R.id.iv_introduces);
			// A null item or an empty URL shows a transparent drawable and starts no load.
			if (item != null && !StringUtils.isEmpty(item.getImageUrl())) {
				this.imageLoader.displayImage(item.getImageUrl(), imageView,
						this.imageOptions);
			} else {
				imageView.setImageResource(R.drawable.transparent);
			}
			// The tag is the tile index boxed as an Integer; IntroduceClickListener reads it to
			// pick out tile 0.
			view.setTag(i);
			view.setOnKeyListener(this.keyListener);
			view.setOnClickListener(this.clickListener);
			// Pressing down from any tile moves focus to the view with id iv_main_bottom_arrow.
			view.setNextFocusDownId(R.id.iv_main_bottom_arrow);
			this.container.addView(view);
							
		}
	}

	// --------------------------------------------------------------------------------
	public void setItems(ArrayList<IntroduceItem> items) {
		this.items.clear();
		this.items.addAll(items);

		populate();
	}

	private View.OnClickListener clickListener;

	View focusView = null;

	// ---------------------------------------------------------------------------------------------

	public View.OnKeyListener keyListener = new IntroduceKeyListener(this);

	// --------------------------------------------------------------------------------

	public void focusFirst() {
		// Does nothing while focusView is null; populate never sets it.
		if (this.focusView != null) {
			this.focusView.requestFocus();
		}
	}
}
