package com.game.motionelf.fragment;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.game.motionelf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search, from the main screen's menu: the hot words, a word typed in, an empty box. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGameSearchTest {

    @After
    public void tearDown() throws Exception {
        Hall.close();
    }

    @Test
    public void findsTheGamesOfAWordAndNoneForAnEmptyBox() throws Exception {
        Hall hall = Hall.open();
        hall.key(hall.activity.findViewById(R.id.tv_main_up_arrow), KeyEvent.KEYCODE_DPAD_CENTER);
        hall.menu("mBtnSearch");
        View search = hall.fragment(R.id.fragment_game_search).getView();
        assertEquals("搜索游戏|搜索|王者荣耀|星战|梦三国|突击|上一页|下一页|", Hall.texts(search));

        hall.click(search.findViewById(R.id.btn_hot_2));
        assertEquals("星战|", Hall.texts(search.findViewById(R.id.et_search_keyword)));
        assertEquals("星战风暴|131M|", Hall.texts(search.findViewById(R.id.item_1)));
        assertEquals(View.INVISIBLE, search.findViewById(R.id.item_2).getVisibility());

        TextView keyword = (TextView) search.findViewById(R.id.et_search_keyword);
        keyword.setText("召唤");
        hall.click(search.findViewById(R.id.btn_search));
        assertEquals("时空召唤|156M|", Hall.texts(search.findViewById(R.id.item_1)));

        // The server refuses an empty word; the page shows that nothing was found.
        keyword.setText("  ");
        hall.click(search.findViewById(R.id.btn_search));
        assertEquals(View.INVISIBLE, search.findViewById(R.id.item_1).getVisibility());
        assertEquals("没有游戏|", Hall.texts(search.findViewById(R.id.tv_list_empty)));
    }
}
