package com.tormeren.video.activity;

import static com.tormeren.video.activity.VideoCoverActivityTest.next;
import static com.tormeren.video.activity.VideoCoverActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One class's videos, as the cover screen opens it with the class's id. */
@RunWith(RobolectricTestRunner.class)
public class VideoClassActivityTest {

    static VideoClassActivity open(int id) throws Exception {
        StartApp.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoClassActivity.class);
        intent.putExtra("id", id);
        VideoClassActivity page = (VideoClassActivity) StartApp.open(intent);
        StartApp.settle();
        return page;
    }

    static View row(VideoClassActivity page, int position) {
        return page.listView.getAdapter().getView(position, null, page.listView);
    }

    @Test
    public void listsTheClassesVideosAndPlaysOne() throws Exception {
        VideoClassActivity page = open(2);
        assertEquals("格斗", text(page.getWindow().getDecorView(), R.id.veideo_title));
        assertEquals("手柄连招与格斗对战", text(page.getWindow().getDecorView(), R.id.video_class_desc));
        assertEquals(1, page.listView.getAdapter().getCount());
        View row = row(page, 0);
        assertEquals("十连击演示", text(row, R.id.video_class_game_title_1));
        assertEquals("2048", text(row, R.id.video_class_game_hot_1));
        assertEquals("75", text(row, R.id.video_class_game_zan_1));
        row.findViewById(R.id.video_class_game_video_2).performClick();
        Intent play = next(page, VideoPlayActivity.class);
        assertEquals(105, play.getIntExtra("id", 0));
        assertEquals("http://www.videoapp.example/video/demo_sd.mp4", play.getStringExtra("videoUrl"));
    }

    @Test
    public void pairsTheVideosCutsLongTitlesAndOpensWebVideosInTheBrowser() throws Exception {
        VideoClassActivity page = open(1);
        ListAdapter rows = page.listView.getAdapter();
        assertEquals(2, rows.getCount());
        // A narrow screen shows eight characters of a title.
        assertEquals("极速赛道全程第一..", text(row(page, 0), R.id.video_class_game_title_2));
        // The odd last video has a row of its own.
        View last = row(page, 1);
        assertEquals("手柄按键设置", text(last, R.id.video_class_game_title_1));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.video_class_game_video_2).getVisibility());
        last.findViewById(R.id.video_class_game_video_1).performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.videoapp.example/video/keys.html", web.getDataString());
    }
}
