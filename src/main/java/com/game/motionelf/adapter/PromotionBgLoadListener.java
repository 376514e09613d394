package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Load callbacks of a card's picture: once it is in, the card's placeholder background is hidden.
 * The picture view's tag is its PromotionHolder.
 */
class PromotionBgLoadListener implements ImageLoadingListener {

    final PromotionAdapter adapter;

    PromotionBgLoadListener(PromotionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        PromotionHolder holder = (PromotionHolder) view.getTag();
        if (bitmap != null) {
            holder.bgView.setVisibility(View.INVISIBLE);
        }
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
