/*
 * Dialog activity set up entirely from intent extras: title, desc, confirm, cancel, countdown,
 * image and checkbox. With both button texts present it shows confirm and cancel. Otherwise it
 * shows a single okButton, which can count down once per second through handler and tickTask. All
 * clicks go to one CommonDialogClickListener, and finishWithResult returns the code in a result
 * extra with RESULT_OK. Back and menu keys never close it.
 */
package com.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.common.util.ViewUtil;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_common_dialog extends ActivityBase {
	private ImageView checkboxIcon = null;
	/**
	 * Starts false; toggleCheckbox flips it.
	 */
	boolean checked = false;
	private int countdown = 0;
	private View.OnClickListener clickListener = new CommonDialogClickListener(this);
	TVButton confirmButton = null;
	/**
	 * True unless a countdown is running: tickCountdown's caller sets it false when a countdown
	 * starts, and tickCountdown sets it true when the count reaches zero.
	 */
	boolean countdownFinished = true;
	TVButton cancelButton = null;
	private ImageView descIcon = null;
	private TVTextView descView = null;
	View checkboxLayout = null;
	/**
	 * Created with the activity, so it runs tickTask on that thread's looper.
	 */
	public Handler handler = new Handler();
	/**
	 * Base label for okButton without the countdown suffix; it stays empty when neither confirm
	 * nor cancel text is non-empty.
	 */
	private String okText = "";
	public Runnable tickTask = new CommonDialogTickTask(this);
	private TVTextView titleView = null;
	TVButton okButton = null;

	/**
	 * Publishes the display's metrics to DisplayUtil.
	 */
	private void adjustScreenMetrics() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        DisplayUtil.setMetrics(outMetrics);
    }

    // Shows the remaining seconds on the OK button and re-posts itself once per second
    final void tickCountdown() {
        // Worked example: with countdown 3 the button shows label(3), label(2), label(1) a second
        // apart, then the plain label once countdown has dropped to 0.
        if (this.countdown > 0) {
            this.okButton.setText(String.format(this.okText + "(%d)", new Object[]{Integer.valueOf(this.countdown)}));
            this.countdown--;
            this.handler.postDelayed(this.tickTask, 1000);
            return;
        }
        this.okButton.setText(this.okText);
        this.countdownFinished = true;
    }

    public void initViews() {
        setContentView(R.layout.mobile_layout_activity_dialog_common);
        this.titleView = (TVTextView) findViewById(R.id.tv_title);
        this.descView = (TVTextView) findViewById(R.id.tv_desc);
        this.cancelButton = (TVButton) findViewById(R.id.btn_cancel);
        this.confirmButton = (TVButton) findViewById(R.id.btn_confirm);
        this.okButton = (TVButton) findViewById(R.id.btn_ok);
        this.descIcon = (ImageView) findViewById(R.id.iv_desc);
        this.checkboxLayout = findViewById(R.id.layout_checkbox);
        this.checkboxIcon = (ImageView) findViewById(R.id.iv_checkbox);
        this.confirmButton.setOnClickListener(this.clickListener);
        this.cancelButton.setOnClickListener(this.clickListener);
        this.okButton.setOnClickListener(this.clickListener);
        this.checkboxLayout.setOnClickListener(this.clickListener);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String desc = intent.getStringExtra("desc");
        String confirmText = intent.getStringExtra("confirm");
        String cancelText = intent.getStringExtra("cancel");
        // Defaults to 0 when absent, which means no countdown.
        this.countdown = intent.getIntExtra("countdown", 0);
        int icon = intent.getIntExtra("image", 0);
        boolean has_checkbox = intent.getBooleanExtra("checkbox", false);
        this.titleView.setText(title);
        this.descView.setText(desc);
        // The two-button layout needs both texts; a null one, not merely an empty one, switches to
        // the single okButton.
        if (confirmText == null || cancelText == null) {
            this.confirmButton.setVisibility(View.GONE);
            this.okButton.setVisibility(View.VISIBLE);
            ViewUtil.requestFocus(this.okButton);
            // Confirm text takes priority over cancel text for the single button. If both are
            // empty, okButton keeps its layout label and okText stays empty.
            if (confirmText != null && !confirmText.equals("")) {
                this.okButton.setText(confirmText);
                this.okText = confirmText;
            } else if (cancelText != null && !cancelText.equals("")) {
                this.okButton.setText(cancelText);
                this.okText = cancelText;
            }
            // The first tick runs at once, so the number appears immediately.
            if (this.countdown > 0) {
                this.countdownFinished = false;
                tickCountdown();
            }
        } else {
            // Both texts are non-null here; an empty one keeps that button's layout label.
            ViewUtil.requestFocus(this.cancelButton);
            this.okButton.setVisibility(View.GONE);
            if (!(confirmText == null || confirmText.equals(""))) {
                this.confirmButton.setText(confirmText);
            }
            if (!(cancelText == null || cancelText.equals(""))) {
                this.cancelButton.setText(cancelText);
            }
        }
        // The image extra is a drawable resource id; 0 or absent hides the icon.
        if (icon > 0) {
            this.descIcon.setVisibility(View.VISIBLE);
            this.descIcon.setBackgroundResource(icon);
        } else {
            this.descIcon.setVisibility(View.GONE);
        }
        // The checkbox row is only ever shown here, so its layout default holds when the extra is
        // false.
        if (has_checkbox) {
            this.checkboxLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chosen code travels in the result extra, while the activity result is always RESULT_OK.
     */
    public void finishWithResult(int resultCode) {
        Intent intent = new Intent();
        intent.putExtra("result", resultCode);
        setResult(RESULT_OK, intent);
        finish();
        // Called right after finish so the closing uses the scale animations, the same pair
        // DriverMessageHandler uses when opening this dialog.
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    /**
     * Swaps the icon to match the new state. The state itself lives only in checked.
     */
    public void toggleCheckbox() {
        this.checked = !this.checked;
        if (this.checked) {
            this.checkboxIcon.setBackgroundResource(R.drawable.common_icon_checkbox1_on);
        } else {
            this.checkboxIcon.setBackgroundResource(R.drawable.common_icon_checkbox1_off);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Metrics are set before initViews inflates the layout.
        adjustScreenMetrics();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow the back and menu keys
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
            // Consuming the key keeps the default back handling from closing the dialog without a
            // result.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
