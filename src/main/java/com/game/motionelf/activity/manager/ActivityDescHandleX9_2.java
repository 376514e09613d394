package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.util.BitmapLoader;
import com.common.util.ViewUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * Second page of the X9 handle's description; a tap closes it.
 */
public class ActivityDescHandleX9_2 extends ActivityBase {
	private View.OnClickListener clickListener = new DescX9CloseClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_desc_handle);
		ImageView bgImage = (ImageView) findViewById(R.id.iv_bg);
		bgImage.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.imagehelp_x9_2));
		View rootView = findViewById(R.id.layout_root);
		ViewUtil.requestFocus(rootView);
		rootView.setOnClickListener(clickListener);
	}
}
