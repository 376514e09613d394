/*
 * Feeds the list on mobile_activity_problem_help. setItems replaces the rows, and getView draws
 * each ProblemItem as one black text line. Each row's ProblemHelpViewHolder is stored as the view
 * tag and remembers the bound item, which is how ProblemHelpItemClickListener later finds the
 * tapped item.
 */
package com.mobile.activity.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.ProblemItem;

import java.util.ArrayList;

public class ProblemHelpAdapter extends BaseAdapter {
	final mobile_activity_problem_help activity;
	
	public int selectedIndex = 0;
	private ArrayList items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	
	public ProblemHelpAdapter(mobile_activity_problem_help activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setItems(ArrayList newItems) {
		// The selection goes back to the first row and the caller's elements are copied into this
		// adapter's own list, so later changes to the caller's list are not seen here.
		// notifyDataSetChanged then makes the list redraw.
		selectedIndex = 0;
		
		items.clear();
		items.addAll(newItems);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProblemItem item = null;
		// A position past the end leaves item null, so the holder stores null and a tap on that
		// row is ignored by the item click listener.
		if (position < items.size()) {
			item = (ProblemItem)items.get(position);
		}
		
		ProblemHelpViewHolder holder = null;
		// A row is inflated only when no recycled view is offered. Its holder is kept in the tag,
		// so recycled rows skip findViewById and only rebind the item and text.
		if (convertView == null) {
			holder = new ProblemHelpViewHolder(this);
			convertView = inflater.inflate(R.layout.selfdefine_simple_list_item4, null);
			
			holder.text = (TVTextView) convertView.findViewById(R.id.text1);
			holder.text.setTextColor(0xFF000000);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ProblemHelpViewHolder)convertView.getTag();
		}
		holder.setItem(item);
		
		if (item != null) {
			holder.text.setText(item.getName());
		}
		
		return convertView;
	}
}
