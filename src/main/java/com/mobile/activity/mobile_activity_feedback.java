package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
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
  Map params = new HashMap();

  private void initMetrics()
  {
    DisplayMetrics localDisplayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    DisplayUtil.setMetrics(localDisplayMetrics);
  }

  public void initViews() {
    enterType = getIntent().getIntExtra("enterId", 0);
    setContentView(R.layout.mobile_layout_activity_feedback);
    this.mailLayout = findViewById(R.id.layout_mail);
    this.mailEdit = ((TVEditText)findViewById(R.id.et_mail));
    this.problemListLayout = findViewById(R.id.layout_problist);
    Object localObject = (TVTextView)findViewById(R.id.tv_feedback_title);
    String str = getResources().getString(R.string.phone_drive_feedback_title);
    SpannableString localSpannableString = new SpannableString(str);
    localSpannableString.setSpan(new ForegroundColorSpan(-65536), 8, 10, 33);
    ((TVTextView)localObject).setText(localSpannableString);
    this.editContent = ((TVEditText)findViewById(R.id.et_content));

    postButton = (TVButton)findViewById(R.id.btn_post);
    postButton.setOnClickListener(this.clickListener);

    backButton = (Button)findViewById(R.id.btn_back);
    backButton.setOnClickListener(this.clickListener);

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

  public void submitFeedback(int paramInt)
  {
    String content = this.editContent.getText().toString();
    if ((content == null) || (content.equals("")))
    {
      Toast.makeText(this, "请先填写反馈内容", Toast.LENGTH_LONG).show();
      return;
    }

    if (content.length() > 250) {
      content = content.substring(0, 250);
    }
    postButton.setVisibility(View.GONE);

    String url = "";

    params.clear();

    StringBuffer value = new StringBuffer();

    if (enterType <= 0)
    {
      value.append("发生场景：").append("未指定").append("\r\n");
    }
    else {
      int i = listView.getCheckedItemPosition();
      String scene = i >= 0 ? ((ProblemItem)adapter.items.get(i)).getName() : "";
      value.append("发生场景：").append(scene).append("\r\n");
    }
    value.append("反馈信息：").append(content).append("\r\n");

    String str4 = FileUtils.getVersionName(this);
    value.append("大厅版本：").append(str4).append("\r\n");
    String str5 = FileUtils.getSystemVersion();
    value.append("系统版本：").append(str5).append("\r\n");
    String str6 = FileUtils.getDeviceModel();
    value.append("设备型号：").append(str6).append("\r\n");
    String str2 = FileUtils.getMacAddress(this);
    String str3 = FileUtils.getDeviceId(this);
    // Fall back to the device id when no usable MAC address is reported
    if ((str2 == null) || (str2.equals("")) || (str2.equals("00:00:00:00:00:00")) || (str2.equals("02:00:00:00:00:00"))) str2 = str3;
    value.append("MAC地址：").append(str2).append("\r\n");

    if (paramInt == 1) {
      value.append("手柄型号：").append("X9(2.4G)").append("\r\n");
    } else if (paramInt == 2) {
      value.append("手柄型号：").append("X9E(蓝牙)").append("\r\n");
    } else if (paramInt == 3)
      value.append("手柄型号：").append("其他").append("\r\n");
    else {
      value.append("手柄型号：").append("未选择").append("\r\n");
    }

    String str1 = this.mailEdit.getText().toString();
    if (!str1.equals("")) {
      if (str1.length() > 20) str1 = str1.substring(0, 20);

      value.append("QQ：").append(str1).append("\r\n");
    }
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

    long l = LoginManager.getInstance().getUid();
    if (l == 0L) {
      // Anonymous feedback is identified by device id, or by MAC address if there is none
      if ((str3 == null) || (str3.equals("")))
        str3 = str2;
      if ((str3 == null) || (str3.equals("")))
        str3 = "";
      params.put("imei", str3);

      url = "http://bbs.vendor.example/api.php?action=post_pm_anonymous";
    } else {
      params.put("username", LoginManager.getInstance().getUserName());
      url = LoginManager.getInstance().getSavedPassword();
      url = PasswordEncoder.encode(url);
      params.put("password", url);
      url = "https://bbs.vendor.example/api.php?action=set_admin_pm";
    }
    RequestQueue localRequestQueue = ApplicationApp.getInstance().getRequestQueue();
    if (localRequestQueue == null) localRequestQueue = Volley.newRequestQueue(this);
    localRequestQueue.add(new FeedbackRequest(this, 1, url, new SubmitSuccessListener(this), new FeedbackErrorListener(this)));
  }

  public void handleResponse(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      if (localJSONObject.getInt("err") == 0) {
        paramString = localJSONObject.getString("action");
        if (!paramString.equals("set_admin_pm"))
        {
          if (paramString.equals("post_pm_anonymous")) {
            int i = localJSONObject.getInt("uid");
            paramString = localJSONObject.getString("username");
            String avatar = localJSONObject.getString("avatar");
            String str = localJSONObject.getString("email");
            LoginManager.getInstance().saveUser(str, i, paramString, avatar);
          }
        }
        this.resultHandler.sendEmptyMessage(0);
      } else {
        this.resultHandler.sendEmptyMessage(1);
      }
    } catch (Exception localException) {
      localException.printStackTrace();
      this.resultHandler.sendEmptyMessage(1);
    }
  }

  public void reloadProblems()
  {
    loadProblemList();
  }

  public void loadProblemList() {
    loadingView.setVisibility(View.GONE);
    ArrayList localArrayList = new ArrayList();
    Object localObject1;
    if (this.enterType == 1) {
      localObject1 = new ProblemItem();
      ((ProblemItem)localObject1).setName("电脑上激活失败");
      ((ProblemItem)localObject1).setId(0);
      localArrayList.add(localObject1);

      localObject1 = new ProblemItem();
      ((ProblemItem)localObject1).setName("电脑激活成功，手机上开启失败");
      ((ProblemItem)localObject1).setId(1);
      localArrayList.add(localObject1);

      localObject1 = new ProblemItem();
      ((ProblemItem)localObject1).setName("其他");
      ((ProblemItem)localObject1).setId(2);
      localArrayList.add(localObject1);
    } else if (this.enterType == 2)
    {
      localObject1 = new ProblemItem();
      ((ProblemItem)localObject1).setName("手柄连接不上");
      ((ProblemItem)localObject1).setId(0);
      localArrayList.add(localObject1);

      this.delayHandler.postDelayed(new DelayedStatusTask(this), 500L);
    }
    else if (this.enterType == 3)
    {
      localObject1 = new ProblemItem();
      ((ProblemItem)localObject1).setName("映射测试正常，但进游戏不能玩");
      ((ProblemItem)localObject1).setId(0);
      localArrayList.add(localObject1);

      localObject1 = new ProblemItem();
      ((ProblemItem)localObject1).setName("映射测试不正常");
      ((ProblemItem)localObject1).setId(1);
      localArrayList.add(localObject1);
    }
    else if (this.enterType == 4)
    {
      localObject1 = new ProblemItem();
      ((ProblemItem)localObject1).setName("其它问题");
      ((ProblemItem)localObject1).setId(0);
      localArrayList.add(localObject1);

      this.delayHandler.postDelayed(new DelayedStatusTaskB(this), 500L); }
    else if (this.enterType == 5)
    {
      localObject1 = new ProblemItem();
      ((ProblemItem)localObject1).setName("方位自动校正失败");
      ((ProblemItem)localObject1).setId(0);
      localArrayList.add(localObject1);

      this.delayHandler.postDelayed(new DelayedStatusTaskC(this), 500L);
    }

    this.adapter.setItems(localArrayList);
  }

  public void showX9Selection()
  {
    Intent localIntent = new Intent(this, mobile_activity_dialog_x9_selection.class);
    startActivityForResult(localIntent, 3);
    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
  }

  public void showCommonDialog()
  {
    Intent localIntent = new Intent(this, mobile_activity_common_dialog.class);
    localIntent.putExtra("title", getResources().getString(R.string.user_feedback_title));
    localIntent.putExtra("desc", getResources().getString(R.string.user_feedback_hint));
    localIntent.putExtra("cancel", getResources().getString(R.string.str_button_yes));
    startActivityForResult(localIntent, 2);
    overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
  }

  public boolean checkLogin() {
    if (LoginManager.getInstance().isLoggedIn()) {
      return true;
    }

    gotoLogin();

    return false;
  }

  public void gotoLogin() {
    Intent localIntent = new Intent(this, TormerenLogin.class);
    startActivityForResult(localIntent, 4);
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    if (paramInt2 == -1) {
      if (paramInt1 == 2) {
        paramInt1 = paramIntent.getIntExtra("result", 1);
        finish();
      } else if (paramInt1 == 3) {
        paramInt1 = paramIntent.getIntExtra("result", 1);
        if ((paramInt1 == 12) || (paramInt1 == 22))
          submitFeedback(2);
        else if ((paramInt1 == 11) || (paramInt1 == 21))
          submitFeedback(1);
        else {
          if ((paramInt1 != 13) && (paramInt1 != 23))
            paramInt1 = 0;
          else
            paramInt1 = 3;
          submitFeedback(paramInt1);
        }
      } else if (paramInt1 == 4) {
        paramInt1 = paramIntent.getIntExtra("result", 1);
        if (paramInt1 == 0)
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
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    instance = this;
    initMetrics();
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
