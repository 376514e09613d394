/*
 * Shows two buttons that each open a video page in ActivityWebView, one page per controller model.
 * Help9ClickListener and TopLayoutClickListener receive this activity; openX9Video and
 * openX9eVideo are public so that listener code can call them. The screen closes itself on resume
 * when ActivityMotionelf has no instance.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.manager.ActivityWebView;

public class mobile_activity_help_x9
  extends ActivityBase
{
  TVButton x9Button = null;
  TVButton x9eButton = null;
  View topLayout = null;

  public View.OnClickListener clickListener = new Help9ClickListener(this);

  private void initMetrics()
  {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    DisplayUtil.setMetrics(localDisplayMetrics);
  }

  private void initViews() {
    this.x9Button = ((TVButton)findViewById(R.id.btn_x9));
    this.x9eButton = ((TVButton)findViewById(R.id.btn_x9e));
    this.x9Button.setOnClickListener(this.clickListener);
    this.x9eButton.setOnClickListener(this.clickListener);
    this.topLayout = findViewById(R.id.layout_top);
    this.topLayout.setOnClickListener(new TopLayoutClickListener(this));
  }

  public void openX9Video()
  {
    // The two video methods differ only in the id query of the path extra passed to
    // ActivityWebView.
    Intent intent = new Intent(this, ActivityWebView.class);
    intent.putExtra("path", "http://www.vendor.example/video/tz/a.php?id=3");
    startActivity(intent);
  }

  public void openX9eVideo()
  {
    Intent intent = new Intent(this, ActivityWebView.class);
    intent.putExtra("path", "http://www.vendor.example/video/tz/a.php?id=4");
    startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Metrics are stored before the layout is inflated, and initViews must run after
    // setContentView because findViewById returns null before then.
    initMetrics();
    setContentView(R.layout.activity_mobile_help_x9);
    initViews();
  }

  @Override
  public void onResume()
  {
    super.onResume();

    if (ActivityMotionelf.getInstance() == null)
      finish();
  }
}
