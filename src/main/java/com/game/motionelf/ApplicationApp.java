package com.game.motionelf;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The application: holds the shared Volley request queue and sets up the image loader once.
 */
public class ApplicationApp extends Application {

    private static ApplicationApp instance = null;
    private RequestQueue requestQueue = null;

    public static ApplicationApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initImageLoader();
    }

    /** Every screen that talks to the server shares this queue. */
    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public void initImageLoader() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /** The hall's main screen is up: the loader it shows its pictures with must be ready. */
    public void onMainActivityCreated() {
        initImageLoader();
    }
}
