package com.mobile.activity;

/**
 * The feedback list for orientation correction has one scene: it is picked by itself, so the feedback can be
 * posted at once.
 */
class DelayedStatusTaskC implements Runnable
{
  final mobile_activity_feedback owner;

  DelayedStatusTaskC(mobile_activity_feedback feedback)
  {
    owner = feedback;
  }

  public void run()
  {
    owner.listView.setItemChecked(0, true);
    owner.selectedType = 0;
    owner.postButton.setEnabled(true);
  }
}
