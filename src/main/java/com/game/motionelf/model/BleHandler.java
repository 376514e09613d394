package com.game.motionelf.model;

/**
 * Where one gamepad key touches the screen in the key-mapping test: the key's index and its
 * position as fractions of the landscape screen size.
 */
public class BleHandler {
	public int keyId = 0;
	public float xRatio = 0.0F;
	public float yRatio = 0.0F;
}
