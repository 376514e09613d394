/*
 * Switches playback to the stream picked in the list. The frame takes the stream's format, URL and
 * name, the player is rebuilt, the stream panel closes and the controller refreshes.
 */
package com.tencent.qcload.playersdk.ui;

import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tencent.qcload.playersdk.common.ResourceUtil;

class StreamItemClickListener implements AdapterView.OnItemClickListener{
    final VideoRootFrame frame;

    StreamItemClickListener(VideoRootFrame videoRootFrame) {
        frame = videoRootFrame;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        frame.streamFormat = frame.streams.get(position).format;
        frame.videoUri = Uri.parse(frame.streams.get(position).url);
        frame.streamName = frame.streams.get(position).name;
        // Read before releasePlayer so the new player control can carry over the old paused state.
        boolean paused = frame.player.getPlayerControl().isPaused();
        frame.releasePlayer();
        frame.preparePlayer();
        // Reapplies the frame's current full-screen handler after the rebuild.
        frame.setToggleFullScreenHandler(frame.toggleFullScreenHandler);
        LinearLayout linearlayout = (LinearLayout) frame.findViewById(ResourceUtil.getResourceId("id",
            "qcloud_player_select_stream_container"));
        if (linearlayout != null && linearlayout.getVisibility() == View.VISIBLE) {
            linearlayout.setVisibility(View.GONE);
        }
        frame.selectingStream = false;
        frame.player.getPlayerControl().setPaused(paused);
        frame.controller.refresh();
    }
}
