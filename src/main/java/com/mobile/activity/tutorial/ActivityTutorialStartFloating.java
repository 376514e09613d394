/*
 * Shows the floating-start option screen, whose back and action buttons share clickListener, which
 * decides what each does. openAppSettings opens the system application-details page for this
 * package and then closes the screen. Because finish itself is overridden, every close plays the
 * scale_in/scale_out transition, whether it comes from the back key, openAppSettings or the
 * listener.
 */
package com.mobile.activity.tutorial;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityBase;

public class ActivityTutorialStartFloating extends ActivityBase {
	Button backButton = null;
	TVButton actionButton = null;
	
	public ActivityTutorialStartFloating() {
		
	}
	
	private void applyDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayUtil.setMetrics(metrics);
    }
	
	private void initViews() {
		setContentView(R.layout.activity_start_floating_option);
        
        backButton = (Button) findViewById(R.id.btn_back);
        actionButton = (TVButton) findViewById(R.id.btn_action);
        
        backButton.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
	}
	
	@Override
	public void finish() {
		// overridePendingTransition has to come right after super.finish for the exit animation to
		// replace the default one.
		super.finish();
		overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
	}
	
	/**
	 * Field initializers run at construction, so this listener exists before onCreate calls
	 * initViews, even though it is declared after that method.
	 */
	public View.OnClickListener clickListener = new StartFloatingClickListener(this);
	
	public void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings action expects a package-scheme URI naming this app, which getPackageName
        // supplies.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
        
        // Finishing right after startActivity closes this screen behind the settings page, with
        // the overridden transition.
        finish();
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyDisplayMetrics();
        
        initViews();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen through the overridden finish, Menu is consumed by returning
		// true, and other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // ignore
        }
        else {
        	return super.onKeyDown(keyCode, event);
        }
        return true;
	}
}
