/*
 * Opens the video in the first hot slot of CoverFragment. An item of type 2 starts
 * VideoPlayActivity with the item's id and URL as the "id" and "videoUrl" extras. Any other type
 * sends the URL as a view intent to whatever app handles it.
 */
package com.tormeren.video.cover;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tormeren.video.activity.VideoPlayActivity;
import com.tormeren.video.model.VideoCoverItem;
import com.game.motionelf.stats.LocalResourceManager;

class HotVideoClick1 implements View.OnClickListener {

    final CoverFragment fragment;
    private final VideoCoverItem video;

    HotVideoClick1(CoverFragment fragment, final VideoCoverItem video) {
        this.fragment = fragment;
        this.video = video;
    }

    @Override
    public void onClick(View v) {

        Intent intent;

        if(video.getType() == 2)
        {
            intent = new Intent(fragment.getActivity(),VideoPlayActivity.class);
            intent.putExtra("id", video.getId());
            intent.putExtra("videoUrl", video.getUrl());
        }
        else
        {
            String strurl = video.getUrl();
            intent = new Intent(Intent.ACTION_VIEW);

            Uri content_url = Uri.parse(strurl);
            intent.setData(content_url);
        }

        // The title is recorded as played before the start is attempted, so it is counted even
        // when the start fails.
        LocalResourceManager.getInstance().recordPlayVideo(video.getTitle());

        try {
            fragment.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(), "请安装浏览器后再试！",Toast.LENGTH_SHORT).show();
        }

    }
}
