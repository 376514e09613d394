/*
 * Builds a shop screen of four selectable item containers, each holding its own buy button.
 * onCreate inflates the layout, keeps the screen on, publishes the window's display metrics to
 * DisplayUtil, then wires all four containers to one shared click listener and one shared focus
 * listener before focusing the first item. Both listeners receive the activity itself, so they can
 * reach the item and button fields. A page-start record is written once per creation.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.common.util.ViewUtil;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.stats.LocalResourceManager;

public class ActivityBuyHandle extends ActivityBase {
	
	/**
	 * These item fields and the button fields below are null until initViews fills them.
	 */
	TVItemContainer item1 = null;
	TVItemContainer item2 = null;
	TVItemContainer item3 = null;
	TVItemContainer item4 = null;
	
	TVTextView buyButton1 = null;
	TVTextView buyButton2 = null;
	TVTextView buyButton3 = null;
	TVTextView buyButton4 = null;
	
	/**
	 * Copies the default display's metrics into DisplayUtil so later size conversions use this
	 * screen's values.
	 */
	private void applyDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		DisplayUtil.setMetrics(metrics);
	}
	
	/**
	 * Field initializers run before onCreate, so both listeners already exist when initViews
	 * attaches them.
	 */
	private View.OnClickListener buyClickListener = new BuyHandleClickListener(this);
	
	private View.OnFocusChangeListener buyFocusListener = new BuyHandleFocusListener(this);
	
	private void initViews() {
		item1 = (TVItemContainer)findViewById(R.id.item_1);
		item2 = (TVItemContainer)findViewById(R.id.item_2);
		item3 = (TVItemContainer)findViewById(R.id.item_3);
		item4 = (TVItemContainer)findViewById(R.id.item_4);
		
		item1.setOnFocusChangeListener(buyFocusListener);
		item2.setOnFocusChangeListener(buyFocusListener);
		item3.setOnFocusChangeListener(buyFocusListener);
		item4.setOnFocusChangeListener(buyFocusListener);
		item1.setOnClickListener(buyClickListener);
		item2.setOnClickListener(buyClickListener);
		item3.setOnClickListener(buyClickListener);
		item4.setOnClickListener(buyClickListener);
		
		// Each container has its own btn_buy child, so the same id resolves to four different
		// buttons.
		buyButton1 = (TVTextView)item1.findViewById(R.id.btn_buy);
		buyButton2 = (TVTextView)item2.findViewById(R.id.btn_buy);
		buyButton3 = (TVTextView)item3.findViewById(R.id.btn_buy);
		buyButton4 = (TVTextView)item4.findViewById(R.id.btn_buy);
		
		// Remote-control navigation starts from the first item.
		ViewUtil.setFocus(item1, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, because findViewById finds nothing until the layout is set.
		setContentView(R.layout.m_shopping);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		applyDisplayMetrics();
		
		initViews();
		LocalResourceManager.getInstance().recordPageStart("购买手柄", new String[0]);
	}
}
