/*
 * Shows a list of game guide links for one package, taken from a shared cache or fetched from a
 * server. onCreate reads the "pkg" and "name" extras, binds the views, and calls loadSkills.
 * loadSkills uses AppDataCache when an entry exists and otherwise sends a Volley GET. The response
 * listener feeds handleSkillResponse, which parses the "top" and "list" arrays into SkillItem
 * objects, caches them under the package name from the response, and posts message 0 or 1 to
 * resultHandler. Item clicks open a link in ActivityWebView through openWebView.
 */
package com.game.motionelf.activity.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.base.util.Constants;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVTextView;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;
import com.game.motionelf.model.SkillItem;
import com.game.motionelf.response.AppDataCache;
import com.game.motionelf.stats.LocalResourceManager;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏攻略页面
 */
public class ActivityGameSkill extends ActivityBase {

	/**
	 * 列表控件
	 */
	private ListView listView = null;
	
	/**
	 * 攻略项的Adapter
	 */
	private SkillListAdapter adapter = null;
	
	/**
	 * 游戏包名
	 */
	private String pkgName = "";
	
	/**
	 * 游戏名称
	 */
	private String gameName = "";
	
	/**
	 * 标题文字
	 */
	private TVTextView titleText = null;
	
	/**
	 * 关闭按钮
	 */
	private View backView = null;
	
