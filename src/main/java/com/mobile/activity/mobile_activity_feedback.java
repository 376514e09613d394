/*
 * Collects a feedback text from the user, builds a multi-line report with device, driver and
 * contact details, and posts it through Volley to one of two endpoints chosen by login state. The
 * enterId extra decides whether a list of fixed problem scenes is shown, and the checked row
 * becomes the report's scene line. Helper listener and handler classes receive this activity and
 * call back into its public methods: clicks and the selection dialog lead to submitFeedback, and
 * the server reply reaches handleResponse, which signals resultHandler with 0 for success or 1 for
 * failure. onActivityResult routes the results of the dialog, selection and login screens by
 * request code.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.base.util.StringUtils;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVEditText;
import com.tormeren.common.TVTextView;
import com.tormeren.login.TormerenLogin;
import com.tormeren.login.util.LoginManager;
import com.tormeren.login.crypto.PasswordEncoder;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.model.ProblemItem;
import com.velverex.DeviceState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class mobile_activity_feedback
  extends FragmentActivity
{
  /**
   * Assigned in onCreate to the most recently created activity and never cleared here.
   */
  public static mobile_activity_feedback instance = null;
  private ProblemAdapter adapter = null;
  public int selectedType = -1;
  TVEditText editContent = null;
  private int enterType = 0;
  TVButton postButton = null;
  Button backButton = null;
  private View problemListLayout = null;
  private View mailLayout = null;
  private TVEditText mailEdit = null;
  ArrayList problems = new ArrayList();
  ListView listView = null;
  View loadingView = null;
  public Handler delayHandler = new Handler();
  public Handler replyHandler = new FeedbackHandler(this);
  private TextWatcher textWatcher = new TextLengthWatcher(this);
  public View.OnClickListener clickListener = new FeedbackClickListener(this);
  public Handler resultHandler = new ResultHandler(this);
  /**
   * Cleared and refilled by each submitFeedback call, so it only ever holds the latest report's
   * fields.
   */
  Map params = new HashMap();

  private void initMetrics()
  {
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    DisplayUtil.setMetrics(metrics);
  }

  public void initViews() {
    // A missing extra gives 0, which means no problem list; values 1 to 5 choose the scene set in
    // loadProblemList.
    enterType = getIntent().getIntExtra("enterId", 0);
    setContentView(R.layout.mobile_layout_activity_feedback);
    this.mailLayout = findViewById(R.id.layout_mail);
    this.mailEdit = ((TVEditText)findViewById(R.id.et_mail));
    this.problemListLayout = findViewById(R.id.layout_problist);
    TVTextView titleView = (TVTextView)findViewById(R.id.tv_feedback_title);
    SpannableString title = new SpannableString(getResources().getString(R.string.phone_drive_feedback_title));
    // Colours characters 8 and 9 of the title red, because the end index 10 is exclusive; the
    // string resource must be at least 10 characters long or setSpan throws.
    title.setSpan(new ForegroundColorSpan(Color.RED), 8, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    titleView.setText(title);
    this.editContent = ((TVEditText)findViewById(R.id.et_content));

    postButton = (TVButton)findViewById(R.id.btn_post);
    postButton.setOnClickListener(this.clickListener);

    backButton = (Button)findViewById(R.id.btn_back);
    backButton.setOnClickListener(this.clickListener);

    // Without a type, loadingView, listView and adapter stay null, so any code that reads them
    // must check enterType first, as submitFeedback does.
    if (enterType <= 0) {
      postButton.setEnabled(true);
      problemListLayout.setVisibility(View.GONE);
    } else {
      loadingView = findViewById(R.id.pb_loading);
      listView = ((ListView)findViewById(R.id.listview));
      listView.setFocusable(true);
      listView.setFocusableInTouchMode(true);

      listView.setOnItemClickListener(new ProblemItemClickListener(this));

      adapter = new ProblemAdapter(this, this);
      listView.setAdapter(this.adapter);
      reloadProblems();
    }
  }

  public void submitFeedback(int padType)
  {
    String content = this.editContent.getText().toString();
    // Empty content stops the submit with a toast and leaves the post button visible, so the user
    // can try again.
    if ((content == null) || (content.equals("")))
    {
      Toast.makeText(this, "请先填写反馈内容", Toast.LENGTH_LONG).show();
      return;
    }

    // For example, a 300-character entry keeps only its first 250 characters.
    if (content.length() > 250) {
      content = content.substring(0, 250);
    }
    // Hiding the button blocks a second submit while the request is in flight; nothing in this
    // class shows it again.
    postButton.setVisibility(View.GONE);

    String url = "";

    params.clear();

    StringBuffer value = new StringBuffer();

    if (enterType <= 0)
    {
      value.append("发生场景：").append("未指定").append("\r\n");
    }
    else {
      // Returns -1 when no row is checked, which leaves the scene empty instead of indexing the
      // adapter.
      int i = listView.getCheckedItemPosition();
      String scene = i >= 0 ? ((ProblemItem)adapter.items.get(i)).getName() : "";
      value.append("发生场景：").append(scene).append("\r\n");
    }
    value.append("反馈信息：").append(content).append("\r\n");

    value.append("大厅版本：").append(FileUtils.getVersionName(this)).append("\r\n");
    value.append("系统版本：").append(FileUtils.getSystemVersion()).append("\r\n");
    value.append("设备型号：").append(FileUtils.getDeviceModel()).append("\r\n");
    String mac = FileUtils.getMacAddress(this);
    String deviceId = FileUtils.getDeviceId(this);
    // Fall back to the device id when no usable MAC address is reported
    if ((mac == null) || (mac.equals("")) || (mac.equals("00:00:00:00:00:00")) || (mac.equals("02:00:00:00:00:00"))) mac = deviceId;
    value.append("MAC地址：").append(mac).append("\r\n");

    // padType is set by onActivityResult: 1, 2 and 3 name a controller, and any other value
    // records that no choice was made.
    if (padType == 1) {
      value.append("手柄型号：").append("X9(2.4G)").append("\r\n");
    } else if (padType == 2) {
      value.append("手柄型号：").append("X9E(蓝牙)").append("\r\n");
    } else if (padType == 3)
      value.append("手柄型号：").append("其他").append("\r\n");
    else {
      value.append("手柄型号：").append("未选择").append("\r\n");
    }

    // The contact line is written only when the field is non-empty, and is cut to 20 characters.
    String qq = this.mailEdit.getText().toString();
    if (!qq.equals("")) {
      if (qq.length() > 20) qq = qq.substring(0, 20);

      value.append("QQ：").append(qq).append("\r\n");
    }
    // A driver value of 0 or less is reported as not installed, and the X9 and ROOT lines then
    // read no whatever their flags hold.
    if (DeviceState.driver <= 0)
    {
      value.append("驱动版本：").append("未安装").append("\r\n");
      value.append("X9：").append("否").append("\r\n");
      value.append("ROOT：").append("否").append("\r\n");
    } else {
      value.append("驱动版本：").append(StringUtils.formatVersion(DeviceState.driver)).append("\r\n");
      value.append("X9：").append(DeviceState.x9 == 1 ? "是" : "否").append("\r\n");
      value.append("ROOT：").append(DeviceState.root == 1 ? "是" : "否").append("\r\n");
    }
    params.put("message", value.toString());

    // A uid of 0 means no user is logged in, so the anonymous endpoint gets only the imei;
    // otherwise the username and the encoded saved password are sent.
    if (LoginManager.getInstance().getUid() == 0L) {
      // Anonymous feedback is identified by device id, or by MAC address if there is none
      if ((deviceId == null) || (deviceId.equals("")))
        deviceId = mac;
      // After falling back to the MAC, a still-empty or null id becomes an empty string, so the
      // map never holds null.
      if ((deviceId == null) || (deviceId.equals("")))
        deviceId = "";
      params.put("imei", deviceId);

      url = "http://bbs.vendor.example/api.php?action=post_pm_anonymous";
    } else {
      params.put("username", LoginManager.getInstance().getUserName());
      params.put("password", PasswordEncoder.encode(LoginManager.getInstance().getSavedPassword()));
      url = "https://bbs.vendor.example/api.php?action=set_admin_pm";
    }
    RequestQueue requestQueue = ApplicationApp.getInstance().getRequestQueue();
    // Uses a new queue bound to this activity when the application provides none.
    if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
    // Method 1 is Volley's POST. Success passes through SubmitSuccessListener and errors through
    // FeedbackErrorListener.
    requestQueue.add(new FeedbackRequest(this, 1, url, new SubmitSuccessListener(this), new FeedbackErrorListener(this)));
  }

  public void handleResponse(String response)
  {
    try
    {
      JSONObject json = new JSONObject(response);
      // A non-zero err, a missing field or invalid JSON all end in message 1. A successful
      // anonymous post also returns a user record that is saved through LoginManager, so the next
      // submit takes the logged-in branch.
      if (json.getInt("err") == 0) {
        String action = json.getString("action");
        if (!action.equals("set_admin_pm"))
        {
          if (action.equals("post_pm_anonymous")) {
            LoginManager.getInstance().saveUser(json.getString("email"), json.getInt("uid"),
                json.getString("username"), json.getString("avatar"));
          }
        }
        this.resultHandler.sendEmptyMessage(0);
      } else {
        this.resultHandler.sendEmptyMessage(1);
      }
    } catch (Exception e) {
      e.printStackTrace();
      this.resultHandler.sendEmptyMessage(1);
    }
  }

  public void reloadProblems()
  {
    loadProblemList();
  }

  public void loadProblemList() {
    // The items are built locally, so the loading indicator is hidden straight away.
    loadingView.setVisibility(View.GONE);
    ArrayList items = new ArrayList();
    ProblemItem item;
    // Types 1 to 5 each give a fixed list with ids counting from 0, and any other type leaves the
    // list empty. Types 2, 4 and 5 also post a task on delayHandler to run 500 ms later.
    if (this.enterType == 1) {
      item = new ProblemItem();
      item.setName("电脑上激活失败");
      item.setId(0);
      items.add(item);

      item = new ProblemItem();
      item.setName("电脑激活成功，手机上开启失败");
      item.setId(1);
      items.add(item);

      item = new ProblemItem();
      item.setName("其他");
      item.setId(2);
      items.add(item);
    } else if (this.enterType == 2)
    {
      item = new ProblemItem();
      item.setName("手柄连接不上");
      item.setId(0);
      items.add(item);

      this.delayHandler.postDelayed(new DelayedStatusTask(this), 500L);
    }
    else if (this.enterType == 3)
    {
      item = new ProblemItem();
      item.setName("映射测试正常，但进游戏不能玩");
      item.setId(0);
      items.add(item);

      item = new ProblemItem();
      item.setName("映射测试不正常");
      item.setId(1);
      items.add(item);
    }
    else if (this.enterType == 4)
    {
      item = new ProblemItem();
      item.setName("其它问题");
      item.setId(0);
      items.add(item);

      this.delayHandler.postDelayed(new DelayedStatusTaskB(this), 500L); }
    else if (this.enterType == 5)
    {
      item = new ProblemItem();
      item.setName("方位自动校正失败");
      item.setId(0);
      items.add(item);

      this.delayHandler.postDelayed(new DelayedStatusTaskC(this), 500L);
    }

    this.adapter.setItems(items);
  }

  public void showX9Selection()
  {
    // Request code 3; onActivityResult turns the returned code into a pad type.
    startActivityForResult(new Intent(this, mobile_activity_dialog_x9_selection.class), 3);
    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
  }

  public void showCommonDialog()
  {
    Intent intent = new Intent(this, mobile_activity_common_dialog.class);
    intent.putExtra("title", getResources().getString(R.string.user_feedback_title));
    intent.putExtra("desc", getResources().getString(R.string.user_feedback_hint));
    intent.putExtra("cancel", getResources().getString(R.string.str_button_yes));
    // Request code 2; an OK result from this dialog finishes the feedback screen.
    startActivityForResult(intent, 2);
    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
  }

  /**
   * Returns true when a user is logged in; otherwise it opens the login screen with request code 4
   * and returns false.
   */
  public boolean checkLogin() {
    if (LoginManager.getInstance().isLoggedIn()) {
      return true;
    }

    gotoLogin();

    return false;
  }

  public void gotoLogin() {
    startActivityForResult(new Intent(this, TormerenLogin.class), 4);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    // Results that are not OK are ignored for every request code.
    if (resultCode == RESULT_OK) {
      if (requestCode == 2) {
        finish();
      } else if (requestCode == 3) {
        // A missing result defaults to 1, which matches no listed code and submits with pad type
        // 0. For example, a result of 21 gives submitFeedback(1) and a result of 23 gives
        // submitFeedback(3).
        int result = data.getIntExtra("result", 1);
        if ((result == 12) || (result == 22))
          submitFeedback(2);
        else if ((result == 11) || (result == 21))
          submitFeedback(1);
        else
          submitFeedback((result == 13) || (result == 23) ? 3 : 0);
      } else if (requestCode == 4) {
        // A login result of 0 reopens the selection dialog, which continues the submit flow.
        if (data.getIntExtra("result", 1) == 0)
          showX9Selection();
      }
    }
  }

  @Override
  public void onBackPressed()
  {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    instance = this;
    initMetrics();
    initViews();
  }

  @Override
  public void onResume()
  {
    super.onResume();

    // Closes this screen whenever ActivityMotionelf reports no instance.
    if (ActivityMotionelf.getInstance() == null)
      finish();
  }
}
