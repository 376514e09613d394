package com.game.motionelf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.start.StartApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A game package on the storage, in the game manager: installed, then started, then deleted. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGMInstallTest {

    @After
    public void tearDown() throws Exception {
        Hall.close();
    }

    @Test
    public void installsStartsAndDeletesAPackage() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "motionelfapk");
        folder.mkdirs();
        File apk = new File(folder, "g540.apk");
        Files.copy(new File("stubs/server/files/hall/apk/g540.apk").toPath(), apk.toPath());
        Hall hall = Hall.open();
        hall.click(R.id.btn_main_page_manager);
        assertEquals("本地安装包：1|", Hall.texts(hall.activity.findViewById(R.id.tv_manager_install)));
        hall.click(R.id.main_manager_manager);
        hall.menu("im");
        FragmentGameManager manager = hall.fragment(R.id.fragment_game_manager);
        View card = manager.installPage.getView().findViewById(R.id.item_1);
        card.requestFocus();
        assertEquals("全民突击|内部存储|48K|安装|删除|", Hall.texts(card));

        hall.key(card, KeyEvent.KEYCODE_DPAD_CENTER);
        Intent installer = shadowOf(hall.activity).getNextStartedActivity();
        assertEquals(apk.getPath(), installer.getData().getPath());
        // The system's installer installs it and says so; back in the hall, the card starts the game.
        hall.leave();
        FragmentGameDetailTest.install("com.gamecatalog.example.g540");
        hall.activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED,
                Uri.parse("package:com.gamecatalog.example.g540")));
        for (int i = 0; i < 3; i++) {
            StartApp.settle();
        }
        hall.comeBack();
        // A card tells its button anew when it gets the focus.
        manager.installTab.requestFocus();
        card.requestFocus();
        assertEquals("全民突击|内部存储|48K|启动|删除|", Hall.texts(card));
        hall.key(card, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("com.gamecatalog.example.g540",
                shadowOf(hall.activity).getNextStartedActivity().getComponent().getPackageName());

        hall.key(card, KeyEvent.KEYCODE_DPAD_DOWN);
        hall.key(card, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("确定删除该游戏的安装包吗？", hall.answer(true));
        assertEquals("存储设备上没有游戏安装包|", Hall.texts(manager.installPage.getView()));
        assertFalse(apk.exists());
    }
}
