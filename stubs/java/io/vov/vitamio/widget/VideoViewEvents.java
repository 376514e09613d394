package io.vov.vitamio.widget;

import io.vov.vitamio.MediaPlayer;

/**
 * Part of the VideoView_Vencent stand-in: keeps the view's state by its player's events (prepared,
 * video size, buffered part, an error), starts the video once it is prepared, and passes each
 * event on to the listener the app set on the view.
 */
class VideoViewEvents implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {

    final VideoView_Vencent view;

    VideoViewEvents(VideoView_Vencent view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.prepared = true;
        view.videoWidth = mp.getVideoWidth();
        view.videoHeight = mp.getVideoHeight();
        view.requestLayout();
        if (view.preparedListener != null) {
            view.preparedListener.onPrepared(mp);
        }
        mp.start();
        onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        view.showMediaController();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (view.completionListener != null) {
            view.completionListener.onCompletion(mp);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        view.bufferPercentage = percent;
        if (view.bufferingListener != null) {
            view.bufferingListener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (view.seekCompleteListener != null) {
            view.seekCompleteListener.onSeekComplete(mp);
        }
    }

    /** Without a listener that takes the error, the video counts as ended. */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        view.prepared = false;
        if (view.errorListener != null && view.errorListener.onError(mp, what, extra)) {
            return true;
        }
        onCompletion(mp);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return view.infoListener != null && view.infoListener.onInfo(mp, what, extra);
    }
}
