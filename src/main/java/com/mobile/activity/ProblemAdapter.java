package com.mobile.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.game.motionelf.model.ProblemItem;

import java.util.ArrayList;

/**
 * The scenes of the feedback screen, one single-choice row each.
 */
public class ProblemAdapter extends BaseAdapter
{
  /**
   * Its own copy of the list given to setItems; the screen reads the checked scene from it.
   */
  ArrayList items = new ArrayList();
  final mobile_activity_feedback owner;
  private LayoutInflater inflater;

  public ProblemAdapter(mobile_activity_feedback owner, Context context)
  {
    this.owner = owner;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void setItems(ArrayList newItems)
  {
    this.items.clear();
    this.items.addAll(newItems);
    notifyDataSetChanged();
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  public long getItemId(int position)
  {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    if (convertView == null) {
      convertView = this.inflater.inflate(android.R.layout.simple_list_item_single_choice, null);
      ((CheckedTextView) convertView).setTextColor(0xFF000000);
    }
    ((CheckedTextView) convertView).setText(((ProblemItem) this.items.get(position)).getName());
    return convertView;
  }
}
