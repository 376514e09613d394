package com.tencent.qcload.playersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The example of the player UI: one video in two streams, SD and HD. */
@RunWith(RobolectricTestRunner.class)
public class PlayerExampleActivityTest {

    final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    PlayerExampleActivity open() throws Exception {
        return open(source -> source.equals(DataSource.toDataSource(PlayerExampleActivity.SD_URL))
                || source.equals(DataSource.toDataSource(PlayerExampleActivity.HD_URL))
                ? new ShadowMediaPlayer.MediaInfo(120000, 0) : null);
    }

    /** The example, with the streams the provider knows of. */
    PlayerExampleActivity open(ShadowMediaPlayer.MediaInfoProvider streams) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(streams);
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PlayerExampleActivity example = Robolectric.buildActivity(PlayerExampleActivity.class).setup().get();
        StartApp.settle();
        return example;
    }

    ShadowMediaPlayer playing() {
        return players.get(players.size() - 1);
    }

    /** Opens the stream list with the controller's "previous" and taps a stream. */
    static void chooseStream(PlayerExampleActivity example, int position) throws Exception {
        example.findViewById(R.id.qcloud_player_prev).performClick();
        assertEquals(View.VISIBLE, example.findViewById(R.id.qcloud_player_select_stream_container).getVisibility());
        shadowOf((ListView) example.findViewById(R.id.qcloud_player_stream_list)).performItemClick(position);
        StartApp.settle();
    }

    @Test
    public void playsTheFirstStreamThenSwitchesStreamsAndSeeks() throws Exception {
        PlayerExampleActivity example = open();
        assertEquals(DataSource.toDataSource(PlayerExampleActivity.SD_URL), playing().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, playing().getState());

        chooseStream(example, 1);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(DataSource.toDataSource(PlayerExampleActivity.HD_URL), playing().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, playing().getState());
        assertEquals(View.GONE, example.findViewById(R.id.qcloud_player_select_stream_container).getVisibility());

        int before = playing().getCurrentPositionRaw();
        example.findViewById(R.id.qcloud_player_ffwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(playing().getCurrentPositionRaw() >= before + 15000);
        assertEquals("02:00", ((TextView) example.findViewById(R.id.qcloud_player_time_end)).getText().toString());
    }

    @Test
    public void aPausedVideoStaysPausedOnAnotherStream() throws Exception {
        PlayerExampleActivity example = open();
        example.findViewById(R.id.qcloud_player_pause).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, playing().getState());
        chooseStream(example, 1);
        assertEquals(DataSource.toDataSource(PlayerExampleActivity.HD_URL), playing().getDataSource());
        assertEquals(ShadowMediaPlayer.State.PREPARED, playing().getState());
        assertEquals(View.VISIBLE, example.findViewById(R.id.qcloud_player_play).getVisibility());
    }

    @Test
    public void aStreamThatCannotBeOpenedShowsTheError() throws Exception {
        PlayerExampleActivity example = open(source -> null);
        assertEquals("播放出错", ((TextView) example.findViewById(R.id.qcloud_player_toast)).getText().toString());
    }
}
