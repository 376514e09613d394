/*
 * Shows four fixed problem entries and sends the user to the matching help page. initViews wires
 * the back button, the adapter and the item listener, then loadProblemList fills the list from
 * items built in code. No request or cache is involved, and the loading view is hidden at once.
 * handleSelection maps the type of selectedItem to help3_1, help3_2, help3_3 or the feedback
 * screen.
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
import com.game.motionelf.R;
import com.game.motionelf.model.ProblemItem;
import com.mobile.activity.mobile_activity_feedback;

import java.util.ArrayList;

public class mobile_activity_problem_list extends FragmentActivity {

	Button backButton = null;

	public ProblemListAdapter adapter = null;
	private ListView listView = null;
	View loadingView = null;

	/**
	 * The entry that handleSelection acts on; while it is null, handleSelection does nothing.
	 */
	ProblemItem selectedItem = null;

	public Handler replyHandler = new ProblemListHandler(this);
	public View.OnClickListener clickListener = new ProblemListClickListener(this);

	private void initDisplayMetrics() {
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		DisplayUtil.setMetrics(display);
	}

	final void handleSelection() {
		if (selectedItem != null) {
			int type = selectedItem.getType();
			// Types come from populateItems: 0 opens help3_1, 1 help3_2, 2 help3_3 and 3 feedback.
			// Any other value is ignored, so a new entry needs both a type there and a case here.
			switch (type) {
			case 0:
				startActivity(new Intent(this, mobile_activity_help3_1.class));
				break;
			case 1:
				startActivity(new Intent(this, mobile_activity_help3_2.class));
				break;
			case 2:
				startActivity(new Intent(this, mobile_activity_help3_3.class));
				break;
			case 3:
				openFeedback();
				break;
			default:
				break;
			}
		}
	}

	public void initViews() {
		setContentView(R.layout.mobile_layout_activity_problem_list);
		backButton = (Button) findViewById(R.id.btn_back);
		loadingView = findViewById(R.id.pb_loading);
		backButton.setOnClickListener(clickListener);

		adapter = new ProblemListAdapter(this, this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ProblemListItemClickListener(this));
		// Called last, because populateItems uses the loadingView and adapter assigned just above.
		loadProblemList();
	}

	public void openFeedback() {
		Intent intent = new Intent(this, mobile_activity_feedback.class);
		startActivity(intent);
	}

	public void loadProblemList() {
		populateItems();
	}

	public void populateItems() {
		loadingView.setVisibility(View.GONE);
		// Each entry gets a new ProblemItem; reusing one object would make all four rows share the
		// last name and type.
		ArrayList<ProblemItem> items = new ArrayList<ProblemItem>();
		ProblemItem item = new ProblemItem();
		item.setName("红点位置偏移");
		item.setType(0);
		items.add(item);
		item = new ProblemItem();
		item.setName("按任意键无反应");
		item.setType(1);
		items.add(item);
		item = new ProblemItem();
		item.setName("摇杆/部分按键失灵");
		item.setType(2);
		items.add(item);
		item = new ProblemItem();
		item.setName("其他异常问题");
		item.setType(3);
		items.add(item);
		adapter.setItems(items);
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
