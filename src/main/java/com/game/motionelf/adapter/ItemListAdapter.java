package com.game.motionelf.adapter;

/**
 * The owner that a ListItemState names; nothing in the hall reads more of it.
 */
public class ItemListAdapter {
}
