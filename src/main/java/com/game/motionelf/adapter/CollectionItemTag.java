package com.game.motionelf.adapter;

import android.view.View;
import android.widget.ImageView;

import com.tormeren.common.TVTextView;
import com.game.motionelf.R;
import com.game.motionelf.model.CollectionItem;

/**
 * Holder of one favourite's card, kept as the card's tag. mode 0 means the game itself is chosen,
 * 1 the cancel button under it; up and down move between the two while the card has the focus.
 */
public class CollectionItemTag {
    final CollectionItemAdapter owner;
    View topLayout;
    ImageView iconView;
    TVTextView nameText;
    TVTextView cancelButton;
    int position;

    public int mode;
    private CollectionItem game;

    public CollectionItemTag(CollectionItemAdapter owner) {
        this.owner = owner;
        this.position = 0;
        this.mode = 0;
        this.game = null;
    }

    public void setGame(CollectionItem game) {
        this.game = game;
    }

    public CollectionItem getGame() {
        return this.game;
    }

    /**
     * The card's place on its page, 0 for the leftmost.
     */
    public int getColumn() {
        return this.position % CollectionItemAdapter.PAGE_SIZE;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * 0 moves up to the game, 1 down to the cancel button; false (the key goes on) when the
     * choice is already there.
     */
    public boolean moveFocus(int direction) {
        if (direction == 1 && this.mode == 0) {
            showMode(1);
            return true;
        }
        if (direction == 0 && this.mode == 1) {
            showMode(0);
            return true;
        }
        return false;
    }

    /**
     * A card with the focus shows its cancel button, red when it is the choice.
     */
    public void activate() {
        this.cancelButton.setVisibility(View.VISIBLE);
        showMode(0);
    }

    public void clearState() {
        this.cancelButton.setVisibility(View.INVISIBLE);
        this.mode = 0;
        this.topLayout.setBackgroundResource(R.color.card_dark_blue);
    }

    private void showMode(int mode) {
        this.mode = mode;
        this.topLayout.setBackgroundResource(mode == 0 ? R.color.card_bright_blue : R.color.card_dark_blue);
        this.cancelButton.setBackgroundResource(mode == 1 ? R.color.card_red : R.color.transparent);
    }
}
