package com.tormeren.video.activity;

import static com.tormeren.video.activity.VideoCoverActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.game.motionelf.R;
import com.game.motionelf.server.VideoActions;
import com.game.motionelf.start.StartApp;
import com.tormeren.login.TormerenLogin;
import com.tormeren.login.util.LoginManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The video screen, as a cover or class page opens it: playing, detail, likes and comments. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    static final String SD = "http://www.videoapp.example/video/demo_sd.mp4";
    static final String HD = "http://www.videoapp.example/video/demo_hd.mp4";

    static VideoPlayActivity open(int id, String url) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(DataSource.toDataSource(SD))
                || source.equals(DataSource.toDataSource(HD)) ? new ShadowMediaPlayer.MediaInfo(60000, 0) : null);
        StartApp.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("videoUrl", url);
        VideoPlayActivity play = (VideoPlayActivity) StartApp.open(intent);
        StartApp.settle();
        return play;
    }

    static String comment(VideoPlayActivity play, int position) {
        return text(play.commentAdapter.getView(position, null, play.commentList), R.id.comment_text);
    }

    /** Taps the "more" line under the comments. */
    static void more(VideoPlayActivity play) throws Exception {
        ListAdapter rows = play.commentList.getAdapter();
        ((ViewGroup) rows.getView(rows.getCount() - 1, null, play.commentList)).getChildAt(0).performClick();
        StartApp.settle();
    }

    static JSONObject lastReply() throws Exception {
        JSONArray replies = VideoActions.replies();
        return replies.getJSONObject(replies.length() - 1);
    }

    @Test
    public void playsTheVideoWithItsDetailAndPagesItsComments() throws Exception {
        VideoPlayActivity play = open(101, SD);
        assertTrue(play.videoView.isPlaying());
        assertEquals(View.GONE, play.findViewById(R.id.video_loading).getVisibility());
        assertEquals("漂移过弯教学", play.titleText.getText().toString());
        assertEquals("player1", play.ownerName.getText().toString());
        assertEquals("1280", play.hotNum.getText().toString());
        assertEquals(3, play.commentAdapter.getCount());
        assertEquals("X9 手柄", comment(play, 0));
        // A key the screen doesn't use, such as the volume, is left to the system.
        assertFalse(play.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        more(play);
        assertEquals(4, play.commentAdapter.getCount());
        assertEquals("学会了，谢谢", comment(play, 3));
        more(play);
        assertEquals(4, play.commentAdapter.getCount());
    }

    @Test
    public void likesTheVideoOncePerVisit() throws Exception {
        VideoPlayActivity play = open(104, HD);
        int likes = Integer.parseInt(play.zanNum.getText().toString());
        play.zanButton.performClick();
        StartApp.settle();
        assertEquals(String.valueOf(likes + 1), play.zanNum.getText().toString());
        play.zanButton.performClick();
        StartApp.settle();
        assertEquals(String.valueOf(likes + 1), play.zanNum.getText().toString());
        assertEquals(String.valueOf(likes + 1), open(104, HD).zanNum.getText().toString());
    }

    @Test
    public void aVideoTheServerNoLongerHasPlaysWithoutDetailAndRefusesALike() throws Exception {
        VideoPlayActivity play = open(999, SD);
        assertTrue(play.videoView.isPlaying());
        assertEquals("", play.titleText.getText().toString());
        play.zanButton.performClick();
        StartApp.settle();
        assertEquals("系统错误，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertEquals("", play.zanNum.getText().toString());
        assertTrue(play.zanButton.isEnabled());
    }

    @Test
    public void postsACommentAfterTheLoginItOpens() throws Exception {
        LoginManager.getInstance().setLoggedIn(false);
        VideoPlayActivity play = open(105, SD);
        play.commentInput.setText("好视频");
        play.sendButton.performClick();
        ShadowActivity.IntentForResult login = shadowOf(play).getNextStartedActivityForResult();
        assertEquals(TormerenLogin.class.getName(), login.intent.getComponent().getClassName());

        TormerenLogin form = (TormerenLogin) StartApp.open(login.intent);
        form.findViewById(R.id.layout_login_tormeren).performClick();
        ((TextView) form.findViewById(R.id.et_account)).setText("player1");
        ((TextView) form.findViewById(R.id.et_password)).setText("secret1");
        form.findViewById(R.id.btn_login).performClick();
        StartApp.settle();
        assertTrue(form.isFinishing());
        shadowOf(play).receiveResult(login.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        StartApp.settle();

        assertEquals("评论发表成功", ShadowToast.getTextOfLatestToast());
        assertEquals("好视频", comment(play, 0));
        assertEquals("", play.commentInput.getText().toString());
        JSONObject stored = lastReply();
        assertEquals(105, stored.getInt("vid"));
        assertEquals(1001, stored.getInt("uid"));
        assertEquals("好视频", stored.getString("content"));
        LoginManager.getInstance().setLoggedIn(false);
    }

    @Test
    public void refusesAnEmptyCommentAndShowsTheServersRefusal() throws Exception {
        LoginManager user = LoginManager.getInstance();
        user.setUid(1002);
        user.setUsername("player2");
        user.setLoggedIn(true);
        VideoPlayActivity play = open(104, HD);
        int stored = VideoActions.replies().length();
        play.sendButton.performClick();
        StartApp.settle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(play).getNextStartedActivity());

        // An account the server doesn't know.
        user.setUsername("nobody");
        play.commentInput.setText("好");
        play.sendButton.performClick();
        StartApp.settle();
        assertEquals("系统错误，请稍后再试！", ShadowToast.getTextOfLatestToast());
        assertTrue(play.sendButton.isEnabled());
        assertEquals(1, play.commentAdapter.getCount());
        assertEquals(stored, VideoActions.replies().length());
        user.setLoggedIn(false);
    }
}
