package com.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picking a scene on the feedback screen records it and lets the feedback be posted.
 */
class ProblemItemClickListener implements AdapterView.OnItemClickListener
{
  final mobile_activity_feedback owner;

  ProblemItemClickListener(mobile_activity_feedback feedback)
  {
    owner = feedback;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    owner.selectedType = position;
    owner.postButton.setEnabled(true);
  }
}
