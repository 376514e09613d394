package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener;
import io.vov.vitamio.MediaPlayer.OnCompletionListener;
import io.vov.vitamio.MediaPlayer.OnErrorListener;
import io.vov.vitamio.MediaPlayer.OnInfoListener;
import io.vov.vitamio.MediaPlayer.OnPreparedListener;
import io.vov.vitamio.MediaPlayer.OnSeekCompleteListener;

import java.io.IOException;

/**
 * Stand-in for VideoView_Vencent, the modified copy of Vitamio's VideoView that came with the
 * Vitamio library project (served by no registry). A SurfaceView that plays one video through the
 * stand-in io.vov.vitamio.MediaPlayer (which hands on to android.media.MediaPlayer), sizes itself
 * by setVideoLayout's modes (0 original size, 1 fit inside, 2 stretch, 3 fill and crop), passes
 * the player's events to the listeners the app sets and, as the copy the app was built with does,
 * starts playing once the video is prepared (the app never calls start() first); like Vitamio, it
 * reports buffering (info 701) from opening the video until it is prepared (702). A touch shows or
 * hides its MediaController_Vencent and is left to the activity's own gestures.
 */
public class VideoView_Vencent extends SurfaceView {

    private static final int LAYOUT_ORIGIN = 0;
    private static final int LAYOUT_STRETCH = 2;
    private static final int LAYOUT_ZOOM = 3;

    MediaPlayer player = null;
    boolean prepared = false;
    int bufferPercentage = 0;
    SurfaceHolder surfaceHolder = null;
    private MediaController_Vencent mediaController = null;
    private int layoutMode = LAYOUT_STRETCH;
    private float aspectRatio = 0f;
    int videoWidth = 0;
    int videoHeight = 0;

    OnPreparedListener preparedListener;
    OnCompletionListener completionListener;
    OnBufferingUpdateListener bufferingListener;
    OnSeekCompleteListener seekCompleteListener;
    OnErrorListener errorListener;
    OnInfoListener infoListener;

    public VideoView_Vencent(Context context) {
        this(context, null);
    }

    public VideoView_Vencent(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(new VideoSurfaceCallback(this));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    /** Opens the video at once; the picture is drawn when the surface is there. */
    public void setVideoURI(Uri uri) {
        release();
        player = new MediaPlayer(getContext());
        VideoViewEvents events = new VideoViewEvents(this);
        player.setOnPreparedListener(events);
        player.setOnCompletionListener(events);
        player.setOnBufferingUpdateListener(events);
        player.setOnSeekCompleteListener(events);
        player.setOnErrorListener(events);
        player.setOnInfoListener(events);
        try {
            player.setDataSource(getContext(), uri);
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
            events.onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        } catch (IOException | RuntimeException e) {
            events.onError(player, 1, 0);
        }
    }

    public void setMediaController(MediaController_Vencent controller) {
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        View anchor = getParent() instanceof View ? (View) getParent() : this;
        controller.setAnchorView(anchor);
        controller.setEnabled(prepared);
    }

    /** Mode 0 keeps the video's own size, 1 fits it inside, 2 stretches it, 3 fills and crops. */
    public void setVideoLayout(int layout, float aspectRatio) {
        this.layoutMode = layout;
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0 && layoutMode != LAYOUT_STRETCH) {
            float videoRatio = aspectRatio > 0f ? aspectRatio : (float) videoWidth / videoHeight;
            float viewRatio = (float) width / height;
            if (layoutMode == LAYOUT_ORIGIN && videoWidth < width && videoHeight < height) {
                width = (int) (videoHeight * videoRatio);
                height = videoHeight;
            } else if (layoutMode == LAYOUT_ZOOM ? videoRatio < viewRatio : videoRatio > viewRatio) {
                height = (int) (width / videoRatio);
            } else {
                width = (int) (height * videoRatio);
            }
        }
        setMeasuredDimension(width, height);
    }

    void showMediaController() {
        if (mediaController != null) {
            mediaController.setEnabled(true);
            mediaController.show();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (prepared && mediaController != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return false;
    }

    public void start() {
        if (prepared) {
            player.start();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public void seekTo(long msec) {
        if (prepared) {
            player.seekTo(msec);
        }
    }

    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0L;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0L;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    /** Leaving the screen stops the video. */
    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
