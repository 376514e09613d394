package com.game.motionelf.video;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.game.motionelf.R;

import io.vov.vitamio.widget.MediaController_Vencent;
import io.vov.vitamio.widget.VideoView_Vencent;

/**
 * Plays one video full screen with its controller: the address in the "path" extra, under the
 * "title" extra (the hall's tutorials, device videos and promoted videos). Without a path it only
 * says that there is nothing to play.
 */
public class ActivityVideoPlayerLive extends Activity {

    VideoView_Vencent videoView = null;
    View loadingView = null;
    TextView noPlayText = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player_live);

        videoView = (VideoView_Vencent) findViewById(R.id.live_video_view);
        loadingView = findViewById(R.id.live_loading);
        noPlayText = (TextView) findViewById(R.id.live_no_play);
        TextView titleText = (TextView) findViewById(R.id.live_title);

        String title = getIntent().getStringExtra("title");
        titleText.setText(title == null ? "" : title);

        LivePlaybackListener listener = new LivePlaybackListener(this);
        videoView.setOnPreparedListener(listener);
        videoView.setOnInfoListener(listener);
        videoView.setOnErrorListener(listener);
        videoView.setMediaController(new MediaController_Vencent(this, videoView));

        String path = getIntent().getStringExtra("path");
        if (path == null || path.length() == 0) {
            showNoPlay();
        } else {
            videoView.setVideoPath(path);
        }
    }

    final void showNoPlay() {
        loadingView.setVisibility(View.GONE);
        noPlayText.setVisibility(View.VISIBLE);
    }
}
