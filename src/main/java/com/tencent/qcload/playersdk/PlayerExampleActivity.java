package com.tencent.qcload.playersdk;

import android.app.Activity;
import android.os.Bundle;

import com.game.motionelf.R;
import com.tencent.qcload.playersdk.common.StreamFormat;
import com.tencent.qcload.playersdk.common.StreamInfo;
import com.tencent.qcload.playersdk.ui.VideoRootFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Example of the QCloud player UI, which no screen of the app uses: a VideoRootFrame filling an
 * activity plays one video in two streams, standard and high quality, and switches between them
 * from its stream list; full screen turns the activity to landscape and back.
 */
public class PlayerExampleActivity extends Activity {

    static final String SD_URL = "http://www.videoapp.example/video/demo_sd.mp4";
    static final String HD_URL = "http://www.videoapp.example/video/demo_hd.mp4";

    VideoRootFrame frame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        frame = new VideoRootFrame(this);
        setContentView(frame);
        frame.setToggleFullScreenHandler(new ExampleFullScreenHandler(this));

        List<StreamInfo> streams = new ArrayList<StreamInfo>();
        streams.add(stream(getString(R.string.qcloud_player_example_sd), SD_URL));
        streams.add(stream(getString(R.string.qcloud_player_example_hd), HD_URL));
        frame.play(streams);
    }

    private static StreamInfo stream(String name, String url) {
        StreamInfo stream = new StreamInfo();
        stream.name = name;
        stream.url = url;
        stream.format = StreamFormat.MP4;
        return stream;
    }
}
