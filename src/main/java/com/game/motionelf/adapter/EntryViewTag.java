package com.game.motionelf.adapter;

import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.model.PromotionEntry;

/**
 * Holder of one entry card of the promotion page's second row, kept as the card's tag.
 */
public class EntryViewTag {
    final EntryAdapter owner;
    ImageView imageView;
    TVTextView titleView;

    private PromotionEntry entry;

    public EntryViewTag(EntryAdapter owner) {
        this.owner = owner;
        this.entry = null;
    }

    public void setEntry(PromotionEntry entry) {
        this.entry = entry;
    }

    public PromotionEntry getEntry() {
        return this.entry;
    }
}
