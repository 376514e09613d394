package com.game.motionelf.adapter;

import android.content.Context;
import android.view.View;

import com.common.util.ViewUtil;
import com.tormeren.common.TVItemContainer;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.FunctionItem;

import java.util.ArrayList;

/**
 * Binds the function items onto a fixed set of tiles, in order; a tile without an item is hidden.
 */
public class FunctionListAdapter {
	private ArrayList<TVItemContainer> containers;
	Context context;
	ArrayList<FunctionItem> data;

	public FunctionListAdapter(Context context) {
		this.containers = new ArrayList<TVItemContainer>();
		this.data = new ArrayList<FunctionItem>();

		this.context = context;
	}

	private ReadyHandler getHolder(View convertView) {
		Object tag = convertView.getTag();
		if (tag instanceof ReadyHandler) {
			return (ReadyHandler) tag;
		}
		ReadyHandler holder = new ReadyHandler(this);
		holder.titleText = (TVTextView) convertView.findViewById(R.id.tv_title);
		holder.descText = (TVTextView) convertView.findViewById(R.id.tv_desc);
		holder.stateText = (TVTextView) convertView.findViewById(R.id.tv_state);
		convertView.setTag(holder);
		return holder;
	}

	private void bindItem(int position, View convertView) {
		FunctionItem item = (position < this.data.size() ? this.data.get(position) : null);
		ReadyHandler holder = getHolder(convertView);
		holder.setFunctionItem(item);
		if (item == null) {
			convertView.setVisibility(View.INVISIBLE);
			return;
		}
		convertView.setVisibility(View.VISIBLE);
		holder.titleText.setText(item.getTitle());
		holder.descText.setText(item.getDesc());
		holder.showState();
	}

	/**
	 * Gives the first tile the focus, so a remote or gamepad has a starting point.
	 */
	public void performFirstClick() {
		ViewUtil.requestFocus(this.containers.get(0));
	}

	public void setData(ArrayList<FunctionItem> items) {
		this.data.clear();
		this.data.addAll(items);

		for (int i = 0; i < this.containers.size(); i++) {
			bindItem(i, this.containers.get(i));
		}
	}

	public void setContainers(ArrayList<TVItemContainer> containers) {
		this.containers.clear();
		this.containers.addAll(containers);

		for (int i = 0; i < this.containers.size(); i++) {
			getHolder(this.containers.get(i));
		}
	}
}
