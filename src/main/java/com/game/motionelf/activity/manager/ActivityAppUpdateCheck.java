/*
 * Asks a server whether a newer app version exists and shows either its release notes or a fixed
 * message. onCreate reads the installed version name, sets up the views, then checkUpdate sends a
 * Volley GET. The outcome goes to UpdateCheckResponseListener and UpdateCheckErrorListener, which
 * are built with this activity. parseUpdateResponse checks the JSON and stores latestVersion,
 * downloadUrl and the detail lines. showUpdateInfo then compares the versions to pick a panel.
 * Button clicks go to UpdateCheckClickListener.
 */
package com.game.motionelf.activity.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.base.util.Constants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAppUpdateCheck extends ActivityBase {
	
	private ImageView iconView = null;
	private TVTextView hintText = null;
	private ProgressBar loadingBar = null;
	private TVButton actionButton = null;
	private String updateMessage = "";
	
	private View hintLayout = null;
	private View updateContentLayout = null;
	private TextView updatingTitle = null;
	private TextView currentVersionText = null;
	
	private ProgressBar loadingIndicator = null;
	
	/**
	 * Package-private like downloadUrl and the update buttons, so classes in the same package can
	 * reach them directly.
	 */
	Button latestVersionOkButton = null;
	
	private TextView titleText = null;
	private TextView updateContentText = null;

	Button updateOkButton = null;
	Button updateCancelButton = null;
	
	private DisplayImageOptions imageOptions = null;
	private ImageLoader imageLoader = null;
	private View.OnClickListener clickListener = new UpdateCheckClickListener(this);
	private String latestVersion = "";
	String downloadUrl = "";
	private String currentVersion = "";
	/**
	 * A raw list of String detail lines, filled only by parseUpdateResponse and never cleared.
	 */
	private ArrayList updateDetails = new ArrayList();
	
	private void initViews() {
		hintLayout = findViewById(R.id.layout_hint);
		updateContentLayout = findViewById(R.id.layout_update_content);
		// The update panel starts hidden; the hint panel with its spinner shows while the request
		// is pending.
		updateContentLayout.setVisibility(View.GONE);
		
		updatingTitle = (TextView) findViewById(R.id.updating_title);
		loadingIndicator = (ProgressBar) findViewById(R.id.iv_loading);
		latestVersionOkButton = (Button) findViewById(R.id.latest_version_ok);
		currentVersionText = (TextView) findViewById(R.id.tv_cur_version);
		
		latestVersionOkButton.setOnClickListener(clickListener);
		
		String versionFormat = getResources().getString(R.string.function_version_current);
		// currentVersion is set in onCreate before initViews, so the formatted text already holds
		// the installed version.
		currentVersionText.setText(String.format(versionFormat, currentVersion));
		
		titleText = (TextView) findViewById(R.id.title);
		updateOkButton = (Button) findViewById(R.id.umeng_update_id_ok);
		updateCancelButton = (Button) findViewById(R.id.umeng_update_id_cancel);
		updateContentText = (TextView) findViewById(R.id.umeng_update_content);
		
		updateOkButton.setOnClickListener(clickListener);
		updateCancelButton.setOnClickListener(clickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature before the content view is set, so this runs
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		currentVersion = FileUtils.getVersionName(this);
		setContentView(R.layout.tormeren_update_dialog);
		
		initViews();
		checkUpdate(this);
		
	}
	
	/**
	 * Expects err 0, action "check_new_version" and a result holding "new", "url" and a "details"
	 * array of objects with "detail". A missing key throws, and the catch shows the error panel.
	 */
	void parseUpdateResponse(JSONObject obj) {
		try {
			int errorCode = obj.getInt("err");
			if (errorCode != 0 || !obj.getString("action").equals("check_new_version")) {
				showCheckError();
				return ;
			}
			JSONObject resultObj = obj.getJSONObject("result");
			String newVersion = resultObj.getString("new");
			latestVersion = newVersion;
			String url = resultObj.getString("url");
			downloadUrl = url;
			JSONArray details = resultObj.getJSONArray("details");
			// If an item fails partway through, the lines added before it stay in updateDetails.
			for (int i = 0; i < details.length(); ++i) {
				JSONObject item = details.getJSONObject(i);
				String detail = item.getString("detail");
				updateDetails.add(detail);
			}
			showUpdateInfo();
		} catch (Exception e) {
			e.printStackTrace();
			showCheckError();
		}
	}
	
	/**
	 * Compares dot-separated parts one by one, treating missing parts as "0", numerically when
	 * both parse and as strings otherwise. For example, "1.10" vs "1.9" gives 10 > 9, so the
	 * result is positive, and "1.2" vs "1.2.0" gives 0.
	 */
	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Integer.valueOf(x).compareTo(Integer.valueOf(y));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
	
	private void showUpdateInfo() {
		// Only a strictly newer server version opens the update panel; an equal or older one shows
		// the up-to-date message.
		if (compareVersions(latestVersion, currentVersion) > 0) {
			hintLayout.setVisibility(View.GONE);
			updateContentLayout.setVisibility(View.VISIBLE);
			String title = getResources().getString(R.string.UMNewVersion);
			titleText.setText(title + latestVersion);
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i < updateDetails.size(); i++) {
				// Each detail goes on its own line, and the last one also ends with a newline.
				stringBuffer.append((String) updateDetails.get(i)).append("\n");
			}
			updateContentText.setText(stringBuffer.toString());
		} else {
			// Shows fixed text, hides the spinner and reveals the OK button so the user can
			// dismiss the page.
			updatingTitle.setText("已升级到最新版本");
			loadingIndicator.setVisibility(View.GONE);
			latestVersionOkButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Makes the same panel change as the up-to-date branch, but with different fixed text.
	 */
	final void showCheckError() {
		updatingTitle.setText("检测出现异常请稍后再试！");
		loadingIndicator.setVisibility(View.GONE);
		latestVersionOkButton.setVisibility(View.VISIBLE);
	}
	
	public void checkUpdate(Context context) {
		JSONObject object = new JSONObject();
		try {
			// The query is the JSON {"channel":2}, URL-encoded and appended to the check URL from
			// Constants.
			object.put("channel", 2);
		} catch (JSONException e) {
			Log.e("checkUpdate", e.toString());
			return;
		}
		String url = object.toString();
		String encodeUrl = Constants.getCheckUpdateUrl() + URLEncoder.encode(url);
		RequestQueue requestQueue = ApplicationApp.getInstance().getRequestQueue();
		// Falls back to a queue owned by this activity when the app-wide queue is null.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this);
		}
		// The null body makes this a plain GET with no JSON payload.
		JsonObjectRequest request = new JsonObjectRequest(Method.GET, encodeUrl, (JSONObject) null, 
				new UpdateCheckResponseListener(this), new UpdateCheckErrorListener(this));
		requestQueue.add(request);
	}
}
