package com.android.helper;

/**
 * Screen settings helper the engine service can hold; the service keeps a field of this type but
 * calls nothing on it.
 */
public class ScreenHelper {
}
