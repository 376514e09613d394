/*
 * Shows a device manager screen of six item containers driven by a DeviceListAdapter. initViews
 * gathers the containers in order and gives each the same click and focus listeners. It then
 * builds DeviceItem entries for types 0 to 5, skipping 4, with states read from DeviceState's
 * driver and otgMode values. The adapter gets the containers first and the data second, then
 * performs a first click. onResume closes the page when the main activity instance is null, and
 * otherwise asks the adapter to refresh scanning with argument 5.
 */
package com.game.motionelf.activity.manager;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.base.util.StringUtils;
import com.velverex.DeviceState;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVItemContainer;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.adapter.DeviceListAdapter;
import com.game.motionelf.model.DeviceItem;
import com.game.motionelf.stats.LocalResourceManager;

import java.util.ArrayList;

public class ActivityDevice extends ActivityBase {
	
	/**
	 * Created in initViews; onResume null-checks it because it exists only after onCreate has run.
	 */
	DeviceListAdapter deviceAdapter = null;
	
	private void applyDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		DisplayUtil.setMetrics(metrics);
	}
	
	private View.OnFocusChangeListener focusListener = new DeviceFocusListener(this);
	
	private View.OnClickListener clickListener = new DeviceClickListener(this);
	
	private void initViews() {
		deviceAdapter = new DeviceListAdapter(this);
		
		// List order matters: the adapter receives containers in this order, item_1 first.
		ArrayList<TVItemContainer> containers = new ArrayList<TVItemContainer>();
		TVItemContainer item1 = (TVItemContainer)findViewById(R.id.item_1);
		containers.add(item1);
		TVItemContainer item2 = (TVItemContainer)findViewById(R.id.item_2);
		containers.add(item2);
		TVItemContainer item3 = (TVItemContainer)findViewById(R.id.item_3);
		containers.add(item3);
		TVItemContainer item4 = (TVItemContainer)findViewById(R.id.item_4);
		containers.add(item4);
		TVItemContainer item5 = (TVItemContainer)findViewById(R.id.item_5);
		containers.add(item5);
		TVItemContainer item6 = (TVItemContainer)findViewById(R.id.item_6);
		containers.add(item6);
		
		for (int i=0; i<containers.size(); i++) {
			TVItemContainer item = containers.get(i);
			
			item.setOnClickListener(clickListener);
			item.setOnFocusChangeListener(focusListener);
		}
		
		deviceAdapter.setContainers(containers);
		
		ArrayList<DeviceItem> itemList = new ArrayList<DeviceItem>();
		// Skipping type 4 leaves five entries (types 0, 1, 2, 3, 5) for six containers.
		for (int i=0; i<6; i++) {
			if (i == 4)
				continue;
			
			DeviceItem item = new DeviceItem();
			item.setType(i);
			
			switch (i) {
			case 0:
				// A driver version of zero or less shows state 0 with no data; otherwise the
				// version is formatted into the data, e.g. 0x01020304 gives state 1 and "V1.2.3.4".
				if (DeviceState.driver <= 0){
					item.setState(0);
				} else {
					item.setState(1);
					item.setData(StringUtils.formatVersion(DeviceState.driver));
				}
				break;
			case 1: item.setState(0); break;
			case 2: 
				// Only otgMode 1 counts as on; any other value, 0 included, gives state 0.
				if (DeviceState.otgMode == 1) {
					item.setState(1);
				} else {
					item.setState(0);
				}
				break;
			case 3: item.setState(0); break;
			// Type 5 always starts in state 1, whatever the device state.
			case 5: item.setState(1); break;
			default: break;
			}
			
			itemList.add(item);
		}
		
		deviceAdapter.setData(itemList);
		// Runs after setData, so the first click acts on loaded entries.
		deviceAdapter.performFirstClick();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DisplayUtil gets this screen's metrics before setContentView and initViews run.
		applyDisplayMetrics();
		
		setContentView(R.layout.m_device_manager);
		initViews();
		
		LocalResourceManager.getInstance().recordPageStart("外设管理", new String[0]);
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	
    	// When ActivityMotionelf.getInstance() returns null the page closes instead of refreshing.
    	if (ActivityMotionelf.getInstance() == null) {
    		finish();
    	} else {
    		if (deviceAdapter != null)
    			deviceAdapter.refreshScanning(5);
    	}
    }
}
