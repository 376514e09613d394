/*
 * Lists help problems and links out to web pages and help1. initViews wires the back, all, video
 * and feedback buttons to one listener, installs the adapter and item listener, and calls
 * loadProblems last. Problems come from the shared AppDataCache: a non-empty cache is shown at
 * once. Otherwise a request goes out with replyHandler as the reply target, and the loading view
 * stays up until showProblems runs. Unlike the ActivityBase pages, this class extends
 * FragmentActivity directly.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.manager.ActivityWebView;
import com.game.motionelf.response.AppDataCache;
import com.game.motionelf.report.EventReporter;

import java.util.ArrayList;

public class mobile_activity_problem_help extends FragmentActivity {

	Button backButton = null;

	public ProblemHelpAdapter adapter = null;
	private ListView listView = null;
	View loadingView = null;

	TVButton feedbackButton = null;
	TVButton allButton = null;
	TVButton videoButton = null; // 视频教程

	/**
	 * Target for the reply to the request made in loadProblems; it is built with this activity
	 * during construction, before any view exists.
	 */
	public Handler replyHandler = new ProblemHelpHandler(this);
	public View.OnClickListener clickListener = new ProblemHelpClickListener(this);

	/**
	 * Opens the in-app web view at path; the two forum methods below do the same with fixed thread
	 * addresses.
	 */
	final void openWebView(String path) {
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("path", path);
		startActivity(intent);
	}

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	final void openForumThread1() {
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("path",
				"http://bbs.gamepad.example/forum.php?mod=viewthread&tid=8454");
		startActivity(intent);
	}

	final void openForumThread2() {
		Intent intent = new Intent(this, ActivityWebView.class);
		intent.putExtra("path",
				"http://bbs.gamepad.example/forum.php?mod=viewthread&tid=8306");
		startActivity(intent);
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_problem_help);
		backButton = (Button) findViewById(R.id.btn_back);
		feedbackButton = (TVButton) findViewById(R.id.btn_feedback);
		allButton = (TVButton) findViewById(R.id.btn_all);
		videoButton = (TVButton) findViewById(R.id.btn_video);
		loadingView = findViewById(R.id.pb_loading);
		backButton.setOnClickListener(clickListener);
		videoButton.setOnClickListener(clickListener);
		allButton.setOnClickListener(clickListener);
		feedbackButton.setOnClickListener(clickListener);

		adapter = new ProblemHelpAdapter(this, this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProblemHelpItemClickListener(this));
		// Must run after the adapter and loadingView are assigned, because showProblems uses both
		// and may run straight away when the cache is already filled.
		loadProblems();
	}

	public void loadProblems() {
		AppDataCache cache = AppDataCache.getInstance();
		if (cache.problems.size() > 0) {
			showProblems();
		} else {
			EventReporter reporter = EventReporter.getInstance();
			// While the cache stays empty, every loadProblems call sends this request again, since
			// only a non-empty list skips it.
			reporter.request(2, replyHandler);
		}
	}

	public void showProblems() {
		loadingView.setVisibility(View.GONE);
		// Copies the cached problems into a fresh list, so the adapter does not hold the cache's
		// own list; the problem objects themselves are shared.
		ArrayList items = new ArrayList();
		items.addAll(AppDataCache.getInstance().problems);
		adapter.setItems(items);
	}

	public void openHelp1() {
		Intent intent = new Intent(this, mobile_activity_help1.class);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDisplayMetrics();
		initViews();
	}
}
