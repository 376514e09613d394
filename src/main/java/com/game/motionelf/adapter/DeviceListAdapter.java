/*
 * Binds a list of DeviceItem values onto a fixed set of TVItemContainer card views supplied by the
 * caller, instead of creating views itself. setContainers stores the cards and resets each to a
 * default look; setData then binds item i to container i and hides cards that have no item. Each
 * card caches a DeviceHolder in its tag, built on first use by looking up its child views, and
 * later calls reuse it. Item type picks the card design and item state picks on or off styling.
 * The type 5 card reads the shared DeviceState fields, and refreshScanning repaints only those
 * cards.
 */
package com.game.motionelf.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.common.util.ViewUtil;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.DeviceItem;
import com.velverex.DeviceState;

import java.util.ArrayList;

public class DeviceListAdapter {
	/**
	 * Card views in display order; container i shows data item i.
	 */
	private ArrayList<TVItemContainer> containers;
	/**
	 * Package-visible because DeviceHolder reads it to load strings.
	 */
	Context context;
	ArrayList<DeviceItem> data;
	
	// --------------------------------------------------------------------------------
	
	public DeviceListAdapter(Context context) {
		this.containers = new ArrayList<TVItemContainer>();
		this.data = new ArrayList<DeviceItem>();
		
		this.context = context;
	}
	
	// --------------------------------------------------------------------------------
	
	private DeviceHolder getHolder(int position, View convertView) {
		// Returns the holder cached in the view's tag. Otherwise it builds a new one by finding
		// each child view, then stores it in the tag, so the lookups run once per card. A tag of
		// any other type is overwritten.
		DeviceHolder holder = null;
		Object charset = convertView.getTag();
		if (charset != null && charset instanceof DeviceHolder) {
			holder = (DeviceHolder) convertView.getTag();
		}
		else {
			holder = new DeviceHolder(this);
			
			holder.background = (ImageView) convertView.findViewById(R.id.iv_frame_top);
			holder.topLayout = convertView.findViewById(R.id.layout_top_1);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.name = (TVTextView) convertView.findViewById(R.id.tv_name);
			holder.statusLayout = convertView.findViewById(R.id.layout_status);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.statusText = (TVTextView) convertView.findViewById(R.id.tv_status);
			holder.modeText = (TVTextView) convertView.findViewById(R.id.tv_mode);
			holder.topLayout2 = convertView.findViewById(R.id.layout_top_2);
			holder.bigIcon = (ImageView) convertView.findViewById(R.id.iv_icon_big);
			holder.bigName = (TVTextView) convertView.findViewById(R.id.tv_name_big);	
			holder.buttonLayout = convertView.findViewById(R.id.layout_btn);
			holder.actionLabel = (TVTextView) convertView.findViewById(R.id.tv_label_action1);
			// Caching in the tag is what lets refreshScanning find the holder later through getTag
			// on the container.
			convertView.setTag(holder);
		}
		return holder;
	}
	
	// --------------------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	private void resetHolder(int position, View convertView) {

		// Default look before any data: dark background, normal header and status visible, large
		// header and button GONE. bindItem overrides parts of this per type.
		DeviceHolder holder = getHolder(position, convertView);

