package com.game.motionelf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.game.motionelf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A category's games page by page (get_game_list, get_tvgames_list) from the game centre's two
 * buttons, and a collection's (get_collection_info) from its promotion card.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentGameClassificationTest {

    @After
    public void tearDown() throws Exception {
        Hall.close();
    }

    @Test
    public void eachCategoryShowsItsOwnGamesPageByPage() throws Exception {
        Hall hall = Hall.open();
        hall.click(R.id.btn_main_all);
        View list = hall.fragment(R.id.fragment_game_classification).getView();
        assertEquals("所有游戏|", Hall.texts(list.findViewById(R.id.tv_list_title)));
        assertEquals("王者荣耀|231M|", Hall.texts(list.findViewById(R.id.item_1)));
        assertEquals("雷霆战机|76M|", Hall.texts(list.findViewById(R.id.item_8)));
        assertEquals("1/2|", Hall.texts(list.findViewById(R.id.tv_list_page)));
        assertFalse(list.findViewById(R.id.btn_list_prev).isEnabled());

        hall.click(list.findViewById(R.id.btn_list_next));
        assertEquals("拳皇世界|120M|", Hall.texts(list.findViewById(R.id.item_1)));
        assertEquals(View.INVISIBLE, list.findViewById(R.id.item_2).getVisibility());
        assertEquals("2/2|", Hall.texts(list.findViewById(R.id.tv_list_page)));
        assertFalse(list.findViewById(R.id.btn_list_next).isEnabled());
        hall.click(list.findViewById(R.id.btn_list_prev));
        assertEquals("王者荣耀|231M|", Hall.texts(list.findViewById(R.id.item_1)));

        hall.back();
        hall.click(R.id.btn_main_tv);
        assertEquals("体感游戏|全民突击|180M|星战风暴|131M|上一页|1/1|下一页|", Hall.texts(list));

        hall.back();
        hall.click(R.id.icon_gameline1_3);
        View collection = hall.fragment(R.id.fragment_game_args).getView();
        assertEquals("体感专区|全民突击|180M|星战风暴|131M|上一页|1/1|下一页|", Hall.texts(collection));
        assertTrue(collection.isShown());
    }
}
