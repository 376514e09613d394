package com.tormeren.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video cover screen, as the hall's menu opens it: the Hot tab and the More tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverActivityTest {

    static VideoCoverActivity open() throws Exception {
        StartApp.prepare();
        VideoCoverActivity cover = (VideoCoverActivity) StartApp.open(
                new Intent(RuntimeEnvironment.getApplication(), VideoCoverActivity.class));
        StartApp.settle();
        return cover;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void hotTabListsTheServersVideosAndOpensAVideoOrAClass() throws Exception {
        VideoCoverActivity cover = open();
        View page = cover.getWindow().getDecorView();
        assertEquals("漂移过弯教学", text(page, R.id.video_cover_renqi_title_1));
        assertEquals("格斗阿杰", text(page, R.id.video_cover_renqi_owner_2));
        assertEquals("飙车小王", text(page, R.id.video_cover_star_player_name_3));

        cover.findViewById(R.id.video_cover_renqi_video_2).performClick();
        Intent play = next(cover, VideoPlayActivity.class);
        assertEquals(104, play.getIntExtra("id", 0));
        assertEquals("http://www.videoapp.example/video/demo_hd.mp4", play.getStringExtra("videoUrl"));
        cover.findViewById(R.id.video_cover_renqi_more).performClick();
        assertEquals(3, next(cover, VideoClassActivity.class).getIntExtra("id", 0));

        ListView lists = (ListView) cover.findViewById(R.id.video_cover_list);
        View fighting = lists.getAdapter().getView(1, null, lists);
        assertEquals("格斗", text(fighting, R.id.video_cover_game_name));
        assertEquals("格斗入门", text(fighting, R.id.video_cover_game_title_2));
        fighting.findViewById(R.id.video_cover_game_video_2).performClick();
        assertEquals(105, next(cover, VideoPlayActivity.class).getIntExtra("id", 0));
        fighting.findViewById(R.id.video_cover_game_more).performClick();
        assertEquals(2, next(cover, VideoClassActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void moreTabListsTheServersClassesAndOpensOne() throws Exception {
        VideoCoverActivity cover = open();
        cover.findViewById(R.id.video_cover_tab_more).performClick();
        StartApp.settle();
        assertEquals(1, cover.pager.getCurrentItem());
        assertEquals(cover.getResources().getColor(R.color.video_cover_selected_tab),
                cover.moreTab.getCurrentTextColor());

        ListView classes = (ListView) cover.findViewById(R.id.listview);
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("格斗", text(classes.getAdapter().getView(1, null, classes), R.id.tv_title));
        shadowOf(classes).performItemClick(1);
        assertEquals(2, next(cover, VideoClassActivity.class).getIntExtra("id", 0));
    }
}