	private void applyDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		DisplayUtil.setMetrics(metrics);
	}
	
	/**
	 * 读取Intent传入的游戏数据
	 */
	public void readIntentExtras() {
		Intent i = getIntent();
		
		// bindViews treats a null or empty gameName as having no name.
		pkgName = i.getStringExtra("pkg");
		gameName = i.getStringExtra("name");
	}
	
	/**
	 * 进度条
	 */
	ProgressBar loadingBar = null;
	
	/**
	 * 打开攻略详情页
	 * 
	 * @param url 攻略链接地址
	 */
	public void openWebView(String url) {
		Intent i = new Intent(this, ActivityWebView.class);
		i.putExtra("path", url);
		startActivity(i);
	}
	
	/**
	 * 返回数据UI处理回调
	 */
	public Handler resultHandler = new SkillMessageHandler(this);
	
	public Handler secondaryHandler = new SkillTextHandler(this);
	
	/**
	 * 读取攻略结果
	 * 
	 * @param jresp 服务器返回的数据
	 */
	public void handleSkillResponse(JSONObject jresp) {
		try {
			// Only err 0 with action get_game_skill is processed; other responses are dropped, and
			// a missing key throws into the catch below.
			int errorno = jresp.getInt("err");
			if (errorno == 0) {
				String action = jresp.getString("action");
				if (action.equals("get_game_skill")) {
					String pkg = jresp.getString("pkgname");
					
					// The cache key is the package name the server returned, not pkgName.
					boolean hasSkill = parseSkills(pkg, jresp);
		        	
		        	if (hasSkill) {
		        		//有攻略数据
		        		Message m = new Message();
		        		// Message 0 carries the package name in obj; message 1 carries none.
		        		m.obj = pkg;
		        		m.what = 0;
		        		resultHandler.sendMessage(m);
		        	} else {
		        		//没有攻略数据
		        		Message m = new Message();
		        		m.what = 1;
		        		resultHandler.sendMessage(m);
		        	}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析攻略数据
	 */
	public boolean parseSkills(String pkg, JSONObject jresp) {
    	// Stays false if any JSONException occurs, in which case nothing is cached.
    	boolean flag = false;
    	
    	try {
    		ArrayList<SkillItem> skillList = new ArrayList<SkillItem>();
    		
    		// Both arrays must be present, or an exception is thrown before caching. Example: two
    		// top and three list entries give five items typed 0, 0, 1, 1, 1, each title prefixed
    		// with a bullet.
    		JSONArray topList = jresp.getJSONArray("top");
    		for (int i=0; i<topList.length(); i++) {
    			JSONObject item = (JSONObject)topList.get(i);
    			SkillItem skillItem = new SkillItem();
    			skillItem.setType(0);
    			skillItem.setTitle("●" + item.getString("title"));
    			skillItem.setUrl(item.getString("url"));
    			skillList.add(skillItem);
    		}
    		
    		JSONArray listArr = jresp.getJSONArray("list");
    		for (int i=0; i<listArr.length(); i++) {
    			JSONObject item = (JSONObject)listArr.get(i);
    			SkillItem skillItem = new SkillItem();
    			skillItem.setType(1);
    			skillItem.setTitle("●" + item.getString("title"));
    			skillItem.setUrl(item.getString("url"));
    			skillList.add(skillItem);
    		}
    		
    		// Empty arrays still produce a cached empty list and a true result, so loadSkills
    		// later finds an entry and makes no new request.
    		AppDataCache.getInstance().skillCache.put(pkg, skillList);
    		
    		flag = true;
    	} catch (JSONException e) {
    		e.printStackTrace();
    	}
    	
    	return flag;
    }
	
	/**
	 * 初始化UI控件
	 */
	public void bindViews() {
		listView = (ListView)findViewById(R.id.listview);
		
		loadingBar = (ProgressBar)findViewById(R.id.iv_loading);
		
		titleText = (TVTextView)findViewById(R.id.tv_game_name);
		if (gameName == null || gameName.equals("")) {
			titleText.setText("游戏攻略");
		} else {
			// For example, a name Foo gives 【Foo】 followed by the heading text.
			titleText.setText("【" + gameName + "】" + "游戏攻略");
		}
		
		backView = (View)findViewById(R.id.layout_back);
		backView.setOnClickListener(new SkillCloseClickListener(this));
		
		adapter = new SkillListAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SkillItemClickListener(this));
	}
	
	/**
	 * 请求攻略数据
	 */
	public void requestSkills(String pkg) {
		JSONObject json = new JSONObject();

		try {
			// The query is a JSON object holding channel 2 and the package name, URL-encoded and
			// appended to the base URL.
			json.put("channel", 2);
			json.put("pkgname", pkg);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String strUrl = Constants.getBaseUrl() + URLEncoder.encode(json.toString());
		
		// The application's shared queue is preferred; a new queue is made only when the app
		// instance or its queue is null.
		ApplicationApp app = ApplicationApp.getInstance();
		RequestQueue mQueue = null;
		if (app != null) {
			mQueue = app.getRequestQueue();
			if (mQueue == null)
				mQueue = Volley.newRequestQueue(this);
		} else {
			mQueue = Volley.newRequestQueue(this);
		}
		JsonObjectRequest request = new JsonObjectRequest(
				Request.Method.GET, strUrl, (JSONObject) null,
				new SkillResponseListener(this),
				new SkillErrorListener(this));

		mQueue.add(request);
	}
	
	/**
	 * 隐藏加载进度条
	 */
	public void hideLoading() {
		// Needs bindViews to have run first, since loadingBar is assigned there.
		loadingBar.setVisibility(View.GONE);
	}
	
	/**
	 * 加载攻略数据
	 */
	public void loadSkills() {
		// There are three outcomes. An empty package shows a toast and hides the loading bar. A
		// cached list, even an empty one, is shown without a request. With no cache entry, a
		// request is sent and the bar stays visible here.
		if (!pkgName.equals("")) {
			ArrayList<SkillItem> cache = AppDataCache.getInstance().getSkills(pkgName);
			
			if (cache == null) {
				requestSkills(pkgName);	
			} else {
				if (cache.size() > 0) {
					adapter.setItems(cache);
				}
				hideLoading();
			}
		} else {
			Toast.makeText(this, "暂无攻略", Toast.LENGTH_LONG).show();
			hideLoading();
		}
	}
	
	/**
	 * 按匹配到的包名读取缓存的攻略
	 */
	public void loadSkillsFromCache() {
		// Reads only the cache for the resolved package name and makes no network request; the
		// loading bar is hidden in every case.
		String pkgName2 = LocalResourceManager.getInstance().resolveThirdPartyPackage(pkgName);
		
		if (!pkgName2.equals("")) {
			ArrayList<SkillItem> cache = AppDataCache.getInstance().getSkills(pkgName2);
			if (cache != null && cache.size() > 0) {
				adapter.setItems(cache);
			}
		}
		
		hideLoading();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        applyDisplayMetrics();
        
        // Must precede bindViews, which builds the title from gameName.
        readIntentExtras();
        
        setContentView(R.layout.activity_game_skill);
        bindViews();
        loadSkills();
    }
    
    /**
     * 监听key事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page and still passes the key to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    
    @Override
    public void onResume() {
    	super.onResume();
    }
}
