package com.game.motionelf.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The hall's full-screen player, as its tutorial button opens it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityVideoPlayerLiveTest {

    static final String TUTORIAL = "http://video.example/gamehall_box_help.mp4";

    static ActivityVideoPlayerLive open(String path, String title) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(TUTORIAL))
                ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoPlayerLive.class);
        if (path != null) {
            intent.putExtra("path", path);
            intent.putExtra("title", title);
        }
        ActivityVideoPlayerLive live = (ActivityVideoPlayerLive) StartApp.open(intent);
        StartApp.settle();
        return live;
    }

    @Test
    public void playsThePathUnderItsTitle() throws Exception {
        ActivityVideoPlayerLive live = open(TUTORIAL, "电视教程");
        assertEquals("电视教程", ((TextView) live.findViewById(R.id.live_title)).getText().toString());
        assertTrue(live.videoView.isPlaying());
        assertEquals(View.GONE, live.loadingView.getVisibility());
        assertEquals(View.GONE, live.noPlayText.getVisibility());
    }

    @Test
    public void saysSoWhenThereIsNothingToPlay() throws Exception {
        // The hall gives no path on a device type without a tutorial.
        assertEquals(View.VISIBLE, open(null, null).noPlayText.getVisibility());
        ActivityVideoPlayerLive broken = open("http://video.example/missing.mp4", "电视教程");
        assertEquals(View.VISIBLE, broken.noPlayText.getVisibility());
        assertEquals(View.GONE, broken.loadingView.getVisibility());
    }
}
