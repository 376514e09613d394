/*
 * Image-loading callback for CardAdapter cards. When a load completes, it finds the BannerHolder
 * stored as the target view's tag and hides that holder's placeholder. Start, failure and cancel
 * change nothing, so after a failed load the placeholder stays visible.
 */
package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CardImageListener implements ImageLoadingListener {

    final CardAdapter adapter;

    // --------------------------------------------------------------------------------

    CardImageListener(CardAdapter adapter) {
        this.adapter = adapter;
    }

    // --------------------------------------------------------------------------------

    @Override
    public void onLoadingComplete(final String uri, final View view, final Bitmap bitmap) {
        // Hide the placeholder once the image has loaded
        BannerHolder holder = (BannerHolder) view.getTag();
        // The loaded view's tag must be a BannerHolder with placeholder set. INVISIBLE keeps the
        // placeholder's space in the layout.
        holder.placeholder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }
}
