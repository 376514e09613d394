/*
 * Feeds ConfigItem rows to the import dialog's ListView, labelling each row with the item's name.
 * Inflated rows are reused through a ConfigItemHolder kept in the view tag. Each bind compares the
 * row position with the dialog's selectedIndex, marking that row and pushing its description into
 * the dialog.
 */
package com.game.motionelf.floating.cfg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;

import java.util.ArrayList;

public class ConfigListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList items;
	final ImportDialog dialog;

	public ConfigListAdapter(ImportDialog importdialog, Context context) {
		dialog = importdialog;
		items = new ArrayList();
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService("layout_inflater");
	}

	/**
	 * Copies into the adapter's own list, so later edits to the caller's list stay hidden until
	 * the next setItems.
	 */
	public void setItems(ArrayList items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ConfigItem configitem = null;
		if (i < items.size()) {
			configitem = (ConfigItem) items.get(i);
		}
		ConfigItemHolder configitemholder;
		if (view == null) {
			view = inflater.inflate(R.layout.selfdefine_simple_list_item2,
					null);
			configitemholder = new ConfigItemHolder(dialog);
			configitemholder.icon = (ImageView) view.findViewById(R.id.image1);
			configitemholder.text = (TVTextView) view.findViewById(R.id.text1);
			// The tag lets a reused view skip the findViewById lookups.
			view.setTag(configitemholder);
		} else {
			configitemholder = (ConfigItemHolder) view.getTag();
		}
		configitemholder.setItem(configitem);
		configitemholder.text.setText(configitem.getName());
		// Deciding selection on every bind keeps recycled rows correct after scrolling.
		if (i == dialog.selectedIndex) {
			configitemholder.setSelected(true);
			dialog.setDescription(configitemholder.item.getDescription());
		} else {
			configitemholder.setSelected(false);
		}
		return view;
	}
}
