/*
 * Holds the view references of one device card for DeviceListAdapter, plus the DeviceItem bound to
 * it, and adjusts that card after binding. A card has two header layouts: a normal one (icon,
 * name, status) and a large one (bigIcon, bigName); the adapter chooses which is shown.
 * updateVisibility shows or hides the action button by item type. updateScanStatus repaints the
 * status from the shared DeviceState fields, using the same test and results as the adapter's type
 * 5 branch.
 */
package com.game.motionelf.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.DeviceItem;
import com.velverex.DeviceState;

public class DeviceHolder {
	final DeviceListAdapter adapter;
	ImageView background;
	
	View topLayout;
	ImageView icon;
	TVTextView name;
	
	View statusLayout;
	ImageView statusIcon;
	TVTextView statusText;
	TVTextView modeText;
	
	View topLayout2;
	ImageView bigIcon;
	TVTextView bigName;
	
	View buttonLayout;
	private ImageView badge;
	TVTextView actionLabel;
	DeviceItem item;

	// --------------------------------------------------------------------------------

	public DeviceItem getItem() {
		return item;
	}

	// --------------------------------------------------------------------------------

	public void setItem(DeviceItem item) {
		this.item = item;
	}

	// --------------------------------------------------------------------------------

	public DeviceHolder(DeviceListAdapter adapter) {
		this.adapter = adapter;

		this.background = null;
		this.topLayout = null;
		this.icon = null;
		this.name = null;
		this.statusLayout = null;
		this.statusIcon = null;
		this.statusText = null;
		this.modeText = null;
		this.topLayout2 = null;
		this.bigIcon = null;
		this.bigName = null;
		this.buttonLayout = null;
		this.badge = null;
		this.actionLabel = null;
		this.item = null;
	}

	// --------------------------------------------------------------------------------

	public void updateVisibility(boolean visible) {
		// item must be set before this call. INVISIBLE rather than GONE keeps the button's space,
		// so the card layout does not shift. Types outside 0 to 5 are left untouched.
		switch(this.item.getType()){
		
		case 0:{
			this.buttonLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
			break;
		case 1:{
			this.buttonLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
			break;
		case 2:{
			this.buttonLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
			break;
		case 3:{
			this.buttonLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
			break;
		case 4:{
			this.buttonLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
			break;
		case 5:{
			// A hidden button (device already connected) stays hidden
			if(this.buttonLayout.getVisibility() == View.GONE){
				return;
			}
			this.buttonLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
			break;
		default:
			break;
		} 
	}

	public void setEnabledState(boolean mode){
		// Intentionally empty
	}
	/**
	 * Needs statusIcon, statusText, buttonLayout and actionLabel bound. When connected, the button
	 * becomes GONE, and updateVisibility then keeps it hidden. When not connected, only the icon
	 * and texts change and the button keeps its current visibility.
	 */
	public void updateScanStatus(){
		if(DeviceState.driver > 0 && DeviceState.x9 == 1 && DeviceState.x9Type == 1){
			this.statusIcon.setBackgroundResource(R.drawable.m_device_on);
			this.statusText.setText(this.adapter.context.getResources().getString(R.string.m_title_connected));
			this.buttonLayout.setVisibility(View.GONE);
		}else{
			this.statusIcon.setBackgroundResource(R.drawable.m_device_off);
			this.statusText.setText(this.adapter.context.getResources().getString(R.string.m_title_unconnect));
			this.actionLabel.setText("扫描");
		}
	
	}
}
