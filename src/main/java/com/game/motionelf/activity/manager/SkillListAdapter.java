/*
 * List adapter for skill entries in ActivityGameSkill. It keeps its own copy of the items,
 * inflates one row layout per new view, and reuses recycled rows through the SkillViewHolder
 * stored in each row's tag.
 */
package com.game.motionelf.activity.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.SkillItem;

import java.util.ArrayList;

public class SkillListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList items = new ArrayList();
	final ActivityGameSkill activity;
	public int repeatCount = 0;
	public SkillListAdapter(ActivityGameSkill activity, Context context) {
		this.activity = activity;
		this.context = context;
		this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces the whole list and restarts the repeat counter. Because the items are copied, later
	 * changes to the caller's list do not show until setItems is called again.
	 */
	public void setItems(ArrayList _items) {
		repeatCount = 0;
		this.items.clear();
		this.items.addAll(_items);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return this.items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		SkillViewHolder holder;
		if (arg1 == null) {
			holder = new SkillViewHolder(this);
			arg1 = inflater.inflate(R.layout.selfdefine_simple_list_item3, null);
			holder.textView = (TVTextView)arg1.findViewById(R.id.text1);
			arg1.setTag(holder);
		} else {
			holder = (SkillViewHolder)arg1.getTag();
		}
		SkillItem item = null;
		// A position past the end binds a null item, and the row's text is left unchanged.
		if (arg0 < this.items.size()) {
			item = (SkillItem)this.items.get(arg0);
		}
		// Counts consecutive bindings of position 0, and any other position resets the count.
		// Binding is skipped when the count is above 2 and a multiple of 4, so the fourth, eighth
		// and later repeats leave the row as it was.
		if (arg0 == 0) {
			repeatCount++;
		} else {
			repeatCount = 0;
		}
		if (repeatCount > 2 && repeatCount % 4 == 0) {

		} else {
			holder.setItem(item);
			if (item != null) {
				holder.textView.setText(item.getTitle());
			}
		}
		return arg1;
	}

}
