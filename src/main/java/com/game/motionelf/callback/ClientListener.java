package com.game.motionelf.callback;

/**
 * A client of the hall's main screen; the screen holds one, but nothing registers it.
 */
public interface ClientListener {
}
