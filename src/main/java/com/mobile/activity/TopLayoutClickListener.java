package com.mobile.activity;

import android.view.View;

/**
 * A tap on the backdrop around the X9 connection help closes it.
 */
class TopLayoutClickListener implements View.OnClickListener {
  final mobile_activity_help_x9 owner;

  TopLayoutClickListener(mobile_activity_help_x9 help_x9)
  {
    owner = help_x9;
  }

  public void onClick(View view)
  {
    owner.finish();
  }
}
