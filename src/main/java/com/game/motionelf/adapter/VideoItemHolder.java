/*
 * Holds an ApkItem row's views and an install/uninstall button state machine over -1, STATE_PLAY
 * and STATE_PAUSE. updateButtons moves the red highlight between installButton (PLAY) and
 * uninstallButton (PAUSE) and records the state. transitionTo permits only moves between PLAY and
 * PAUSE, and updateLabel sets the install button text from the bound entry's installed flag. The
 * constructor creates both listeners, and VideoItemAdapter attaches them.
 */
package com.game.motionelf.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.tormeren.video.model.ApkItem;
import com.game.motionelf.R;

public class VideoItemHolder {
    /**
     * Set on installButton by the adapter; launches or installs.
     */
    public View.OnClickListener installListener;
    /**
     * Set on uninstallButton by the adapter; asks to delete the APK.
     */
    public View.OnClickListener playListener;
    /**
     * -1 until updateButtons first runs.
     */
    public int state;
    View topLayout;
    ImageView iconView;
    TVTextView nameText;
    TVTextView labelText;
    TVTextView sizeText;
    TVTextView installButton;
    TVTextView uninstallButton;

    final VideoItemAdapter owner;
    int position;
    ApkItem videoItem;

    public VideoItemHolder(VideoItemAdapter owner) {
        this.owner = owner;

        this.position = 0;
        this.videoItem = null;
        this.state = -1;

        playListener = new VideoPlayClickListener(this);
        installListener = new VideoActionClickListener(this);
    }

    public int getPosition() {
        return this.position;
    }

    public void setVideoItem(ApkItem videoItem) {
        this.videoItem = videoItem;
    }

    /**
     * Returns true and redraws only for PLAY to PAUSE or PAUSE to PLAY. From -1, to the current
     * state or to an unknown value, it returns false and changes nothing.
     */
    public boolean transitionTo(int toState) {
        boolean transitionResult = true;

        switch (toState) {
            case STATE_PLAY:
                if(this.state == -1) {
                    transitionResult = false;
                } else {
                    if(this.state == STATE_PLAY) {
                        transitionResult = false;
                    } else {
                        if(this.state == STATE_PAUSE) {
                            this.updateButtons(STATE_PLAY);
                        } else {
                            transitionResult = false;
                        }
                    }
                }
                break;
            case STATE_PAUSE:
                if(this.state == -1) {
                    transitionResult = false;
                } else {
                    if(this.state == STATE_PLAY) {
                        this.updateButtons(STATE_PAUSE);
                    } else {
                        transitionResult = false;
                    }
                }
                break;
            default:
                transitionResult = false;
                break;
        }
        return transitionResult;
    }

    /**
     * updateButtons(-1) makes both buttons GONE, then updateLabel(-1) makes the install button
     * INVISIBLE, so it keeps its space.
     */
    public void resetState() {
        updateButtons(-1);
        updateLabel(-1);
    }

    /**
     * PLAY paints install red and uninstall bright blue, PAUSE does the reverse, and -1 makes both
     * GONE. Any other value still overwrites state without touching views.
     */
    public void updateButtons(int targetState){
        if (targetState == STATE_PLAY){
            installButton.setVisibility(View.VISIBLE);
            uninstallButton.setVisibility(View.VISIBLE);
            installButton.setBackgroundResource(R.color.card_red);
            uninstallButton.setBackgroundResource(R.color.card_bright_blue);
        }else if (targetState == STATE_PAUSE){
            installButton.setVisibility(View.VISIBLE);
            uninstallButton.setVisibility(View.VISIBLE);
            uninstallButton.setBackgroundResource(R.color.card_red);
            installButton.setBackgroundResource(R.color.card_bright_blue);
        }else if(targetState == -1) {
            installButton.setVisibility(View.GONE);
            uninstallButton.setVisibility(View.GONE);
        }

        this.state = targetState;
    }

    /**
     * Shows both buttons with install highlighted. The text is updated only when an entry is
     * already bound.
     */
    public void activate() {
        updateButtons(STATE_PLAY);
        updateLabel(STATE_PLAY);
    }
    /**
     * For STATE_PLAY with a bound entry, installed chooses the launch text and not installed the
     * install text. For -1 it hides the buttons, with install INVISIBLE and uninstall GONE; other
     * values change nothing.
     */
    public void updateLabel(int targetState){
        if(targetState == STATE_PLAY){
            if(videoItem != null){
                if (videoItem.installed){
                    installButton.setText("启动");

                }else {
                    installButton.setText("安装");
                }
            }
        }else if(targetState == -1){
            this.installButton.setVisibility(View.INVISIBLE);
            uninstallButton.setVisibility(View.GONE);
        }
    }
    /**
     * Same effect as resetState.
     */
    public void clearState() {
        updateButtons(-1);
        updateLabel(-1);
    }

    public ApkItem getVideoItem() {
        return this.videoItem;
    }

    /******* constants ********/
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;
}
