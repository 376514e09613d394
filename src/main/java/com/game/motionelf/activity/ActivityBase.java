package com.game.motionelf.activity;

import android.app.Activity;

/**
 * The base of the app's plain screens and dialogs.
 */
public class ActivityBase extends Activity {
}
