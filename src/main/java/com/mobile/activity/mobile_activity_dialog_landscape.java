/*
 * Landscape dialog activity set up from the title, confirm, cancel, toptitle and type intent
 * extras. With both button texts present it shows confirm and cancel. If either is missing, it
 * hides them and the divider and shows a single okButton. LandscapeDialogClickListener maps clicks
 * to finishWithResult codes, and back returns 0.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_dialog_landscape extends ActivityBase {
	TVButton confirmButton = null;
	ImageView divider = null;
	private View.OnClickListener clickListener = new LandscapeDialogClickListener(this);
	TVButton cancelButton = null;
	TVButton okButton = null;
	TVTextView title = null;
	TVTextView topTitle = null;
	ImageView warningIcon = null;

	private void initScreenMetrics() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        DisplayUtil.setMetrics(outMetrics);
    }

    public void initViews() {
        setContentView(R.layout.mobile_layout_activity_dialog_landscape);
        this.topTitle = (TVTextView) findViewById(R.id.tv_title_show);
        this.divider = (ImageView) findViewById(R.id.line2);
        this.title = (TVTextView) findViewById(R.id.tv_title);
        this.cancelButton = (TVButton) findViewById(R.id.btn_cancel);
        this.confirmButton = (TVButton) findViewById(R.id.btn_confirm);
        this.okButton = (TVButton) findViewById(R.id.btn_ok);
        this.warningIcon = (ImageView) findViewById(R.id.iv_warning);
        this.confirmButton.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(this.clickListener);
        this.okButton.setOnClickListener(this.clickListener);
        Intent intent = getIntent();
        String titleStr = intent.getStringExtra("title");
        String confirm = intent.getStringExtra("confirm");
        String cancel = intent.getStringExtra("cancel");
        String toptitle = intent.getStringExtra("toptitle");
        int type = intent.getIntExtra("type", 0);
        this.title.setText(titleStr);
        // type 1 reveals the warning icon; other values keep the layout's visibility.
        if (type == 1) {
            this.warningIcon.setVisibility(View.VISIBLE);
        }
        // Null, not empty, decides the layout: for example, confirm "" with cancel "Close" still
        // gets two buttons, and the confirm button keeps its layout label.
        if (confirm == null || cancel == null) {
            this.confirmButton.setVisibility(View.GONE);
            this.cancelButton.setVisibility(View.GONE);
            this.divider.setVisibility(View.GONE);
            this.okButton.setVisibility(View.VISIBLE);
            // Confirm text is preferred. For example, confirm null with cancel "OK" labels
            // okButton with the cancel text, and clicking it returns 3, not 2.
            if (confirm == null || confirm.equals("")) {
                if (cancel != null && !cancel.equals("")) {
                    this.okButton.setText(cancel);
                }
            } else {
                this.okButton.setText(confirm);
            }
        } else {
            this.okButton.setVisibility(View.GONE);
            // Both texts are non-null here, so these checks only catch the empty case.
            if (!(confirm == null || confirm.equals(""))) {
                this.confirmButton.setText(confirm);
            }
            if (!(cancel == null || cancel.equals(""))) {
                this.cancelButton.setText(cancel);
            }
        }
        if (!(toptitle == null || toptitle.equals(""))) {
            this.topTitle.setText(toptitle);
        }
    }

    public void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("result", resultCode);
        // The code travels in the result extra; the activity result is always RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, so the caller receives code 0 with RESULT_OK instead of
        // a cancelled result.
        finishWithResult(0);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Metrics are published to DisplayUtil before the layout is inflated.
        initScreenMetrics();
        initViews();
    }
}
