package com.game.motionelf.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

/** The in-game guide, opened by the overlay's menu for the game being played. */
@RunWith(RobolectricTestRunner.class)
public class ActivityGameSkillTest {

    /** The intent of FloatingWindow.startGameSkillActivity. */
    static ActivityGameSkill openGuide(String pkg, String name) throws Exception {
        StartApp.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGameSkill.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("pkg", pkg).putExtra("name", name);
        ActivityGameSkill guide = (ActivityGameSkill) StartApp.open(intent);
        StartApp.settle();
        return guide;
    }

    static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.text1)).getText().toString();
    }

    static String opened(ActivityGameSkill guide, ListView list, int position) {
        shadowOf(list).performItemClick(position);
        Intent page = ActivityFunctionTest.next(guide);
        assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("path");
    }

    @Test
    public void listsTheGamesGuideAndOpensEachEntry() throws Exception {
        ActivityGameSkill guide = openGuide("com.example.racing", "极速赛车");
        assertEquals("【极速赛车】游戏攻略", ActivityFunctionTest.text(guide, R.id.tv_game_name));
        assertEquals(View.GONE, guide.findViewById(R.id.iv_loading).getVisibility());
        ListView list = (ListView) guide.findViewById(R.id.listview);
        assertEquals(3, list.getCount());
        assertEquals("●新手入门", row(list, 0));
        assertEquals("●手柄按键说明", row(list, 1));
        assertEquals("http://www.vendor.example/skill/racing_1.html", opened(guide, list, 0));
        assertEquals("http://www.vendor.example/skill/racing_3.html", opened(guide, list, 2));
        guide.findViewById(R.id.layout_back).performClick();
        assertEquals(true, guide.isFinishing());
    }

    @Test
    public void showsNoEntriesForAGameWithoutGuideOrWithoutPackage() throws Exception {
        ActivityGameSkill none = openGuide("com.example.puzzle", "");
        assertEquals("游戏攻略", ActivityFunctionTest.text(none, R.id.tv_game_name));
        assertEquals(View.GONE, none.findViewById(R.id.iv_loading).getVisibility());
        assertEquals(0, ((ListView) none.findViewById(R.id.listview)).getCount());
        // Opened again, the answer comes from the cache, and it stops loading just the same.
        ActivityGameSkill again = openGuide("com.example.puzzle", "");
        assertEquals(View.GONE, again.findViewById(R.id.iv_loading).getVisibility());

        ActivityGameSkill unknown = openGuide("", "");
        assertEquals("暂无攻略", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unknown.findViewById(R.id.iv_loading).getVisibility());
    }
}
