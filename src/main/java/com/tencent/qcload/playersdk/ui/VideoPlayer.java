package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.FrameworkSampleSource;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.SampleSource;

/**
 * Plays one stream with ExoPlayer: a video and an audio renderer over the stream's address (read
 * by the platform's extractor, which takes each StreamFormat the platform plays), the surface the
 * picture goes to, and the ExoPlayerControl that the controller view drives.
 */
class VideoPlayer {

    private final ExoPlayer player;
    private final ExoPlayerControl playerControl;
    private final MediaCodecVideoTrackRenderer videoRenderer;
    private final MediaCodecAudioTrackRenderer audioRenderer;

    VideoPlayer(Context context, Uri uri) {
        player = ExoPlayer.Factory.newInstance(2);
        playerControl = new ExoPlayerControl(player);
        SampleSource source = new FrameworkSampleSource(context, uri, null);
        videoRenderer = new MediaCodecVideoTrackRenderer(source, MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        audioRenderer = new MediaCodecAudioTrackRenderer(source);
    }

    ExoPlayerControl getPlayerControl() {
        return playerControl;
    }

    void addListener(ExoPlayer.Listener listener) {
        player.addListener(listener);
    }

    void prepare() {
        player.prepare(videoRenderer, audioRenderer);
    }

    void setSurface(Surface surface) {
        player.sendMessage(videoRenderer, MediaCodecVideoTrackRenderer.MSG_SET_SURFACE, surface);
    }

    void release() {
        player.release();
    }
}
