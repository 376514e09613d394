package com.game.motionelf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.motionelf.ServiceState;
import com.velverex.AppSettings;
import com.base.util.BitmapLoader;
import com.base.util.StringUtils;
import com.tormeren.common.DisplayUtil;
import com.tormeren.login.util.LoginManager;
import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.ApplicationApp;
import com.game.motionelf.R;
import com.game.motionelf.config.AppConfig;
import com.mobile.activity.tutorial.ActivityTutorialStep1;

/**
 * Launch screen: records display metrics and orientation, starts login and Vitamio init, then
 * routes to the tutorial or to the main activity.
 */
public class ActivityStart extends Activity {

    ImageView logoView = null;

    private int gameId = -1;                                                                        // last game id
    private String pkgName = null;                                                                  // last game pkgName
    private String action = null;                                                                   // action

    /**
     * Method of getting display size from system API
     */
    private void applyDisplayMetrics() {
        final DisplayMetrics dm = new DisplayMetrics();
        final Display display = this.getWindowManager().getDefaultDisplay();

        display.getMetrics(dm);
        DisplayUtil.setMetrics(dm);
    }

    /**
     * judge whether the natural orientation of the device is landscape
     * @return true: the natural orientation is landscape, false: otherwise
     */
    private boolean isUprightOrientation() {
        WindowManager sm;

        // Fallback if the rotation reads differently on all ten tries; with this value a landscape
        // configuration gives false and a portrait one gives true.
        int os = Surface.ROTATION_90;                                                               // used when the rotation never settles
        int rotation;
        int orientation;

        Configuration config = getResources().getConfiguration();

        // Up to ten tries: read the rotation, wait 10 ms, read it again, and keep it once two
        // reads agree; this blocks the calling thread for up to about 100 ms.
        for ( int i = 10; i > 0; --i )
        {
            sm =  (WindowManager)this.getSystemService(Context.WINDOW_SERVICE );

            rotation =  sm.getDefaultDisplay().getRotation();

            config = getResources().getConfiguration();

            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }

            int current = sm.getDefaultDisplay().getRotation();

            if (rotation == current) {
                os = current;
                break;
            }
        }

        orientation = config.orientation;

        // Landscape at ROTATION_0 or portrait at 90 or 270 gives true; every other pairing,
        // including an undefined orientation, gives false.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (os) {
                case Surface.ROTATION_0:     return true;
                case Surface.ROTATION_90:    return false;
                case Surface.ROTATION_180:   return false;
                case Surface.ROTATION_270:   return false;

