/*
 * Operations the controller needs from a player: transport, timing, buffering, capability checks,
 * skipping, and a paused flag with a play/pause toggle.
 */
package com.tencent.qcload.playersdk.ui;

public interface PlaybackControl {
    void start();
    void pause();
    int getDuration();
    int getCurrentPosition();
    void seekTo(int position);
    boolean isPlaying();
    int getBufferPercentage();
    boolean canPause();
    boolean canSeek();
    boolean canSkip();
    void skipBackward();
    void skipForward();
    boolean isPaused();
    void playPause();
}
