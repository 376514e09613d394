/*
 * Holds a thumbnail container's views, its bound ApkItem and a small state that only toggles the
 * label button: STATE_PLAY shows it, -1 hides it, and STATE_PAUSE leaves it as it was.
 */
package com.game.motionelf.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.tormeren.video.model.ApkItem;

public class ThumbnailHolder {
    View topLayout;
    ImageView iconView;
    ImageView iconBgView;
    TVTextView nameText;
    TVTextView labelButton;

    final ThumbnailAdapter owner;
    int position;

    public int state;
    private ApkItem thumbItem;

    public ThumbnailHolder(ThumbnailAdapter owner) {
        this.owner = owner;

        this.position = 0;
        this.thumbItem = null;
        this.state = -1;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * Records any state value, including unhandled ones, which change no views.
     */
    public void transitionTo(int state) {

        switch(state) {
            case STATE_PLAY:
                this.labelButton.setVisibility(View.VISIBLE);
                break;
            case STATE_PAUSE:
                break;
            case -1:
                this.labelButton.setVisibility(View.INVISIBLE);
                break;
        }

        this.state = state;
    }

    public void setThumbItem(ApkItem item) {
        this.thumbItem = item;
    }

    public void resetState() {
        this.transitionTo(-1);
    }

    /**
     * Same as transitionTo(STATE_PLAY): shows the label button.
     */
    public void activate() {
        this.transitionTo(0);
    }

    /**
     * Same effect as resetState: hides the label button and sets state to -1.
     */
    public void clearState() {
        this.transitionTo(-1);
    }

    public ApkItem getThumbItem() {
        return this.thumbItem;
    }

    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;
}
