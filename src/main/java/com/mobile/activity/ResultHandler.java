package com.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * The answer to a feedback post: 0 thanks the user in a dialog, anything else says it failed and
 * offers the post button again.
 */
class ResultHandler extends Handler
{
  final mobile_activity_feedback owner;

  ResultHandler(mobile_activity_feedback feedback)
  {
    owner = feedback;
  }

  public void handleMessage(Message msg)
  {
    if (msg.what == 0) {
      owner.showCommonDialog();
    } else {
      owner.postButton.setVisibility(View.VISIBLE);
      Toast.makeText(owner, "反馈提交失败，请稍后重试！", Toast.LENGTH_LONG).show();
    }
  }
}
