package com.tencent.qcload.playersdk.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qcload.playersdk.common.ResourceUtil;

/**
 * The player's controls over the picture: play, pause, 5 s back, 15 s on, the stream list
 * ("previous") and the settings ("next"), and a 0-1000 seek bar between the played and the whole
 * time. Shown, it hides itself after a while and keeps its progress up to date each second.
 */
public class VideoControllerView extends FrameLayout {

    /** The step of one seekForward or seekBackward, in milliseconds. */
    private static final int SEEK_STEP = 5000;

    PlaybackControl playerControl = null;
    boolean dragging = false;
    boolean showing = false;
    Handler handler = new ControllerHandler(this);
    TextView currentTimeView;
    private final TextView endTimeView;
    private final SeekBar progressBar;
    private final View playButton;
    private final View pauseButton;

    public VideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtil.setAppContext(context.getApplicationContext());
        LayoutInflater.from(context).inflate(ResourceUtil.getResourceId("layout", "qcloud_player_media_controller"), this);
        playButton = findViewById(id("qcloud_player_play"));
        playButton.setOnClickListener(new PlayClickListener(this));
        pauseButton = findViewById(id("qcloud_player_pause"));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        findViewById(id("qcloud_player_rew")).setOnClickListener(new RewindClickListener(this));
        findViewById(id("qcloud_player_ffwd")).setOnClickListener(new FastForwardClickListener(this));
        findViewById(id("qcloud_player_prev")).setOnClickListener(new PreviousClickListener(this));
        findViewById(id("qcloud_player_next")).setOnClickListener(new NextClickListener(this));
        currentTimeView = (TextView) findViewById(id("qcloud_player_time_current"));
        endTimeView = (TextView) findViewById(id("qcloud_player_time_end"));
        progressBar = (SeekBar) findViewById(id("qcloud_player_progress"));
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        setVisibility(View.GONE);
    }

    private static int id(String name) {
        return ResourceUtil.getResourceId("id", name);
    }

    public void setMediaPlayer(PlaybackControl control) {
        playerControl = control;
        updatePausePlay();
    }

    /** Shows the controls for timeoutMs milliseconds; 0 keeps them up. */
    public void show(int timeoutMs) {
        if (!showing) {
            setVisibility(View.VISIBLE);
            showing = true;
        }
        updateProgress();
        updatePausePlay();
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
        handler.removeMessages(1);
        if (timeoutMs != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(1), timeoutMs);
        }
    }

    public void hide() {
        if (showing) {
            setVisibility(View.GONE);
            handler.removeMessages(2);
            showing = false;
        }
    }

    /** Puts the seek bar and times at the player's place; gives the played time, 0 while dragging. */
    int updateProgress() {
        if (playerControl == null || dragging) {
            return 0;
        }
        int position = playerControl.getCurrentPosition();
        int duration = playerControl.getDuration();
        if (duration > 0) {
            progressBar.setProgress((int) (1000L * position / duration));
        }
        progressBar.setSecondaryProgress(playerControl.getBufferPercentage() * 10);
        endTimeView.setText(formatTime(duration));
        currentTimeView.setText(formatTime(position));
        return position;
    }

    /** Shows the pause button while playing, the play button otherwise. */
    void updatePausePlay() {
        boolean playing = playerControl != null && playerControl.isPlaying();
        playButton.setVisibility(playing ? View.GONE : View.VISIBLE);
        pauseButton.setVisibility(playing ? View.VISIBLE : View.GONE);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on. */
    String formatTime(int timeMs) {
        int seconds = Math.max(0, timeMs) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    void doPause() {
        if (playerControl != null) {
            playerControl.pause();
        }
        updatePausePlay();
    }

    void doPlay() {
        if (playerControl != null) {
            playerControl.start();
        }
        updatePausePlay();
    }

    void seekForward() {
        if (playerControl != null) {
            playerControl.seekTo(playerControl.getCurrentPosition() + SEEK_STEP);
            updateProgress();
        }
    }

    void seekBackward() {
        if (playerControl != null) {
            playerControl.seekTo(playerControl.getCurrentPosition() - SEEK_STEP);
            updateProgress();
        }
    }

    String getEndTime() {
        return formatTime(playerControl == null ? 0 : playerControl.getDuration());
    }

    String getMCurrentTime() {
        return formatTime(playerControl == null ? 0 : playerControl.getCurrentPosition());
    }

    /** After the player changed: keeps it paused if it was, and shows the controls for it. */
    void refresh() {
        if (playerControl != null && playerControl.isPaused()) {
            playerControl.pause();
        }
        show(3000);
    }
}
