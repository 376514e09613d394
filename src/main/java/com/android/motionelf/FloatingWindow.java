/*
 * Runs an Android foreground service that hosts a key-mapping session. On creation it posts a
 * notification, records itself as the static instance, and builds its parts: screen size,
 * KeyMapping, event receiver, MainService, ConfigLoader, a full-screen overlay, and optional host
 * and Bluetooth links. It then asks a separate floating FloatingWindow service to start with type
 * 6. Most outward control is sent as start intents to that service, carrying a "type" code plus
 * package, pid and x9 extras, or as broadcasts. State is shared through static fields in
 * ServiceState, DeviceState and Settings. exitProcess tears things down in a fixed order and ends
 * by killing its own process.
 */
package com.android.motionelf;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.tormeren.net.callbacks.FileUtils;
import com.game.motionelf.R;

public class FloatingWindow extends Service {
    private ConfigLoader configLoader = null;
    public KeyMapping keyMapping = null;
    public UsbDeviceManager shellBridge = null;
    public BluetoothService bluetoothService = null;
    public com.android.helper.ScreenHelper settingsHelper = null;
    public boolean driverStarted = false;
    int status = 0;
    int pendingType = 0;
    private int lastX = 0;
    private int lastY = 0;
    public boolean showOverlay = true;
    public boolean overlayActive = false;
    public boolean keyMappingActive = false;
    public byte deviceFlags = (byte) 0;
    /**
     * Each handler and the receiver below receive a reference to this service when the object is
     * constructed, which happens before onCreate runs.
     */
    public Handler mainHandler = new WindowHandler(this);
    public Handler uiHandler = new Handler();
    public Handler touchHandler = new IdleHandler(this);
    public Handler statusHandler = new UpdateHandler(this);
    public Handler orientationHandler = new CommandHandler(this);
    int retryCount = 15;
    public Handler bleHandler = new ModeHandler(this);
    public Handler stateHandler = new InitHandler(this);
    public Handler notifyHandler = new NotifyHandler(this);
    /**
     * Registered in initComponents and unregistered by stopFloating; it listens for the service
     * event action.
     */
    private BroadcastReceiver eventReceiver = new EventReceiver(this);
    /**
     * testing gates broadcastKeyEvent, and threadRunning gates sendBleFrame and the start of the
     * polling thread; exitProcess clears both.
     */
    boolean testing = false;
    boolean threadRunning = false;
    public Handler keyHandler = new KeyHandler(this);

    /**
     * Set only by the first onCreate that finds it null; onDestroy does not reset it.
     */
    public static FloatingWindow instance = null;
    String packageLabel;
    public LinearLayout floatLayout;

    public FloatingWindow() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Goes foreground with a count of 0, so the notification starts with the second of its two
        // messages.
        showNotification(0);

        if (instance == null) {
            instance = this;
        }

        // Reset before setup, so startDriverService and stopTesting send driver 0 until other code
        // changes it.
        DeviceState.driver = 0;
        initComponents();
        // Sent last, after every component built in initComponents exists.
        startType6Service();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only a "ble" extra equal to "remote" turns on debug mode and posts ActionRunnable 1000
        // ms later. State is broadcast on every start call, including when the intent is null.
        if (intent != null) {
            String stringExtra = intent.getStringExtra("ble");
            if (stringExtra != null && stringExtra.equals("remote")) {
                ServiceState.debugMode = true;
                this.uiHandler.postDelayed(new ActionRunnable(this), 1000);
            }
        }

