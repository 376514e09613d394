package com.tormeren.video.parser;

import static org.junit.Assert.assertEquals;

import com.tormeren.video.model.VideoClassItem;
import com.tormeren.video.model.VideoListWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A class's answer, as the class page shows it: its videos two to a row. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverParserTest {

    static String video(int id, boolean complete) {
        return "{\"id\":" + id + ",\"title\":\"v" + id + "\",\"thumb\":\"t\",\"authorid\":1,\"author\":\"a\","
                + "\"video_url\":\"u\",\"type\":2,\"views\":0" + (complete ? ",\"likes\":0}" : "}");
    }

    @Test
    public void pairsTheCompleteVideosAndLeavesOutAnIncompleteOne() {
        List rows = new VideoCoverParser().parseCover("{\"err\":0,\"id\":1,\"title\":\"c\",\"videos\":["
                + video(1, true) + "," + video(2, false) + "," + video(3, true) + "," + video(4, true) + "]}")
                .getEpisodes();
        assertEquals(2, rows.size());
        List first = ((VideoListWrapper) rows.get(0)).getItems();
        assertEquals(2, first.size());
        assertEquals(3, ((VideoClassItem) first.get(1)).getId());
        assertEquals(4, ((VideoClassItem) ((VideoListWrapper) rows.get(1)).getItems().get(0)).getId());
    }
}
