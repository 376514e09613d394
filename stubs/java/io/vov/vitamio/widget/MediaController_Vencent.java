package io.vov.vitamio.widget;

import android.content.Context;
import android.widget.MediaController;

/**
 * Stand-in for MediaController_Vencent, the modified copy of Vitamio's MediaController that came
 * with the Vitamio library project (served by no registry): the platform's controller (play and
 * pause, seek bar, times) over a VideoView_Vencent, which tells the onPauseListener of each play
 * and pause made from it. The copy's own download and collect buttons, which report to a
 * PlayControl, are not on the platform controller: the PlayControl is only kept.
 */
public class MediaController_Vencent extends MediaController {

    public interface PlayControl {
        void downLoad();

        void collect();
    }

    public interface onPauseListener {
        void onPlay();

        void onPause();
    }

    PlayControl playControl = null;
    onPauseListener pauseListener = null;

    public MediaController_Vencent(Context context, VideoView_Vencent videoView) {
        super(context);
        setMediaPlayer(new VideoViewControl(this, videoView));
    }

    public void setmPlayControl(PlayControl playControl) {
        this.playControl = playControl;
    }

    public void setOnPauseListener(onPauseListener listener) {
        this.pauseListener = listener;
    }
}
