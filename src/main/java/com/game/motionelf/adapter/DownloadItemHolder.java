/*
 * Holds one download row's views and a small button state machine over -1 (hidden), STATE_PLAY and
 * STATE_PAUSE. updateButtons swaps a red highlight between the pause and play buttons and records
 * the state. transitionTo permits only moves between PLAY and PAUSE, and updateLabel sets the
 * pause button text from the bound DownloadTask's status. The constructor builds both click
 * listeners; they share this holder and read downloadItem and owner.context when clicked.
 */
package com.game.motionelf.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.downloader.DownloadTask;

public class DownloadItemHolder {
    /**
     * Pause/resume listener built in the constructor; it is not attached here, so whoever wires
     * the views must set it.
     */
    public View.OnClickListener downloadListener;
    public View.OnClickListener playListener;
    /**
     * Last value passed to updateButtons; -1 until first set.
     */
    public int state;
    View topLayout;
    ImageView iconView;
    TVTextView nameText;
    TVTextView labelText;
    TVTextView sizeText;
    TVTextView pauseButton;
    TVTextView playButton;
    ProgressBar downloadProgress;
    ProgressBar pauseProgress;

    final DownloadItemAdapter owner;
    int position;
    /**
     * True between activate and clearState.
     */
    boolean active;

    DownloadTask downloadItem;

    public DownloadItemHolder(DownloadItemAdapter owner) {
        this.owner = owner;

        this.position = 0;
        this.downloadItem = null;
        this.state = -1;
        this.active = false;

        playListener = new PlayClickListener(this);
        downloadListener = new DownloadClickListener(this);
    }

    public int getPosition() {
        return this.position;
    }

    public void setDownloadItem(DownloadTask downloadItem) {
        this.downloadItem = downloadItem;
    }

    /**
     * Moves only between STATE_PLAY and STATE_PAUSE and returns whether it did. From -1, to the
     * current state or to any other value, it returns false and leaves the views unchanged.
     * Example: state PAUSE with toState PLAY runs updateButtons(PLAY) and returns true; state -1
     * with toState PAUSE returns false.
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

    public void resetState() {
        clearState();
    }

    /**
     * PLAY paints the pause button red and PAUSE paints the play button red. -1 makes the pause
     * button INVISIBLE, so it keeps its space, and the play button GONE. state is overwritten for
     * any value, even one that changes no views.
     */
    public void updateButtons(int targetState){
            if (targetState == STATE_PLAY){
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setBackgroundResource(R.color.card_red);
                playButton.setBackgroundResource(R.color.transparent);
            }else if (targetState == STATE_PAUSE){
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                playButton.setBackgroundResource(R.color.card_red);
                pauseButton.setBackgroundResource(R.color.transparent);
            }else if(targetState == -1) {
                pauseButton.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.GONE);
            }

            this.state = targetState;
    }

    /**
     * Shows both buttons with the play highlight and sets the pause button text from the task's
     * current status.
     */
    public void activate() {
        updateButtons(STATE_PLAY);
        updateLabel(STATE_PLAY);
        active = true;
    }

    /**
     * Acts only for STATE_PLAY with a bound task: a paused task gets the resume text and a
     * downloading one the pause text. Any other task status, or any other targetState, leaves the
     * text as it was.
     */
    public void  updateLabel(int targetState){
            if(targetState == STATE_PLAY && downloadItem!=null){
                if (downloadItem.isPaused()){
                    pauseButton.setText("继续");
                }else if (downloadItem.isDownloading()){
                    pauseButton.setText("暂停");
                }
            }
    }

    /**
     * Hides the buttons; updateLabel(-1) changes nothing.
     */
    public void clearState() {
        updateButtons(-1);
        updateLabel(-1);
        active = false;
    }

    public DownloadTask getDownloadItem() {
        return this.downloadItem;
    }

    /**
     * downloadItem must be non-null here. Paused uses a dark background and shows the static pause
     * bar; downloading uses a bright background and shows the running bar. Other statuses leave
     * the views as they were.
     */
    public void updateProgress(){
         if (downloadItem.isPaused()){
             topLayout.setBackgroundResource(R.color.card_dark_blue);
             downloadProgress.setVisibility(View.INVISIBLE);
             pauseProgress.setVisibility(View.VISIBLE);
         }else if (downloadItem.isDownloading()){
             topLayout.setBackgroundResource(R.color.card_bright_blue);
             downloadProgress.setVisibility(View.VISIBLE);
             pauseProgress.setVisibility(View.INVISIBLE);
         }
    }

    /******* constants ********/
    public static final int STATE_PLAY = 0;
    public static final int STATE_PAUSE = 1;
}
