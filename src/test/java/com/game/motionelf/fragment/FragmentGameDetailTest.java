package com.game.motionelf.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;
import com.game.motionelf.video.ActivityVideoPlayerLive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** A game's detail page, from a promotion card: introduction, pictures, video, related games, launch. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGameDetailTest {

    /** Installs a game with a launcher screen, as if the user had installed it. */
    static void install(String pkg) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        packages.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        packages.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, filter);
    }

    @After
    public void tearDown() throws Exception {
        Hall.close();
    }

    @Test
    public void showsTheGameWithItsPicturesVideoAndRelatedGames() throws Exception {
        install("com.gamecatalog.example.g828");
        Hall hall = Hall.open();
        hall.click(R.id.icon_gameline1_0);
        View detail = hall.fragment(R.id.fragment_game_detail).getView();
        assertEquals("王者荣耀|231M|1.12.1|下载|收藏|5V5 英雄公平对战，手柄操作更顺手。|游戏截图|相关游戏|时空召唤|梦三国|",
                Hall.texts(detail));
        // The video's picture comes first, before the game's two pictures, and plays the video.
        ViewGroup pictures = (ViewGroup) detail.findViewById(R.id.layout_detail_pics);
        assertEquals(3, pictures.getChildCount());
        hall.click(pictures.getChildAt(0));
        Intent video = shadowOf(hall.activity).getNextStartedActivity();
        assertEquals(ActivityVideoPlayerLive.class.getName(), video.getComponent().getClassName());
        assertEquals("http://www.vendor.example/video/demo_sd.mp4", video.getStringExtra("path"));

        // A related game that is installed is started from its page.
        hall.click(detail.findViewById(R.id.item_rel_1));
        assertEquals("时空召唤|", Hall.texts(detail.findViewById(R.id.tv_detail_name)));
        assertEquals("启动|", Hall.texts(detail.findViewById(R.id.btn_detail_download)));
        hall.click(R.id.btn_detail_download);
        assertEquals("com.gamecatalog.example.g828",
                shadowOf(hall.activity).getNextStartedActivity().getComponent().getPackageName());

        // A game the server does not know (message 2 is how the pages open a game).
        hall.back();
        Bundle unknown = new Bundle();
        unknown.putInt("gameid", 9999);
        hall.activity.fragmentSwitchHandler.obtainMessage(2, unknown).sendToTarget();
        StartApp.settle();
        assertEquals("游戏信息加载失败|", Hall.texts(detail.findViewById(R.id.tv_detail_name)));
    }
}
