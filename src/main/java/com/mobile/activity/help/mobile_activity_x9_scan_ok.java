/*
 * Shows a help screen after a scan, storing the display metrics before building its layout. Both
 * buttons share one click listener that is given this activity. Back press finishes the screen,
 * and openScanHelp starts the first scan-help screen.
 */
package com.mobile.activity.help;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class mobile_activity_x9_scan_ok extends ActivityBase {
	Button backButton = null;
	TVButton button = null;
	/**
	 * Built with this activity as it is constructed, so the listener holds the activity before
	 * onCreate runs.
	 */
	public View.OnClickListener clickListener = new ScanOkClickListener(this);
	
	public mobile_activity_x9_scan_ok() {
		
	}
	
	private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayUtil.setMetrics(metrics);
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initViews, so the metrics are already stored when the layout is inflated.
        applyDisplayMetrics();
        
        initViews();
    }
	
	public void initViews() {
        setContentView(R.layout.mobile_layout_activity_help_x9_scan_ok);
        
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(clickListener);
        // The btn_solution view must be a TVButton, or this cast throws ClassCastException.
        button = (TVButton) findViewById(R.id.btn_solution);
        button.setOnClickListener(clickListener);
    }
	
	@Override
	public void onBackPressed() {
		closeActivity();
	}
	
	final void closeActivity() {
		this.finish();
	}
	
	public void openScanHelp() {
		// This activity is not finished, so going back returns here.
		Intent intent = new Intent(this, mobile_activity_x9_scan_help_1.class);
        startActivity(intent);
	}
}
