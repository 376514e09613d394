package com.mobile.activity;

import android.view.View;

/**
 * The two buttons of the X9 connection help open the X9 and the X9E videos.
 */
class Help9ClickListener implements View.OnClickListener {
  final mobile_activity_help_x9 owner;

  Help9ClickListener(mobile_activity_help_x9 help_x9)
  {
    owner = help_x9;
  }

  public void onClick(View view)
  {
    if (view == owner.x9Button) {
      owner.openX9Video();
    } else if (view == owner.x9eButton) {
      owner.openX9eVideo();
    }
  }
}
