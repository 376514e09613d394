package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Load callbacks of a card's status badge: the badge shows only when a picture came, so a card
 * without a badge ("" sign) or with a broken one shows none.
 */
class PromotionIconLoadListener implements ImageLoadingListener {

    final PromotionAdapter adapter;

    PromotionIconLoadListener(PromotionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        view.setVisibility(bitmap != null ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }
}
