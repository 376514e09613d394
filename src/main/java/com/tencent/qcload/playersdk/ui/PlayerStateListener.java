package com.tencent.qcload.playersdk.ui;

import com.google.android.exoplayer.ExoPlaybackException;
import com.google.android.exoplayer.ExoPlayer;

import com.tencent.qcload.playersdk.common.ResourceUtil;

/**
 * Keeps a player's control paused while the player is not to play, shows the play or pause button
 * that fits, and shows a player error in the frame's toast.
 */
class PlayerStateListener implements ExoPlayer.Listener {
    final VideoRootFrame frame;
    private final VideoPlayer player;

    PlayerStateListener(VideoRootFrame videoRootFrame, VideoPlayer player) {
        frame = videoRootFrame;
        this.player = player;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        player.getPlayerControl().setPaused(!playWhenReady);
        frame.controller.updatePausePlay();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        frame.showToast(frame.getContext().getString(ResourceUtil.getResourceId("string", "qcloud_player_error")));
    }
}
