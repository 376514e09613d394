package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.base.util.BitmapLoader;
import com.common.util.ViewUtil;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

/**
 * First page of the X9 handle's description; a tap moves on to the second page.
 */
public class ActivityDescHandleX9_1 extends ActivityBase {
	private View.OnClickListener clickListener = new DescX9NextClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m_desc_handle);
		ImageView bgImage = (ImageView) findViewById(R.id.iv_bg);
		bgImage.setImageBitmap(BitmapLoader.loadBitmap(this, R.drawable.imagehelp_x9_1));
		View rootView = findViewById(R.id.layout_root);
		ViewUtil.requestFocus(rootView);
		rootView.setOnClickListener(clickListener);
	}
}
