package com.game.motionelf.fragment;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;

import com.game.motionelf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favourites: added on a game's page, listed and removed in the game manager. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGMCollectionTest {

    @After
    public void tearDown() throws Exception {
        Hall.close();
    }

    @Test
    public void addsListsAndRemovesAFavourite() throws Exception {
        Hall hall = Hall.open();
        hall.click(R.id.icon_gameline1_0);
        hall.click(R.id.btn_detail_collect);
        assertEquals("已加入我的收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("取消收藏|", Hall.texts(hall.activity.findViewById(R.id.btn_detail_collect)));

        hall.back();
        hall.click(R.id.btn_main_page_manager);
        assertEquals("我的收藏：1|", Hall.texts(hall.activity.findViewById(R.id.tv_manager_collection)));
        hall.click(R.id.main_manager_manager);
        hall.menu("cm");
        FragmentGameManager manager = hall.fragment(R.id.fragment_game_manager);
        View card = manager.collectionPage.getView().findViewById(R.id.item_1);
        assertEquals("王者荣耀|", Hall.texts(card));

        // Down chooses the card's cancel button; the centre key asks before it removes the game.
        hall.key(card, KeyEvent.KEYCODE_DPAD_DOWN);
        hall.key(card, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("确定取消收藏该游戏吗？", hall.answer(true));
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("还没有收藏的游戏|", Hall.texts(manager.collectionPage.getView()));
    }
}