        ServiceState.broadcastState();
        return 2;
    }

    public void registerEventReceiver() {
        registerReceiver(this.eventReceiver, new IntentFilter("tormeren_floating_service_event"));
    }

    /**
     * unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
     * this must follow registerEventReceiver. It also closes Bluetooth when present.
     */
    public void unregisterEventReceiver() {
        unregisterReceiver(this.eventReceiver);

        if (this.bluetoothService != null) {
            this.bluetoothService.close();
        }
    }

    /**
     * On root devices this only pauses the service state; otherwise it sets OTG mode 1 on the key
     * mapping.
     */
    public void setOtgMode() {
        if (ServiceState.isRoot()) {
            ServiceState.paused = true;
            return;
        }

        if (this.keyMapping != null) {
            this.keyMapping.setOTGMode(1);
        }
    }

    public void startFloatingMode() {
        // Type 1 start; the x9 extra is 1 when x9 is enabled and -1 otherwise, the same rule the
        // other senders use.
        Intent serviceIntent = new Intent(this, com.game.motionelf.floating.FloatingWindow.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceIntent.putExtra("type", 1);
        serviceIntent.putExtra("pkg", ServiceState.currentApp);
        serviceIntent.putExtra("pid", String.valueOf(Process.myPid()));
        serviceIntent.putExtra("x9", !DeviceState.x9Enabled ? -1 : 1);
        startService(serviceIntent);
    }

    public void pauseFloating() {
        if (this.bluetoothService != null) {
            this.bluetoothService.pause();
        }
    }

    public void stopFloating() {
        unregisterEventReceiver();
    }

    public void startFloatingService() {
        // Same extras as startFloatingMode, but with type 0.
        Intent serviceIntent = new Intent(this, com.game.motionelf.floating.FloatingWindow.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceIntent.putExtra("type", 0);
        serviceIntent.putExtra("pkg", ServiceState.currentApp);
        serviceIntent.putExtra("pid", String.valueOf(Process.myPid()));
        serviceIntent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
        startService(serviceIntent);
    }

    /**
     * Sends the type 3 stop and the test broadcast first, then removes the notification and clears
     * both flags. It then unregisters the receiver, closes Bluetooth and stops the service.
     * Finally it sleeps 500 ms on the calling thread and kills its own process. An interrupt is
     * only logged, and the kill still happens.
     */
    public void exitProcess() {
        stopTesting();
        stopForeground(true);
        this.threadRunning = false;
        this.testing = false;
        if (this.keyMapping != null) {
            this.keyMapping.exit();
        }
        stopFloating();
        stopSelf();
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            Log.e("exit", e.toString());
        }
        Process.killProcess(Process.myPid());
    }

    private boolean hasBleFeature() {
        return getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
    }

    /**
     * The receiver is registered here, which is what lets stopFloating unregister it later. The
     * HostLink is built without keeping a reference. bluetoothService stays null on devices
     * without BLE, which is why every use checks it for null.
     */
    public void initComponents() {
        initScreenSize();
        initKeyMapping();
        registerEventReceiver();
        startService(new Intent(this, MainService.class));
        initInputHandler();
        initOverlayView();
        if (ServiceState.isX86Device()) {
            new HostLink(this);
        }
        if (hasBleFeature()) {
            this.bluetoothService = new BluetoothService(this);
        }
    }

    private void initKeyMapping() {
        // A negative saved mode means nothing was saved, so ServiceState.mode is left unchanged.
        int savedMode = FileUtils.getSavedMode(this);
        if (savedMode >= 0) {
            ServiceState.mode = savedMode;
        }

        this.keyMapping = new KeyMapping(getApplicationContext());
    }

    public void initInputHandler() {
        this.configLoader = new ConfigLoader(getApplicationContext());
    }

    public void initOverlayView() {
        this.floatLayout = new LinearLayout(this);
        // -1 for both width and height makes the layout fill its parent.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-1, -1);
        this.floatLayout.setLayoutParams(layoutParams);
        this.floatLayout.setEnabled(false);
        // The full-screen overlay is added but starts hidden and disabled.
        this.floatLayout.setVisibility(View.INVISIBLE);
        // Touch and generic motion events reaching the overlay go to these listeners, which
        // receive this service.
        this.floatLayout.setOnGenericMotionListener(new GenericMotionListener(this));
        this.floatLayout.setOnTouchListener(new TouchListener(this));
        WindowManager windowManager = (WindowManager) getSystemService("window");
        android.view.WindowManager.LayoutParams layoutParams2 = new android.view.WindowManager.LayoutParams(2010, 8650792, -3);
        layoutParams2.format = -2;
        layoutParams2.gravity = 51;
        windowManager.addView(this.floatLayout, layoutParams2);
    }

    /**
     * Uses the real display size where getRealSize exists and falls back to the metrics size on
     * NoSuchMethodError or older APIs. For example, a portrait size of 1080 x 2340 is swapped to
     * 2340 x 1080. Then scaleY = 2340 / 1280 = 1.828125, and at 480 dpi zoom = 1.828125 * 160 /
     * 480 = 0.609375.
     */
    public void initScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        if (Build.VERSION.SDK_INT >= 17) {
            Point point = new Point();
            try {
                ((WindowManager) getSystemService("window")).getDefaultDisplay().getRealSize(point);
                ServiceState.screenWidth = point.x;
                ServiceState.screenHeight = point.y;
            } catch (NoSuchMethodError e) {
                Log.i("error", "it can't work");
                ServiceState.screenWidth = displayMetrics.widthPixels;
                ServiceState.screenHeight = displayMetrics.heightPixels;
            }
        } else {
            ServiceState.screenWidth = displayMetrics.widthPixels;
            ServiceState.screenHeight = displayMetrics.heightPixels;
        }
        // Always store the size in landscape order
        if (ServiceState.screenWidth < ServiceState.screenHeight) {
            int i = ServiceState.screenWidth;
            ServiceState.screenWidth = ServiceState.screenHeight;
            ServiceState.screenHeight = i;
        }
        ServiceState.dpi = (float) displayMetrics.densityDpi;
        ServiceState.scaleY = (((float) ServiceState.screenWidth) * 1.0f) / 1280.0f;
        ServiceState.zoom = (ServiceState.scaleY * 160.0f) / ServiceState.dpi;
    }

    /**
     * Type 2 start carrying the full device state. Note that "root" is 1 when rootEnabled is false
     * and -1 when it is true.
     */
    public void startDriverService() {
        Intent serviceIntent = new Intent(this, com.game.motionelf.floating.FloatingWindow.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceIntent.putExtra("type", 2);
        serviceIntent.putExtra("driver", DeviceState.driver);
        serviceIntent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
        serviceIntent.putExtra("root", !DeviceState.rootEnabled ? 1 : -1);
        serviceIntent.putExtra("x9ty", DeviceState.x9Type);
        serviceIntent.putExtra("x9et", DeviceState.x9ExtType);
        serviceIntent.putExtra("x9etcm", DeviceState.x9ConfigMode);
        serviceIntent.putExtra("dataon", ServiceState.dataMode);
        serviceIntent.putExtra("pid", String.valueOf(Process.myPid()));
        serviceIntent.putExtra("pkg", ServiceState.currentApp);
        startService(serviceIntent);
    }

    /**
     * Sends the same extras as startDriverService with type 3, then tells test listeners that
     * testing has stopped.
     */
    public void stopTesting() {
        Intent serviceIntent = new Intent(this, com.game.motionelf.floating.FloatingWindow.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceIntent.putExtra("type", 3);
        serviceIntent.putExtra("driver", DeviceState.driver);
        serviceIntent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
        serviceIntent.putExtra("root", !DeviceState.rootEnabled ? 1 : -1);
        serviceIntent.putExtra("x9ty", DeviceState.x9Type);
        serviceIntent.putExtra("x9et", DeviceState.x9ExtType);
        serviceIntent.putExtra("x9etcm", DeviceState.x9ConfigMode);
        serviceIntent.putExtra("dataon", ServiceState.dataMode);
        serviceIntent.putExtra("pid", String.valueOf(Process.myPid()));
        serviceIntent.putExtra("pkg", ServiceState.currentApp);
        startService(serviceIntent);

        Intent intent = new Intent("keymapping_test_event");
        intent.putExtra("action", "stop_testing");
        sendBroadcast(intent);
    }

    /**
     * Same extras as startFloatingMode, but with type 5; handleMessage sends it for message 0xE.
     */
    public void startType5Service() {
        Intent serviceIntent = new Intent(this, com.game.motionelf.floating.FloatingWindow.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceIntent.putExtra("type", 5);
        serviceIntent.putExtra("pid", String.valueOf(Process.myPid()));
        serviceIntent.putExtra("pkg", ServiceState.currentApp);
        serviceIntent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
        startService(serviceIntent);
    }

    public void startType6Service() {
        Intent serviceIntent = new Intent(this, com.game.motionelf.floating.FloatingWindow.class);
        serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        serviceIntent.putExtra("type", 6);
        serviceIntent.putExtra("pid", String.valueOf(Process.myPid()));
        serviceIntent.putExtra("pkg", ServiceState.currentApp);
        serviceIntent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
        startService(serviceIntent);
    }

    /**
     * Only when x9 is enabled does the load result decide anything, and flag is passed negated.
     * Otherwise the config is reloaded, applied stays false, and the disable branch runs.
     */
    public void applyConfiguration(String configData, boolean flag) {
        boolean applied = false;

        if (DeviceState.x9Enabled) {
            applied = this.configLoader.load(configData, !flag);
        } else {
            this.configLoader.reload();
        }

        if (applied) {
            // Mapping is reported active only when the last direction is 0 or 2; any other value
            // turns it off while the overlay is still marked active.
            if (Settings.lastDirection == 0 || Settings.lastDirection == 2) {
                this.keyMappingActive = true;

                if (this.bluetoothService != null) {
                    this.bluetoothService.setMappingActive(true);
                }
            } else {
                this.keyMappingActive = false;

                if (this.bluetoothService != null) {
                    this.bluetoothService.setMappingActive(false);
                }
            }
            this.overlayActive = true;
            if (this.keyMapping != null) {
                this.keyMapping.EnableConfiguration();
            }
        } else {
            // Reloads and disables the configuration only if it had been enabled, so repeated
            // failures skip that work. Bluetooth mapping is still switched off each time.
            if (this.overlayActive) {
                this.configLoader.reload();
                if (this.keyMapping != null) {
                    this.keyMapping.DisableConfiguration();
                }
                this.overlayActive = false;
            }

            if (this.bluetoothService != null) {
                this.bluetoothService.setMappingActive(false);
            }
            this.keyMappingActive = false;
        }
    }

    // Tells the driver to flip touch coordinates when the landscape rotation changes
    public boolean checkOrientation() {
        // Any orientation other than 2 returns true and sends nothing. A true result means no flip
        // command was sent.
        if (getResources().getConfiguration().orientation != 2) {
            return true;
        } else {
            int rotation = ((WindowManager) getSystemService("window")).getDefaultDisplay().getRotation();
            // Rotation 2 or 3 while the flag is not 1 switches to flipped mode. It returns false
            // even without a key mapping, but the flag stays unchanged in that case.
            if ((rotation == 2 || rotation == 3) && ServiceState.flags != 1) {
                if (this.keyMapping != null) {
                    ServiceState.flags = 1;
                    this.keyMapping.SocketWriteSetTSFlip(true);
                }
                return false;
            } else if ((rotation != 0 && rotation != 1) || ServiceState.flags == 0) {
                return true;
            } else {
                if (this.keyMapping != null) {
                    ServiceState.flags = 0;
                    this.keyMapping.SocketWriteSetTSFlip(false);
                }
                return false;
            }
        }
    }

    /**
     * Sent only while testing, with the key value and the current time in milliseconds.
     */
    final void broadcastKeyEvent(int extra) {
        if (this.testing) {
            Intent intent = new Intent("keymapping_test_event");
            intent.putExtra("action", "km_key_event");
            intent.putExtra("extra", extra);
            intent.putExtra("extra1", System.currentTimeMillis());
            sendBroadcast(intent);
        }
    }

    /**
     * Starts a new polling thread only on a false-to-true change; passing false just clears the
     * flag.
     */
    public void setThreadRunning(boolean flag) {
        if (flag) {
            if (!this.threadRunning) {
                this.threadRunning = true;
                new Thread(new PollingRunnable(this)).start();
            }
        } else {
            this.threadRunning = false;
        }
    }

    /**
     * Broadcasts only while threadRunning is set.
     */
    public void sendBleFrame(int extra) {
        if (this.threadRunning) {
            Intent intent = new Intent("keymapping_test_event");
            intent.putExtra("action", "km_ble_frame");
            intent.putExtra("extra", extra);
            sendBroadcast(intent);
        }
    }

    /**
     * Goes out on the server event action, which differs from the service event action this
     * service's receiver listens for.
     */
    public void broadcastFloatingUpdate() {
        Intent intent = new Intent("tormeren_floating_server_event");
        intent.putExtra("action", "update_floating");
        intent.putExtra("pkg", ServiceState.currentApp);
        intent.putExtra("pid", String.valueOf(Process.myPid()));
        intent.putExtra("x9", DeviceState.x9Enabled ? 1 : -1);
        sendBroadcast(intent);
    }

	/**
	 * 0xE starts the type 5 service and 0x6 starts floating mode. 0xC is forwarded to
	 * notifyHandler only when settings are unchanged and mapping is active or a hold is in effect.
	 * Other codes are ignored.
	 */
	public void handleMessage(int msg, Object arg) {
		switch (msg) {
			case 0xE:
				startType5Service();
				break;
			case 0xC:
				if (!Settings.changed && (this.keyMappingActive || Settings.holding)) {
					this.notifyHandler.sendEmptyMessage(0xC);
				}
				break;
			case 0x6:
				startFloatingMode();
				break;
			default:
				break;
		}
	}

    /**
     * Picks one of two messages by whether connectedCount is above 0. Tapping the notification
     * opens the launcher activity.
     */
    public void showNotification(int connectedCount) {
        String message;
        if (connectedCount > 0) {
            message = String.format("\u661f\u4e91\u6309\u952e\u6620\u5c04\u670d\u52a1\uff1a%s",
                    "\u3010\u624b\u67c4\u5df2\u8fde\u63a5\u3011");
        } else {
            message = String.format("\u661f\u4e91\u6309\u952e\u6620\u5c04\u670d\u52a1\uff1a%s",
                    "\u3010\u624b\u67c4\u672a\u8fde\u63a5\u3011");
        }
        String packageName = getPackageName();
        Intent intent = new Intent("android.intent.action.MAIN");
        ComponentName componentName = new ComponentName(packageName, "com.game.motionelf.activity.ActivityStart");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(componentName);
        PendingIntent activity = PendingIntent.getActivity(this, 0, intent, 134217728);
        Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.notification_icon).setTicker(message).setWhen(System.currentTimeMillis())
                .setContentTitle("\u661f\u4e91\u6e38\u620f\u5385").setContentText(message).setContentIntent(activity).build();
        // The notification id is the current time truncated to an int, so each call posts under a
        // new id.
        startForeground((int) System.currentTimeMillis(), notification);
    }

}
