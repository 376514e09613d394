/*
 * Dialog activity whose title, buttons, warning icon, check button and device option block are
 * driven by intent extras. Check changes go to DialogCheckChangeListener and clicks to
 * DialogClickListener. Both hold this activity and read its package-private views, so initViews
 * must finish before either can fire. Every exit goes through finishWithResult, which stores the
 * code in the result extra and finishes with RESULT_OK; back gives 0.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_dialog extends ActivityBase{
	ImageView warningIcon = null;
	/**
	 * One listener instance is shared by all three option checkboxes.
	 */
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new DialogCheckChangeListener(this);
	TVButton checkButton = null;
	TVButton confirmButton = null;
	CheckBox checkX9e = null;
	TVTextView title = null;
	ImageView divider = null;
	TVTextView topTitle = null;
	View optionLayout = null;
	TVButton cancelButton = null;
	private View.OnClickListener clickListener = new DialogClickListener(this);
	CheckBox checkX924g = null;
	CheckBox checkOther = null;

	private void initScreenMetrics() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        DisplayUtil.setMetrics(outMetrics);
    }

    public void initViews() {
        // The layout must be set before any findViewById; the view fields stay null until then.
        setContentView(R.layout.mobile_layout_activity_dialog);

        this.topTitle = (TVTextView) findViewById(R.id.tv_title_show);

        this.optionLayout = findViewById(R.id.layout_option);
        this.checkX924g = (CheckBox) findViewById(R.id.cb_x924g);
        this.checkX9e = (CheckBox) findViewById(R.id.cb_x9e);
        this.checkOther = (CheckBox) findViewById(R.id.cb_other);
        // Registering the same listener on each box lets it clear the other two whenever one is
        // checked.
        this.checkX924g.setOnCheckedChangeListener(this.checkChangeListener);
        this.checkX9e.setOnCheckedChangeListener(this.checkChangeListener);
        this.checkOther.setOnCheckedChangeListener(this.checkChangeListener);
        this.checkButton = (TVButton) findViewById(R.id.btn_check);
        this.divider = (ImageView) findViewById(R.id.line2);
        this.title = (TVTextView) findViewById(R.id.tv_title);
        this.cancelButton = (TVButton) findViewById(R.id.btn_cancel);
        this.confirmButton = (TVButton) findViewById(R.id.btn_confirm);
        this.warningIcon = (ImageView) findViewById(R.id.iv_warning);
        this.confirmButton.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(this.clickListener);
        this.checkButton.setOnClickListener(this.clickListener);
        Intent intent = getIntent();
        String titleStr = intent.getStringExtra("title");
        String confirm = intent.getStringExtra("confirm");
        String cancel = intent.getStringExtra("cancel");
        String option = intent.getStringExtra("option");
        String toptitle = intent.getStringExtra("toptitle");
        // type 1 shows the warning icon; any other value leaves its layout visibility.
        int type = intent.getIntExtra("type", 0);
        boolean is_check = intent.getBooleanExtra("check", false);
        this.title.setText(titleStr);
        if (type == 1) {
            this.warningIcon.setVisibility(View.VISIBLE);
        }
        // A null or empty confirm text hides the confirm button and shows divider line2 instead; a
        // non-empty one hides the divider.
        if (confirm == null || confirm.equals("")) {
            this.confirmButton.setVisibility(View.GONE);
            this.divider.setVisibility(View.VISIBLE);
        } else {
            this.confirmButton.setText(confirm);
            this.divider.setVisibility(View.GONE);
        }
        // Cancel follows the same null-or-empty rule but has no divider tied to it.
        if (cancel == null || cancel.equals("")) {
            this.cancelButton.setVisibility(View.GONE);
        } else {
            this.cancelButton.setText(cancel);
        }
        // The check extra defaults to false, hiding the button that DialogClickListener uses to
        // open the web page.
        if (is_check) {
            this.checkButton.setVisibility(View.VISIBLE);
        } else {
            this.checkButton.setVisibility(View.GONE);
        }
        // Buttons stay disabled until one of the device options is checked
        if (option != null) {
            // Any non-null option extra, even an empty one, shows the block; its text is not used.
            this.optionLayout.setVisibility(View.VISIBLE);
            // Only visible buttons are disabled, matching DialogCheckChangeListener, which also
            // leaves hidden buttons alone.
            if (this.confirmButton.getVisibility() == View.VISIBLE) {
                this.confirmButton.setEnabled(false);
            }
            if (this.cancelButton.getVisibility() == View.VISIBLE) {
                this.cancelButton.setEnabled(false);
            }
        }
        // Without a non-empty toptitle, tv_title_show keeps its layout text.
        if (!(toptitle == null || toptitle.equals(""))) {
            this.topTitle.setText(toptitle);
        }
    }

    /**
     * RESULT_OK is set for every code, 0 from back included, so callers must read the result extra
     * to tell outcomes apart.
     */
    public void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("result", resultCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, so the caller receives code 0 with
        // RESULT_OK rather than a cancelled result.
        finishWithResult(0);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initScreenMetrics();
        initViews();
    }
}
