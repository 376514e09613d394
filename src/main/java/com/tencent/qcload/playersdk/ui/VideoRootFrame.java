package com.tencent.qcload.playersdk.ui;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qcload.playersdk.common.ResourceUtil;
import com.tencent.qcload.playersdk.common.StreamFormat;
import com.tencent.qcload.playersdk.common.StreamInfo;
import com.tencent.qcload.playersdk.common.StreamListAdapter;

import java.util.List;

/**
 * The QCloud player: plays a list of streams of one video (for example one per quality) with
 * ExoPlayer, starting with the first, under its controller. A swipe across seeks, a swipe up or
 * down changes the volume, a double tap asks the ToggleFullScreenHandler for full screen. The
 * controller's "previous" opens the stream list, where a tap switches streams at once; its "next"
 * opens the settings: volume, brightness and full screen.
 */
public class VideoRootFrame extends FrameLayout {

    /** Each toast shown changes it, so that only the last one's HideRunnable hides the toast. */
    static int hideToken = 0;

    View toastView;
    View gestureHintView;
    GestureDetector gestureDetector;
    AudioManager audioManager;
    int volume;
    VideoControllerView controller;
    List<StreamInfo> streams;
    StreamFormat streamFormat;
    Uri videoUri;
    String streamName;
    boolean selectingStream = false;
    ToggleFullScreenHandler toggleFullScreenHandler = null;
    VideoPlayer player = null;
    Surface surface = null;
    private final SeekBar volumeBar;
    private final ListView streamList;

    public VideoRootFrame(Context context) {
        this(context, null);
    }

    public VideoRootFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        ResourceUtil.setAppContext(context.getApplicationContext());
        LayoutInflater.from(context).inflate(ResourceUtil.getResourceId("layout", "qcloud_player_video_root_frame"), this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(context, new FullScreenTapListener(this));
        controller = (VideoControllerView) findViewById(id("qcloud_player_controller"));
        toastView = findViewById(id("qcloud_player_toast"));
        gestureHintView = findViewById(id("qcloud_player_gesture_hint"));
        SurfaceView surfaceView = (SurfaceView) findViewById(id("qcloud_player_surface_view"));
        surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));
        surfaceView.setOnTouchListener(new GestureTouchListener(this));
        volumeBar = (SeekBar) findViewById(id("qcloud_player_volume"));
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(volume);
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        SeekBar brightnessBar = (SeekBar) findViewById(id("qcloud_player_brightness"));
        brightnessBar.setMax(100);
        brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
        streamList = (ListView) findViewById(id("qcloud_player_stream_list"));
        streamList.setOnItemClickListener(new StreamItemClickListener(this));
    }

    private static int id(String name) {
        return ResourceUtil.getResourceId("id", name);
    }

    /** Plays the first of the streams and lists them all for switching. */
    public void play(List<StreamInfo> streams) {
        releasePlayer();
        this.streams = streams;
        streamList.setAdapter(new StreamListAdapter(getContext(),
                ResourceUtil.getResourceId("layout", "qcloud_player_select_streams_list_item"), streams));
        StreamInfo stream = streams.get(0);
        streamFormat = stream.format;
        videoUri = Uri.parse(stream.url);
        streamName = stream.name;
        preparePlayer();
    }

    /** A player for videoUri, playing at once, under the controller. */
    void preparePlayer() {
        player = new VideoPlayer(getContext(), videoUri);
        player.addListener(new PlayerStateListener(this, player));
        ExoPlayerControl control = player.getPlayerControl();
        control.setSkipForwardAction(new SettingsToggle(this));
        control.setSkipBackAction(new StreamSelectToggle(this));
        if (surface != null) {
            player.setSurface(surface);
        }
        player.prepare();
        control.start();
        controller.setMediaPlayer(control);
        showToast(streamName);
    }

    void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** The full-screen button of the settings, and a double tap, ask the handler. */
    public void setToggleFullScreenHandler(ToggleFullScreenHandler handler) {
        toggleFullScreenHandler = handler;
        ButtonConfig config = new ButtonConfig();
        config.resId = id("qcloud_player_fullscreen");
        config.action = handler;
        findViewById(config.resId).setOnClickListener(new ConfigClickListener(this, config));
    }

    void showController() {
        controller.show(3000);
    }

    /** Shows a short message over the picture for two seconds. */
    void showToast(String text) {
        ((TextView) toastView).setText(text);
        toastView.setVisibility(View.VISIBLE);
        hideToken++;
        postDelayed(new HideRunnable(this), 2000);
    }

    void volumeUp() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(volume);
    }

    void volumeDown() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(volume);
    }

    /** The screen's brightness for this activity, from 1 to 100 percent. */
    void setBrightness(int percent) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = Math.max(1, percent) / 100f;
            activity.getWindow().setAttributes(params);
        }
    }

    /** Leaving the screen stops the video. */
    @Override
    protected void onDetachedFromWindow() {
        releasePlayer();
        super.onDetachedFromWindow();
    }
}
