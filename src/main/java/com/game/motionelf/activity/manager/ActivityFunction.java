/*
 * Presents a function settings list and carries out the actions its entries lead to. onCreate
 * reads the MiBox flag from LocalResourceManager before initList, because that flag decides
 * whether one more entry is added. initList wires seven containers to one click listener and hands
 * the adapter FunctionItem entries typed 1, 2, 5, 6 and 9, plus type 4 in MiBox mode. The helper
 * methods start other activities, call into the main activity, or broadcast
 * "tormeren_floating_service_event" intents carrying an "action" extra. onResume closes the page
 * when the main activity instance is null.
 */
package com.game.motionelf.activity.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.base.util.StringUtils;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVItemContainer;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.FunctionListAdapter;
import com.game.motionelf.model.FunctionItem;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;

public class ActivityFunction extends ActivityBase {
	
	FunctionListAdapter settingsAdapter = null;
	
	private void applyDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		DisplayUtil.setMetrics(metrics);
	}

	/**
	 * Read by initList, so onCreate sets it before calling that method.
	 */
	private boolean miboxMode = false;
	
	/**
	 * This page attaches a click listener only; no focus listener is set on the containers.
	 */
	private View.OnClickListener clickListener = new FunctionClickListener(this);
	
	private void initList() {
		settingsAdapter = new FunctionListAdapter(this);
		
		ArrayList<TVItemContainer> items = new ArrayList<TVItemContainer>();
		
		TVItemContainer item1 = (TVItemContainer)findViewById(R.id.item_1);
		items.add(item1);
		TVItemContainer c2 = (TVItemContainer)findViewById(R.id.item_2);
		items.add(c2);
		TVItemContainer item3 = (TVItemContainer)findViewById(R.id.item_3);
		items.add(item3);
		TVItemContainer item4 = (TVItemContainer)findViewById(R.id.item_4);
		items.add(item4);
		TVItemContainer c5 = (TVItemContainer)findViewById(R.id.item_5);
		items.add(c5);
		TVItemContainer c6 = (TVItemContainer)findViewById(R.id.item_6);
		items.add(c6);
		TVItemContainer item7 = (TVItemContainer)findViewById(R.id.item_7);
		if (miboxMode) {
			items.add(item7);
		} else {
			items.add(item7);
		}
		
		// Seven containers get the listener, while only five or six entries follow, so some
		// containers have no matching entry.
		for (int i=0; i<items.size(); i++) {
			items.get(i).setOnClickListener(clickListener);
		}
		
		settingsAdapter.setContainers(items);
		
		ArrayList<FunctionItem> functionSettings = new ArrayList<FunctionItem>();
		
		//清除数据
		FunctionItem item11 = new FunctionItem();
		item11.setTitle(getResources().getString(R.string.function_setting_cleardata));
		item11.setDesc(getResources().getString(R.string.function_setting_cleardata_desc));
		// Type numbers are fixed codes, not positions: the list runs 1, 2, 5, 6, 9 and then 4.
		item11.setType(1);
		functionSettings.add(item11);
		
		FunctionItem item2 = new FunctionItem();
		item2.setTitle(getResources().getString(R.string.function_setting_deleteapk));
		item2.setDesc(getResources().getString(R.string.function_setting_deleteapk_desc));
		item2.setType(2);
		// When settings is null, item2 keeps FunctionItem's default value.
		if (LocalResourceManager.getInstance().settings != null) {
			item2.setValue(LocalResourceManager.getInstance().settings.getAutoDelete());
		}
		functionSettings.add(item2);
		
		//检查更新
		FunctionItem item5 = new FunctionItem();
		item5.setTitle(getResources().getString(R.string.function_setting_checkupdate));
		item5.setDesc(getResources().getString(R.string.function_setting_checkupdate_desc));
		item5.setType(5);
		functionSettings.add(item5);
		
		//OTG模式
		FunctionItem item6 = new FunctionItem();
		item6.setTitle(getResources().getString(R.string.function_setting_otgmode));
		item6.setDesc(getResources().getString(R.string.function_setting_otgmode_desc));
		item6.setType(6);
		// Value is 1 when OTG is enabled, 0 otherwise.
		item6.setValue(StringUtils.isOtgEnabled(this) ? 1 : 0);
		functionSettings.add(item6);
		
		//重置服务
		FunctionItem item10 = new FunctionItem();
		item10.setTitle(getResources().getString(R.string.function_setting_resetserver));
		item10.setDesc(getResources().getString(R.string.function_setting_resetserver_desc));
		item10.setType(9);
		functionSettings.add(item10);
		
		// In MiBox mode the list grows from five entries to six.
		if (miboxMode) {
			//小米盒子SD卡适配
			FunctionItem item8 = new FunctionItem();
			item8.setTitle(getResources().getString(R.string.function_setting_mibox_sd));
			item8.setDesc(getResources().getString(R.string.function_setting_mibox_sd_desc));
			item8.setType(4);
			functionSettings.add(item8);
		}
		
		settingsAdapter.setData(functionSettings);
		// Runs after setData, so the first click acts on the cleardata entry.
		settingsAdapter.performFirstClick();
	}
	
	final void openUpdateCheck() {
		Intent i = new Intent(this, ActivityAppUpdateCheck.class);
		startActivity(i);
	}
	
	final void openDevSettings() {
		// Opens the system developer options screen through the platform settings action.
		Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
		startActivity(i);
	}
	
	/**
	 * The restart goes through the main activity only when it exists; this page closes either way.
	 */
	final void closeMotionelf() {
		if (ActivityMotionelf.getInstance() != null) {
			ActivityMotionelf.getInstance().clearDataAndRestart();
		}
		
		finish();
	}
	
	/**
	 * Broadcasts action reset_idc on the shared event channel, then closes the page and shows a
	 * long toast.
	 */
	public void resetIdcDriver() {
		Intent intent = new Intent("tormeren_floating_service_event");
		intent.putExtra("action", "reset_idc");
		sendBroadcast(intent);
        
        finish();
		Toast.makeText(this, "即将重置IDC驱动文件", Toast.LENGTH_LONG).show();
	}
	    
    /**
     * The mode travels in the "extra" int extra; unlike the reset methods, the page stays open.
     */
    public void setOtgMode(int mode) {
    	Intent intent = new Intent("tormeren_floating_service_event");
		intent.putExtra("action", "set_otg_mode");
		intent.putExtra("extra", mode);
		sendBroadcast(intent);
	}
    
    /**
     * Uses the same broadcast channel as resetIdcDriver with action reset_server, then closes the
     * page.
     */
    public void resetServer() {
    	Intent intent = new Intent("tormeren_floating_service_event");
		intent.putExtra("action", "reset_server");
		sendBroadcast(intent);
        
        finish();
		Toast.makeText(this, "即将退出按键映射服务", Toast.LENGTH_LONG).show();
	}
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only request code 2 with RESULT_OK is handled; a missing "result" extra defaults to 1,
    	// which closes the page and exits the main activity.
    	if (resultCode == Activity.RESULT_OK && requestCode == 2) {
    		int result = data.getIntExtra("result", 1);
    		
    		if (result == 1) {
    			finish();
    			// This page finishes first; exitApp(true) then runs on the main activity if it
    			// exists.
    			if (ActivityMotionelf.getInstance() != null) {
    				ActivityMotionelf.getInstance().exitApp(true);
    			}
    		}
    	}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initList, since this flag decides whether the MiBox entry is added.
		miboxMode = LocalResourceManager.getInstance().isMiBox();
		
		applyDisplayMetrics();
		
		setContentView(R.layout.m_fuction_main);
		initList();
		
		LocalResourceManager.getInstance().recordPageStart("功能设置", new String[0]);
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	
    	if (ActivityMotionelf.getInstance() == null) {
    		finish();
    	}
    }
}
