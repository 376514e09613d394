package com.game.motionelf.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the screens that hold fragments.
 */
public class ActivityFragmentBase extends FragmentActivity {
}