		holder.background.setBackgroundResource(R.color.card_dark_blue);
		holder.topLayout.setVisibility(View.VISIBLE);
		holder.statusLayout.setVisibility(View.VISIBLE);
		holder.topLayout2.setVisibility(View.GONE);
		// Type 0 never changes buttonLayout in bindItem, so a type 0 card keeps the GONE set here.
		holder.buttonLayout.setVisibility(View.GONE);
	}

	// --------------------------------------------------------------------------------
	@SuppressWarnings("deprecation")
	private void bindItem(int position, View convertView) {
		// A position past the end of data gives null and hides the whole card. For example, 6
		// containers with 4 items leave cards 4 and 5 INVISIBLE.
		DeviceItem item = (position < this.data.size() ? this.data.get(position) : null);
		if (item == null) {
			convertView.setVisibility(View.INVISIBLE);

			return;
		}

		convertView.setVisibility(View.VISIBLE);

		// The holder fields used below need every child id to exist in the card layout.
		DeviceHolder holder = getHolder(position, convertView);

		holder.setItem(item);
		// Types 0 to 5 choose the card design. Within each type, state 0 means off styling and
		// state 1 means on styling. Any other state applies only the type-level lines, and the
		// rest keeps whatever the card showed before. Other types get only setItem.
		switch(item.getType()){
		case 0:{
			// Type 0, state 0 uses the large header. State 1 switches to the normal header and
			// replaces the status icon with a version line.
			holder.actionLabel.setText(context.getResources().getString(R.string.m_title_detect));
			if(item.getState() == 0){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.topLayout.setVisibility(View.GONE);
				holder.topLayout2.setVisibility(View.VISIBLE);
				
				holder.bigIcon.setBackgroundResource(R.drawable.m_device_assistant_off);
				holder.bigName.setText(context.getResources().getString(R.string.m_title_handle_driver));
			}else if(item.getState() == 1){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.topLayout.setVisibility(View.VISIBLE);
				holder.topLayout2.setVisibility(View.GONE);
				
				
				holder.icon.setBackgroundResource(R.drawable.m_device_assistant_on);
				holder.name.setText(context.getResources().getString(R.string.m_title_handle_driver));
				
				holder.statusIcon.setVisibility(View.GONE);
				// For type 0, state 1, the item data must be a String. It is the single argument
				// to String.format on the version template.
				String tempStr = (String) item.getData();
				tempStr = String.format(context.getResources().getString(R.string.m_title_handle_version), tempStr);
				holder.statusText.setText(tempStr);		
			}
			
		}
			break;
		case 1:{
			
			// Types 1 to 5 start with the button INVISIBLE, so it keeps its space and
			// updateVisibility can show it later.
			holder.buttonLayout.setVisibility(View.INVISIBLE);
			holder.topLayout2.setVisibility(View.GONE);
			holder.topLayout.setVisibility(View.VISIBLE);
			
			if(item.getState() == 0){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.icon.setBackgroundResource(R.drawable.m_device_handle_qr);
				holder.name.setText(context.getResources().getString(R.string.mobile_title));
				holder.statusIcon.setVisibility(View.GONE);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_mobile2handle));
				holder.actionLabel.setText("功能介绍");
			}else if(item.getState() == 1){
				// Of all types, only the state 1 mobile card shows the button at bind time.
				holder.buttonLayout.setVisibility(View.VISIBLE);
				
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.icon.setBackgroundResource(R.drawable.m_device_kongkong);
				holder.name.setText(context.getResources().getString(R.string.mobile_title));
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_on);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_connected));
				holder.actionLabel.setText("功能介绍");
			}
			
		}
			break;
		case 2:{
			holder.buttonLayout.setVisibility(View.INVISIBLE);
			
			holder.topLayout2.setVisibility(View.GONE);
			holder.topLayout.setVisibility(View.VISIBLE);
			if(item.getState() == 0){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.icon.setBackgroundResource(R.drawable.m_device_x9_off);
				holder.name.setText(context.getResources().getString(R.string.m_title_x9));
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_off);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_unconnect));
				
				holder.actionLabel.setText(context.getResources().getString(R.string.m_title_infoX9));
			}else if(item.getState() == 1){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.icon.setBackgroundResource(R.drawable.m_device_x9_on);
				holder.name.setText(context.getResources().getString(R.string.m_title_x9));
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_on);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_connected));
				
				holder.actionLabel.setText(context.getResources().getString(R.string.m_title_infoX9));
			}
		}
			break;
		case 3:{
			holder.buttonLayout.setVisibility(View.INVISIBLE);
			holder.topLayout2.setVisibility(View.GONE);
			holder.topLayout.setVisibility(View.VISIBLE);
			if(item.getState() == 0){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.icon.setBackgroundResource(R.drawable.m_device_m3_off);
				holder.name.setText(context.getResources().getString(R.string.m_title_m3));
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_off);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_unconnect));
				holder.actionLabel.setText(context.getResources().getString(R.string.m_title_infoM3));
			}else if(item.getState() == 1){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.icon.setBackgroundResource(R.drawable.m_device_m3_on);
				holder.name.setText(context.getResources().getString(R.string.m_title_m3));
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_on);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_connected));
				holder.actionLabel.setText(context.getResources().getString(R.string.m_title_infoM3));
			}
		}
			break;
		case 4:{
			holder.buttonLayout.setVisibility(View.INVISIBLE);
			holder.topLayout2.setVisibility(View.GONE);
			holder.topLayout.setVisibility(View.VISIBLE);
			
			// Only type 4 makes modeText visible; the other types leave it as it was.
			holder.modeText.setVisibility(View.VISIBLE);
			if(item.getState() == 0){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.icon.setBackgroundResource(R.drawable.m_device_x9_off);
				holder.name.setText(context.getResources().getString(R.string.m_title_x9));
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_off);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_unconnect));
			}else if(item.getState() == 1){
				holder.background.setBackgroundResource(R.color.card_bright_blue);
				holder.icon.setBackgroundResource(R.drawable.m_device_x9_on);
				holder.name.setText(context.getResources().getString(R.string.m_title_x9));
				holder.statusIcon.setVisibility(View.VISIBLE);
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_on);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_connected));
			}
			// For type 4, the data must be a non-null Boolean; otherwise the cast or the unboxing
			// throws.
			Boolean tempState = (Boolean)item.getData();
			holder.setEnabledState(tempState.booleanValue());
		}
			break;
		case 5:{
			holder.buttonLayout.setVisibility(View.INVISIBLE);
			holder.topLayout2.setVisibility(View.GONE);
			holder.topLayout.setVisibility(View.VISIBLE);
			// Type 5 ignores the item state; its status comes only from DeviceState.
			holder.background.setBackgroundResource(R.color.card_manager_blue);
			holder.icon.setBackgroundResource(R.drawable.m_device_add);
			holder.name.setText("蓝牙手柄");
			holder.statusText = (TVTextView) convertView.findViewById(R.id.tv_status);
			holder.statusIcon.setVisibility(View.VISIBLE);
			// Counts as connected only when the driver runs and a pad is connected (x9 1) over
			// Bluetooth (x9Type 1); then the button is set to GONE.
			if(DeviceState.driver > 0 && DeviceState.x9 == 1 && DeviceState.x9Type == 1){
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_on);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_connected));
				holder.buttonLayout.setVisibility(View.GONE);
			}else{
				holder.statusIcon.setBackgroundResource(R.drawable.m_device_off);
				holder.statusText.setText(context.getResources().getString(R.string.m_title_unconnect));
				// When not connected, the button keeps the INVISIBLE set above and only its label
				// changes.
				holder.actionLabel.setText("扫描");
			}
			
		}
			break;
		default:
			break;
		}
	}


	/**
	 * Moves focus to the first card. setContainers must have supplied at least one container, or
	 * get(0) throws.
	 */
	public void performFirstClick() {
		ViewUtil.requestFocus(this.containers.get(0));
	}
	
	// --------------------------------------------------------------------------------
	
	public void refreshScanning(int position){
		// Walks every container and repaints only cards whose holder is bound to a type 5 item,
		// using the current DeviceState values, so a status change needs no rebinding of data.
		for (int i = 0; i < this.containers.size(); i++) {
			TVItemContainer tempContainer = this.containers.get(i);
			DeviceHolder holder = (DeviceHolder) tempContainer.getTag();
			// holder.item stays null until setData binds the card, so cards that were only reset
			// are skipped.
			if(holder != null && holder.item != null && holder.item.getType() == 5){
				if(DeviceState.driver > 0 && DeviceState.x9 == 1 && DeviceState.x9Type == 1){
					holder.statusIcon.setBackgroundResource(R.drawable.m_device_on);
					holder.statusText.setText(context.getResources().getString(R.string.m_title_connected));
					holder.buttonLayout.setVisibility(View.GONE);
				}else{
					holder.statusIcon.setBackgroundResource(R.drawable.m_device_off);
					holder.statusText.setText(context.getResources().getString(R.string.m_title_unconnect));
					holder.actionLabel.setText("扫描");
					// Turning GONE back into INVISIBLE lets updateVisibility show the button
					// again; while it is GONE, updateVisibility leaves it hidden.
					if(holder.buttonLayout.getVisibility() == View.GONE){
						holder.buttonLayout.setVisibility(View.INVISIBLE);
					}
				}
			}
			
		}
	}
	
	// --------------------------------------------------------------------------------

	public void setData(ArrayList<DeviceItem> items) {
		// The items are copied into this adapter's own list. Each container is rebound at once, so
		// setContainers must run first, or nothing is shown.
		this.data.clear();
		this.data.addAll(items);

		for (int i = 0; i < this.containers.size(); i++) {
			bindItem(i, this.containers.get(i));
		}
	}

	// --------------------------------------------------------------------------------

	public void setContainers(ArrayList<TVItemContainer> containers) {
		// Replaces the card set and resets each card's look but binds no data, so setData must
		// follow to fill the cards.
		this.containers.clear();
		this.containers.addAll(containers);

		for (int i = 0; i < this.containers.size(); i++) {
			resetHolder(i, this.containers.get(i));
		}
	}
}
