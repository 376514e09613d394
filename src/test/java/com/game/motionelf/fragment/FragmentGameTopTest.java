package com.game.motionelf.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.game.motionelf.R;
import com.game.motionelf.server.StatsActions;
import com.game.motionelf.start.StartApp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The charts, from their entry on the main screen's game centre. */
@RunWith(RobolectricTestRunner.class)
public class FragmentGameTopTest {

    @After
    public void tearDown() throws Exception {
        Hall.close();
    }

    /** Whether the statistics server got this behaviour after its first reports. */
    static boolean reported(int reports, String type, String value) {
        JSONArray behaviors = StatsActions.behaviors();
        for (int i = reports; i < behaviors.length(); i++) {
            JSONObject report = behaviors.optJSONObject(i);
            if (type.equals(report.optString("type")) && value.equals(report.optString("value"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheServersChartsAndOpensAGame() throws Exception {
        Hall hall = Hall.open();
        int reports = StatsActions.behaviors().length();
        hall.click(R.id.icon_gameline2_0);
        View top = hall.fragment(R.id.fragment_game_top).getView();
        assertEquals("热门\n榜单|", Hall.texts(top.findViewById(R.id.tv_top_toptitle1)));
        assertEquals("新游\n榜单|", Hall.texts(top.findViewById(R.id.tv_top_toptitle2)));
        // The second chart's games follow the first's: five and three of the ten cards.
        assertEquals("王者荣耀|231M|", Hall.texts(top.findViewById(R.id.item_1)));
        assertEquals("全民突击|180M|", Hall.texts(top.findViewById(R.id.item_5)));
        assertEquals("全民突击|180M|", Hall.texts(top.findViewById(R.id.item_6)));
        assertEquals("时空召唤|156M|", Hall.texts(top.findViewById(R.id.item_8)));
        assertEquals(View.INVISIBLE, top.findViewById(R.id.item_9).getVisibility());
        // The page's opening reached the statistics server.
        for (int i = 0; i < 5 && !reported(reports, "跳转", "榜单"); i++) {
            StartApp.settle();
        }
        assertTrue(reported(reports, "跳转", "榜单"));

        hall.click(top.findViewById(R.id.item_2));
        View detail = hall.fragment(R.id.fragment_game_detail).getView();
        assertEquals("梦三国|", Hall.texts(detail.findViewById(R.id.tv_detail_name)));
    }
}
