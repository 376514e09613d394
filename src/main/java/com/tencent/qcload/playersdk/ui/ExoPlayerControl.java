/*
 * Adapts an ExoPlayer to PlaybackControl. Start and pause set the player's play-when-ready flag,
 * which isPlaying also reports. Durations and positions become ints, reported as 0 while the
 * duration is unknown (-1), and seeks are clamped to the known duration. Play/pause and skip
 * requests go to VisibilityToggle actions set after construction, and the paused flag follows
 * play/pause toggles apart from the player state.
 */
package com.tencent.qcload.playersdk.ui;

import com.google.android.exoplayer.ExoPlayer;

public class ExoPlayerControl implements PlaybackControl {

    private final ExoPlayer player;
    private boolean paused = false;
    private VisibilityToggle playPauseAction, skipBackAction, skipForwardAction;

    public ExoPlayerControl(ExoPlayer player) {
        this.player = player;
    }

    @Override
    public void start() {
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        player.setPlayWhenReady(false);
    }

    @Override
    public int getDuration() {
        // -1 marks an unknown duration
        return player.getDuration() == -1L ? 0 : (int) player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player.getDuration() == -1L ? 0 : (int) player.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        long seekPos = 0;
        // With a known duration of 60000, a request of -5000 becomes 0 and 75000 becomes 60000.
        // While the duration is unknown, every seek goes to 0.
        if (player.getDuration() != -1L) {
            long duration = getDuration();
            seekPos = i;
            seekPos = Math.max(0, seekPos);
            seekPos = Math.min(duration, seekPos);
        }
        player.seekTo(seekPos);
    }

    @Override
    public boolean isPlaying() {
        return player.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        return player.getBufferedPercentage();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeek() {
        return true;
    }

    @Override
    public boolean canSkip() {
        return true;
    }

    public void setPlayPauseAction(VisibilityToggle action) {
        this.playPauseAction = action;
    }

    public void setSkipForwardAction(VisibilityToggle action) {
        this.skipForwardAction = action;
    }

    public void setSkipBackAction(VisibilityToggle action) {
        this.skipBackAction = action;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void playPause() {
        if (playPauseAction != null) {
            playPauseAction.toggle();
            // paused flips only when an action is set, so without one this call changes nothing.
            paused = !paused;
        }
    }

    @Override
    public void skipBackward() {
        if (skipBackAction != null) {
            skipBackAction.toggle();
        }
    }

    @Override
    public void skipForward() {
        if (skipForwardAction != null) {
            skipForwardAction.toggle();
        }
    }

    public void setPaused(boolean p) {
        paused = p;
    }

    /**
     * Goes through playPause only when the flag differs from p, so the play/pause action also
     * runs.
     */
    public void syncPaused(boolean p) {
        if (isPaused() != p) {
            this.playPause();
        }
    }

}
