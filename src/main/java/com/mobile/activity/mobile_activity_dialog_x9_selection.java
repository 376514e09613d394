/*
 * Selection dialog that lists three fixed labels through X9SelectionAdapter and returns the chosen
 * row as a result code. okButton starts disabled, and X9SelectionItemClickListener enables it once
 * a row is checked. X9SelectionClickListener then calls confirmSelection, which finishes with a
 * code picked by row position.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListView;

import com.common.util.ViewUtil;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

import java.util.ArrayList;

public class mobile_activity_dialog_x9_selection extends ActivityBase {
	private X9SelectionAdapter adapter = null;
	private View.OnClickListener clickListener = new X9SelectionClickListener(this);
	ListView listView = null;
	TVButton okButton = null;
	TVTextView title = null;

	private void initScreenMetrics() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        DisplayUtil.setMetrics(outMetrics);
    }

    // List positions 0, 1, 2 map to results 11 (X9 2.4G), 12 (X9E), 13 (other brand)
    final void confirmSelection() {
        // Returns -1 when nothing is checked, in which case the guard below leaves the dialog
        // open.
        int selected = this.listView.getCheckedItemPosition();
        if (selected >= 0) {
            if (selected == 0) {
                finishWithResult(11);
            } else if (selected == 1) {
                finishWithResult(12);
            } else if (selected == 2) {
                finishWithResult(13);
            }
        }
    }

    public void initViews() {
        setContentView(R.layout.mobile_layout_activity_dialog_x9_selection);
        this.title = (TVTextView) findViewById(R.id.tv_title);
        this.okButton = (TVButton) findViewById(R.id.btn_ok);
        this.okButton.setOnClickListener(this.clickListener);
        // Kept disabled until a row is checked, so confirmSelection normally sees a valid
        // position.
        this.okButton.setEnabled(false);
        this.listView = (ListView) findViewById(R.id.listview);
        this.listView.setOnItemClickListener(new X9SelectionItemClickListener(this));
        ViewUtil.requestFocus(this.okButton);
        // The activity serves as both the adapter's owner and its Context.
        this.adapter = new X9SelectionAdapter(this, this);
        this.listView.setAdapter(this.adapter);
        ArrayList<String> list = new ArrayList();
        list.add("X9(2.4G)");
        list.add("X9E(蓝牙)");
        list.add("其他品牌");
        // The row order here fixes which result code each row returns in confirmSelection;
        // reordering the list changes what each code means.
        this.adapter.setItems(list);
    }

    public void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("result", resultCode);
        setResult(RESULT_OK, intent);
        // Every code, 0 included, is sent inside the result extra with RESULT_OK.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithResult(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreenMetrics();
        initViews();
    }
}
