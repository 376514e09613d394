/*
 * Shows a screen offering to play or skip the tutorial video, with one TutorialClickListener
 * shared by both buttons that tells them apart by identity. onCreate inflates the layout, looks up
 * and wires the buttons, and only then calls updateButtons. updateButtons reads the stored launch
 * mode to choose which button starts focused.
 */
package com.game.motionelf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.common.util.ViewUtil;
import com.tormeren.common.TVButton;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.R;

public class ActivityTutorialVideo extends Activity {

    TVButton showButton = null;                                                                     // play tutorial video button
    TVButton skipButton = null;                                                                     // skip tutorial video button

    public View.OnClickListener clickListener = new TutorialClickListener(this);               // button click listener


    /**
     * Must run after both buttons are looked up, since it uses both. Mode 1 focuses the play
     * button. Mode 2 relabels the play button with the phone string and focuses skip. Any other
     * mode leaves label and focus as the layout set them.
     */
    private void updateButtons() {
        int mode = FileUtils.getLaunchMode(this);

        if (mode == 1) {
            ViewUtil.requestFocus(showButton);
        } else if (mode == 2) {
            showButton.setText(getResources().getString(
                    R.string.tutorial_video_btn_phone));

            ViewUtil.requestFocus(skipButton);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tutorial_video);

        showButton = (TVButton) findViewById(R.id.tn_show);
        skipButton = (TVButton) findViewById(R.id.tn_skip);

        showButton.setOnClickListener(clickListener);
        skipButton.setOnClickListener(clickListener);

        updateButtons();
    }

    /**
     * Back and Menu are consumed by returning true, so they do not close this screen. All other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }
}