                default:                     return false;
            }
        }
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (os) {
                case Surface.ROTATION_0:     return false;
                case Surface.ROTATION_90:    return true;
                case Surface.ROTATION_180:   return false;
                case Surface.ROTATION_270:   return true;

                default:                     return false;
            }
        }

        return false;
    }

    /**
     * start the new thread to init the vitamio sdk
     */
    public void startVitamioInit() {
        (new Thread(new VitamioInitRunnable(this))).start();
    }

    /**
     * check update from local store
     * @param context android context
     * @return true: the version of current file is higher than old file; false:the version of current file is lower than old file
     */
    public boolean checkVersionUpdate(Context context) {

        String currentVersion = FileUtils.getAssetVersion(context);                                 // asset file version
        String updateVersion = FileUtils.getStoredVersion(context);                                 // check update version


        boolean needUpdate = false;                                                                 // flag to check update
        String sv = "";                                                                             // local stored version


        // An empty stored version compares as "0", so any non-empty asset version that sorts after
        // "0" marks an update.
        if ((sv = updateVersion).equals("")) {
            sv = "0";
        } else {
            String version[] = updateVersion.split("\\.");

            // A stored version that contains a dot is also treated as "0", which forces
            // currentVersion to be compared against "0".
            if (version != null && version.length > 1) {
                sv = "0";
            }
        }

        // compare two versions. if the current file version is higher than old file ,write the version to local store
        if (currentVersion.compareTo(sv) > 0) {
            // The new version is saved here, so the next launch with the same asset reports no
            // update.
            FileUtils.setStoredVersion(context, currentVersion);

            needUpdate = true;
        }

        return needUpdate;
    }

    /**
     * init the login manager
     */
    public void initLogin() {
        LoginManager.getInstance().init(this);
        LoginManager.getInstance().start();
    }

    /**
     * according the version of app, to show tutorial activity or the main page of app
     */
    public void routeStartup() {
        int showTutorial = FileUtils.getLaunchMode(this);                                           // check tutorial on this device

        boolean needUpdate = this.checkVersionUpdate(this);                                         // check new asset file for this app


        if (needUpdate) {
            // A newer asset version forces the tutorial even when the stored launch mode would
            // skip it.
            showTutorial = 0;
        }

        if (showTutorial == 0) {
            showTutorial();
        } else {

            // With no main activity instance yet, it is opened after 300 ms and this screen closes
            // after 5000 ms; otherwise it is opened and this screen closes at once.
            if (ActivityMotionelf.getInstance() != null) {
                showMotionelf();
                finish();
            } else {
                (new Handler()).postDelayed(new ShowMotionelfRunnable(this), 300L);
                (new Handler()).postDelayed(new FinishActivityRunnable(this), 5000L);
            }
        }
    }


    /**
     * check whether a game was passed in the intent extras
     * @return true if a game id or package name was passed
     */
    public boolean hasGameExtra() {
        // -1 and a null or empty package name both count as no game.
        return gameId != -1 || (pkgName != null && !pkgName.equals(""));
    }

    /**
     * read the key-value packet from intent
     */
    public void readIntentExtras() {
        Intent intent = getIntent();

        gameId = intent.getIntExtra("gameid", -1);
        pkgName = intent.getStringExtra("pkgname");
        action = intent.getStringExtra("action");

        if (AppSettings.enableTouch) {
            Log.e("getExtraData", action == null ? "null" : action);
        }

        // Must run after gameId and pkgName are read from the intent.
        AppConfig.launchedWithGame = hasGameExtra();
    }

    /**
     * start the ActivityMotionelf to show the main page of app, and pass the launch extras to it
     *
     */
    public void showMotionelf() {
        Intent intent = new Intent(this, ActivityMotionelf.class);
        intent.putExtra("gameid", gameId);                                                         // game id
        intent.putExtra("pkgname", pkgName);                                                       // game's package name
        intent.putExtra("action", action);                                                         // action
        startActivity(intent);

        if (AppSettings.enableTouch) {
            Log.e("showMotionelf", action == null ? "null" : action);
        }
    }

    /**
     * finish current activity
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * start tutorial page to show the tutorial
     */
    public void showTutorial() {

        if (ServiceState.isX86Device()) {
            AppSettings.orientationMode = 3;
        } else {
            AppSettings.orientationMode = 2;
        }


        // Extra device step, applied only for that brand and model.
        if (Build.BRAND.equals("Xiaomi") && Build.MODEL.contains("HM 2")) {
            StringUtils.setOtgMode(this, true);
        }

        Intent intent = getIntent();

        // The intent extras are copied into AppSettings here, with the "action" extra going into
        // lastPackageName.
        AppSettings.selectedDeviceId = intent.getIntExtra("gameid", -1);

        AppSettings.packageName = intent.getStringExtra("pkgname");

        AppSettings.lastPackageName = intent.getStringExtra("action");


        Intent guideIntent = new Intent(this, ActivityTutorialStep1.class);
        startActivity(guideIntent);
        finish();
    }

    /**
     * write to local store the orientation of horizontal
     */
    public void saveOrientation() {
        // read the cache info
        int pcerr = FileUtils.getOrientation(this);
        //判断当前是横竖屏并且保存
        if (pcerr == -1) {
            // Measured only while nothing is stored (-1); once saved as 1 or 0 the stored value is
            // used from then on.
            pcerr = (isUprightOrientation()) ? 1 : 0;
            FileUtils.setOrientation(this, pcerr);
        }
    }

    /**
     * OnCreate override method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApplicationApp.getInstance().initImageLoader();

        // Metrics and intent extras are set up before routeStartup, which may open the main
        // activity using those extras.
        applyDisplayMetrics();
        readIntentExtras();

        if (AppSettings.enableTouch) {
            Log.e("ActivityStart", "onCreate");
        }

        setContentView(R.layout.m_help_image);

        logoView = (ImageView) findViewById(R.id.iv_bg);


        // read image from local resources
        Bitmap image = BitmapLoader.loadBitmap(this, R.drawable.app_logo);

        logoView.setImageBitmap(image);


        // initialize the login manager
        initLogin();

        // store the horizontal orientation in the cache
        saveOrientation();

        // according the versionNames , choose the tutorial activity or MainActivity 
        routeStartup();


        // init the vitamio library
        startVitamioInit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back and Menu are consumed, so the user cannot leave this screen with them while it
        // routes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }
}
