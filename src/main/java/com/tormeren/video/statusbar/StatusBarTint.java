/*
 * Places tint views behind the translucent system bars. On KitKat and later, the constructor reads
 * whether the status and navigation bars are translucent, from either the theme or the window
 * flags. For each translucent bar, it adds a plain View to the decor view, sized from
 * SystemBarConfig, hidden at first and coloured 60% black. setStatusBarColor and
 * setStatusBarVisible then change the status tint. Both do so only when translucentStatus is true,
 * because statusBarView is created only in that case.
 */
package com.tormeren.video.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * Adds tint views behind a translucent status bar and navigation bar.
 */
public class StatusBarTint {

    /**
     * Holds the value the static block reads, or null below KitKat or when the reflective lookup
     * throws.
     */
    static String mainKeysProperty = null;
    static
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            try {
                // SystemProperties is a hidden platform class, so it is reached by reflection; any
                // Throwable on the way leaves the value null.
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                Method get = systemProperties.getDeclaredMethod("get",String.class);
                get.setAccessible(true);
                mainKeysProperty = (String)get.invoke(null,"qemu.hw.mainkeys");
            } catch (Throwable throwable) {
                mainKeysProperty = null;
            }
    }

    private final SystemBarConfig config;
    private boolean translucentStatus;
    private boolean translucentNavigation;
    private View statusBarView;
    private View navBarView;
    private boolean barVisible;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public StatusBarTint(Activity activity) {
        Window win = activity.getWindow();
        ViewGroup decorView = (ViewGroup)win.getDecorView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The attributes are read in array order, so index 0 is the status-bar flag and index
            // 1 is the navigation-bar flag.
            TypedArray a = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowTranslucentStatus,
                    android.R.attr.windowTranslucentNavigation});
            try {
                translucentStatus = a.getBoolean(0, false);
                translucentNavigation = a.getBoolean(1, false);
            } finally {
                // The recycle call is in finally, so the TypedArray is released even if reading it
                // throws.
                a.recycle();
            }
            WindowManager.LayoutParams winParams = win.getAttributes();
            // A translucent flag set on the window in code counts too, so either the theme or the
            // flag enables a tint.
            if((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) !=0)
                translucentStatus = true;
            if((winParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) !=0)
                translucentNavigation = true;
        }
        config = new SystemBarConfig(activity, translucentStatus,translucentNavigation);
        // With no navigation bar, the navigation tint is skipped. This check comes before
        // addStatusBarView because that method reads translucentNavigation to reserve room for a
        // side bar.
        if(!config.hasNavigationBar())
            translucentNavigation = false;
        if(translucentStatus)
            addStatusBarView(activity, decorView);
        if(translucentNavigation)
            addNavBarView(activity, decorView);
    }

    /**
     * 添加状态栏着色view
     */
    private void addStatusBarView(Context context, ViewGroup decorView) {
        statusBarView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        // When the navigation bar sits on the right, the status tint stops short of it by the
        // bar's width so the two tints do not overlap.
        if(translucentNavigation && !config.isNavigationAtBottom()) {
            params.rightMargin = config.getNavigationBarWidth();
        }
        statusBarView.setLayoutParams(params);
        // In ARGB, alpha 0x99 is 153 of 255, which is about 60% black.
        statusBarView.setBackgroundColor(0x99000000);
        // The tint starts hidden; setStatusBarVisible shows it.
        statusBarView.setVisibility(View.GONE);
        decorView.addView(statusBarView);
    }

    /**
     * 添加导航栏着色view
     */
    private void addNavBarView(Context context, ViewGroup decorView) {
        navBarView = new View(context);
        FrameLayout.LayoutParams params;
        // A bottom bar gets a full-width strip as tall as the bar; otherwise a full-height strip
        // as wide as the bar is pinned to the right.
        if(config.isNavigationAtBottom()) {
            params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, config.getNavigationBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavigationBarWidth(),
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarView.setLayoutParams(params);
        navBarView.setBackgroundColor(0x99000000);
        navBarView.setVisibility(View.GONE);
        decorView.addView(navBarView);
    }


    /**
     * 设置状态栏背景色
     */
    public void setStatusBarColor(int color) {
        // The guard is needed because statusBarView stays null unless translucentStatus was true
        // at construction.
        if(translucentStatus)
            statusBarView.setBackgroundColor(color);
    }
    public void setStatusBarVisible(boolean visibility){
    	// The requested state is recorded even when there is no tint view to show or hide.
    	barVisible=visibility;
    	if(translucentStatus)
        statusBarView.setVisibility(barVisible?View.VISIBLE:View.GONE);
    }
    
   }
