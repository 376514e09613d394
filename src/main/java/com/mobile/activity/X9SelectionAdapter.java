/*
 * BaseAdapter behind the list in mobile_activity_dialog_x9_selection. It keeps its own copy of the
 * label strings and returns them by position, with the position used as the id. Rows are built
 * from the platform's simple_list_item_single_choice layout and recycled through an X9ViewHolder
 * stored as each row's tag.
 */
package com.mobile.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;

public class X9SelectionAdapter extends BaseAdapter {
	/**
	 * Filled only through setItems, which replaces the contents but keeps this same list object.
	 */
	private ArrayList<String> items = new ArrayList();
	final mobile_activity_dialog_x9_selection owner;
	private LayoutInflater inflater;
	private Context context;
	public int selectedIndex = 0;

	public X9SelectionAdapter(mobile_activity_dialog_x9_selection owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(ArrayList<String> items) {
        // Copies the caller's entries, so later changes to the caller's list don't reach the
        // adapter. notifyDataSetChanged then makes the ListView query the adapter again.
        this.selectedIndex = 0;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String label = null;
        // A position past the end leaves label null; the row is still returned, and a recycled row
        // keeps its old text.
        if (position < this.items.size()) {
            label = (String) this.items.get(position);
        }
        X9ViewHolder holder;
        if (convertView == null) {
            holder = new X9ViewHolder(this.owner);
            // Inflated with a null parent, so no layout params from the ListView are applied to
            // the row.
            convertView = this.inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
            holder.textView = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            // The ARGB value 0xFF000000, opaque black, set once per new row so recycled rows keep
            // it.
            holder.textView.setTextColor(-16777216);
            convertView.setTag(holder);
        } else {
            holder = (X9ViewHolder) convertView.getTag();
        }
        // Records the label on the holder, null included, before updating the visible text.
        holder.setText(label);
        if (label != null) {
            holder.textView.setText(label);
        }
        return convertView;
    }
}
