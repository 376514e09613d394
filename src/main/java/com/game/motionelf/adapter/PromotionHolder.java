package com.game.motionelf.adapter;

import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.model.PromotionItem;

/**
 * Holder of one promotion card, kept as the tag of the card and of its picture; item is null until
 * setPromotionItem is called.
 */
public class PromotionHolder {
    final PromotionAdapter owner;
    ImageView bgView;
    ImageView iconView;
    ImageView statusView;
    TVTextView titleView;

    private PromotionItem item;

    public PromotionHolder(PromotionAdapter owner) {
        this.owner = owner;
        this.item = null;
    }

    public void setPromotionItem(PromotionItem item) {
        this.item = item;
    }

    public PromotionItem getItem() {
        return this.item;
    }
}
