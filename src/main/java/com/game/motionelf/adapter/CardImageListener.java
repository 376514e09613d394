package com.game.motionelf.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.a.b_2;
import com.c.a.b.f.a_2;

/**
 * Receives image-load callbacks for card views; only the completed-load callback does anything,
 * the other three are left empty.
 */
class CardImageListener implements a_2 {

    final CardAdapter adapter;

    // --------------------------------------------------------------------------------

    CardImageListener(CardAdapter adapter) {
        this.adapter = adapter;
    }

    // --------------------------------------------------------------------------------

    @Override
    public void a(final String uri, final View view, final Bitmap bitmap) {
        // Hide the placeholder once the image has loaded
        BannerHolder holder = (BannerHolder) view.getTag();
        holder.placeholder.setVisibility(View.INVISIBLE);
    }

    @Override
    public void a(String uri, View view, b_2 failReason) {
    }

    @Override
    public void b(String uri, View view) {
    }

    @Override
    public void a(String uri, View view) {
    }
}
