/*
 * Runs a guided controller check: on-screen key views are placed from stored key mappings, then
 * the user is walked through an A-key check, a B-key check and, for some device types, a
 * motion-frame sampling step, ending in a free-test state. testState drives the flow:
 * dispatchDetectState starts each even state, which sets an odd "in progress" state; timeouts on
 * timerHandler and dialog results move it on. Controller keys recorded by onKeyPressed and screen
 * touches handled by handleButtonTouch and onTouchEvent write shared flags (keyPressed,
 * keyReleased, stickMoved, the touch-moved flags), and evaluateKeyTest and advanceDetectionStep
 * read them. Failures open mobile_activity_common_dialog with a request code, and onActivityResult
 * maps the chosen button to a retry, the next step, a settings screen or a service restart.
 * Commands to the floating service go out as broadcasts of "tormeren_floating_service_event" with
 * an "action" extra.
 */
package com.mobile.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.motionelf.TormerenAppActivity;
import com.velverex.AppSettings;
import com.velverex.DeviceState;
import com.base.util.StringUtils;
import com.common.util.ViewUtil;
import com.tormeren.common.DisplayUtil;
import com.tormeren.common.TVButton;
import com.tormeren.common.TVTextView;
import com.tormeren.data.prefs.RotationPrefs;
import com.game.motionelf.R;
import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.response.AppDataCache;
import com.game.motionelf.floating.FloatingConfig;
import com.game.motionelf.model.BleHandler;
import com.mobile.activity.help.mobile_activity_help_x9_pair;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 按键引导/测试主界面
 */
public class mobile_activity_keymapping extends Activity {

    /**
     * Pool of the five touch-marker views added in bindViews. A marker's tag holds the pointer id
     * it follows, or -1 after release. A marker that is GONE is free to be claimed by
     * obtainTouchPoint.
     */
    ArrayList touchPointViews = new ArrayList();
    View layoutTop = null;
    private TVButton btnA = null;
    private TVButton btnB = null;
    private TVButton btnX = null;
    private TVButton btnY = null;
    private TVButton btnRb = null;
    private TVButton btnRt = null;
    private TVButton btnLb = null;
    private TVButton btnLt = null;
    private TVButton btnUp = null;
    private TVButton btnDown = null;
    private TVButton btnLeft = null;
    private TVButton btnRight = null;
    private TVButton btnLeftJs = null;
    private TVButton btnRightJs = null;
    private ImageView leftJsInside = null;
    private ImageView leftJsLine1 = null;
    private ImageView leftJsLine2 = null;
    private ImageView rightJsInside = null;
    private ImageView rightJsLine1 = null;
    private ImageView rightJsLine2 = null;
    TVButton btnStart = null;
    ImageView ivTestHint = null;
    TVTextView txtTestHint = null;
    private TVTextView txtReceiveKey = null;
    private TVTextView txtCountdown = null;
    /**
     * Set on btnStart in bindViews; touchListener is set on all fourteen key and joystick views
     * there.
     */
    public View.OnClickListener clickListener = new StartClickListener(this);
    public View.OnTouchListener touchListener = new KeyTouchListener(this);
    /**
     * Set true by handleButtonTouch on any event for btnA or btnB. While still false in states 1
     * and 3, a touch handled by onTouchEvent or handleTouchWithOffset counts as stickMoved.
     */
    private boolean btnATouched = false;
    private boolean btnBTouched = false;
    private boolean ready = true;
    private boolean countdownRunning = false;
    /**
     * True only while the motion step waits for an LB long press. It gates LB touch handling and
     * tickMotionCountdown, and finishMotionSample clears it.
     */
    private boolean longPressActive = false;
    /**
     * Set at the end of finish(). scheduleNextStep and scheduleRetryStep do nothing once it is
     * set, so delayed steps are not queued on a closing screen.
     */
    boolean finishing = false;
    /**
     * Set in onPause and cleared in onResume; stopKeyTest is ignored while it is true.
     */
    boolean paused = false;

    public Handler handler = new MessageHandler(this);

    /**
     * 检测流程状态机
     * <p>
     * <ul>
     *   <li>0 → 检测A键</li>
     *   <li>2 → 检测B键</li>
     *   <li>4 → 进入体感检测阶段</li>
     *   <li>6 → 启动单次体感检测</li>
     *   <li>8 → 结束</li>
     *   <li>9 → 自由检测模式</li>
     *   <li>1/3/5/7 → 各自检测阶段</li>
     * </ul>
     * </p>
     */
    public int testState = 0;

    private boolean unusedFlag = false;

    private Handler uiHandler = new HintHandler(this);

    private Runnable hintHideRunnable = new HintHideTask(this);

    /**
     * 0 or 1, so registerKeyReceiver and unregisterKeyReceiver each act once per pair.
     * Unregistering a receiver that is not registered throws IllegalArgumentException on Android.
     */
    int receiverRegistered = 0;

    private BroadcastReceiver keyReceiver = new KeymappingReceiver(this);

    private Handler animHandler = new Handler();

    /**
     * Carries every step timeout, countdown tick and delayed transition; the removeCallbacks calls
     * on it cancel pending ones before a new step is armed.
     */
    private Handler timerHandler = new Handler();

    int animFrame = 0;

    private boolean keyPressed = false;

    private boolean keyReleased = false;

    private boolean stickMoved = false;

    private long pressTime = 0L;

    private long releaseTime = 0L;

    Handler watchdogHandler = new KeymappingHandler(this);

    /**
     * Armed for 10 s when the A or B step starts.
     */
    private Runnable timeoutRunnable = new KeymappingIdleCheck(this);

    /**
     * Count of rotation correction attempts in the current key step; its value is sent as the
     * rotation in sendRotationEvent. advanceDetectionStep sets it back to 0.
     */
    private int retryCount = 0;

    private boolean measuring = false;
    private long measureStart = 0L;
    /**
     * Re-armed for 1 s after the first matching controller key press in a step.
     */
    private Runnable pressTimeoutRunnable = new KeymappingIdleCheckAlt(this);
    /**
     * True until the first matching key press of a step, so only that press sets pressTime and
     * arms the 1 s timeout.
     */
    private boolean waitingPress = true;
    /**
     * Integer intervals collected by recordFrameInterval while measuring; finishMotionSample
     * averages them.
     */
    ArrayList frameIntervals = new ArrayList();
    /**
     * Makes recordFrameInterval drop the first interval after each sampling start.
     */
    private boolean skipFirstFrame = true;
    private boolean aTouchMoved = false;
    private boolean bTouchMoved = false;
    /**
     * Touch-down position inside btnA or btnB, in that view's coordinates, used for the 5 px slide
     * check.
     */
    private float downX = 0F;
    private float downY = 0F;
    private boolean animating = false;
    private Runnable animRunnable = new KeyHintBlinkTask(this);
    private int countdownValue = 5;
    private Runnable countdownRunnable = new CountdownTask(this);
    /**
     * Set to 3 by beginMotionSample and counted down by tickMotionCountdown.
     */
    private int measureCountdown = 0;
    private Runnable measureCountdownRunnable = new CountdownTickTask(this);
    /**
     * Set true when a delayed next or retry step is queued, and false by stopKeyTest.
     */
    boolean detecting = false;
    private Runnable advanceRunnable = new DelayedHideTask(this);
    private Runnable retryRunnable = new MotionCountdownTask(this);

    private void showX9PairError() {
        // Request code 5: result 1 opens the pairing help screen, result 2 queues a retry.
        showDialog(
                getResources().getString(R.string.str_key_detect_error_title),
                getResources().getString(R.string.str_key_detect_x9_pair_err),
                getResources().getString(R.string.str_button_no),
                getResources().getString(R.string.str_button_x9_pair), 5);
    }

    private void openBluetoothSettings() {
        // Opens the system Bluetooth settings screen on top of this one.
        startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    private void advanceDetectionStep() {
        // Both halves of a key step must be seen: keyPressed comes from the controller key in
        // onKeyPressed and keyReleased from the touch-down on the matching on-screen view in
        // recordKeyDownTime. With only one of them, nothing happens here and the pending timeouts
        // decide the step.
        if (keyPressed && keyReleased) {
            waitingPress = false;
            this.timerHandler.removeCallbacks(timeoutRunnable);
            this.timerHandler.removeCallbacks(pressTimeoutRunnable);
            retryCount = 0;
            resetKeyFlags();
            // State 1 becomes 2 and dispatch starts the B check (state 3). State 3 becomes 4 and
            // dispatch only sets 6, so the motion step waits for the next dispatchDetectState
            // call.
            if (testState == 1) {
                testState = 2;
            } else if (testState == 3) {
                testState = 4;
            }
            dispatchDetectState();
        }
    }

    private void showJoystickNormal() {
        // Called when the start countdown runs past 0; the posted JsOkTask runs 1 s later.
        txtCountdown.setVisibility(View.GONE);
        sendHintMessage("摇杆检测正常", 3000);
        this.timerHandler.postDelayed(new JsOkTask(this), 1000L);
    }

    private void showJoystickError() {
        // Request code 10: result 1 steps testState back one (2→1 or 5→4) and queues the next
        // step; result 2 opens the joystick reset dialog (code 11).
        showDialog(
                getResources().getString(R.string.str_key_detect_error_title),
                getResources().getString(R.string.str_js_detect_err),
                getResources().getString(R.string.str_button_reset_js),
                getResources().getString(R.string.str_button_retry_detect), 10);
    }

    private void beginMotionSample() {
        // The first tick runs right away, shows "3" and posts the next one, so with
        // longPressActive still set the ticks show 3, 2, 1, 0 one second apart and the fifth call,
        // about 4 s after the press, ends the sample. measureStart is taken after that first tick.
        measureCountdown = 3;
        tickMotionCountdown();
        measureStart = System.currentTimeMillis();
        measuring = true;
    }

    private void finishMotionSample() {
        // Reached either when the countdown ends or when LB is released while measuring. Clearing
        // longPressActive makes any pending countdown tick stop without calling this again.
        txtCountdown.setVisibility(View.GONE);
        sendEnableBleFrame(false);
        measuring = false;
        longPressActive = false;
        // A press shorter than 3000 ms is rejected with a hint and the step is queued again; no
        // average is taken.
        if (System.currentTimeMillis() - measureStart < 3000) {
            sendHintMessage("体感检测时间不足3秒，请重试！", 3000);
            scheduleNextStep();
        } else {
            // Integer mean of the collected intervals. Example: 100, 95 and 80 give 275 / 3 = 91,
            // which is above 90 and passes; an empty list is reported as an error with 0.
            int count = frameIntervals.size();
            if (count != 0) {
                int sum = 0;
                Iterator it = frameIntervals.iterator();
                while (it.hasNext()) {
                    sum += ((Integer) it.next()).intValue();
                }

                int avg = sum / count;
                if (avg > 90) {
                    skipToRecheckState(avg);
                } else {
                    showMotionError(avg);
                }
            } else {
                showMotionError(0);
            }
        }
    }

    private void resetKeyFlags() {
        // Clears the per-step key evidence only; waitingPress, retryCount and the touch-moved
        // flags are left for the caller to set.
        keyPressed = false;
        keyReleased = false;
        stickMoved = false;
        pressTime = 0L;
        releaseTime = 0L;
    }

    private void hideTestHint() {
        // Stops the hint blink: moveTestHintIcon does nothing once animating is false, and the
        // pending animRunnable is removed.
        animating = false;
        ivTestHint.setVisibility(View.INVISIBLE);
        animFrame = 0;
        animHandler.removeCallbacks(animRunnable);
    }

    final void moveTestHintIcon() {
        // On frame 0 the icon is placed over the button under test (btnA in state 1, btnB in state
        // 3). Every call while animating adds a frame and posts animRunnable 500 ms later.
        if (animating) {
            if (animFrame == 0) {
                if (testState == 1) {
                    ivTestHint.setX(btnA.getX());
                    ivTestHint.setY(btnA.getY());
                } else if (testState == 3) {
                    ivTestHint.setX(btnB.getX());
                    ivTestHint.setY(btnB.getY());
                }
            }
            animFrame++;
            this.animHandler.postDelayed(animRunnable, 500L);
        }
    }

    final void tickStartCountdown() {
        // Counts from 5 down to 0 with one second between ticks, showing 5, 4, 3, 2, 1, 0; the
        // seventh call, at -1, stops the countdown and reports the joystick as normal. The text
        // view is made visible only on the first tick, at 5.
        if (countdownValue >= 0) {
            if (countdownValue == 5) {
                txtCountdown.setVisibility(View.VISIBLE);
            }
            txtCountdown.setText(String.valueOf(countdownValue));
            countdownValue--;
            this.timerHandler.postDelayed(countdownRunnable, 1000L);
        } else {
            timerHandler.removeCallbacks(countdownRunnable);
            countdownRunning = false;
            showJoystickNormal();
        }
    }

    final void tickMotionCountdown() {
        // Does nothing once longPressActive is cleared, which ends the tick chain after the LB
        // release.
        if (longPressActive) {
            if (measureCountdown >= 0) {
                if (measureCountdown == 3) {
                    txtCountdown.setVisibility(View.VISIBLE);
                }
                txtCountdown.setText(String.valueOf(measureCountdown));
                measureCountdown--;
                this.timerHandler.postDelayed(measureCountdownRunnable, 1000L);
            } else {
                finishMotionSample();
            }
        }
    }

    final void scheduleNextStep() {
        // Posts advanceRunnable after 1 s; after finish() no step is queued.
        if (!finishing) {
            detecting = true;
            this.timerHandler.postDelayed(advanceRunnable, 1000L);
        }
    }

    private void scheduleRetryStep() {
        // Same as scheduleNextStep but with retryRunnable.
        if (!finishing) {
            detecting = true;
            this.timerHandler.postDelayed(retryRunnable, 1000L);
        }
    }

    void onKeyPressed(int key, long timestamp) {
        // Key code 4 is the A key in state 1 and 5 is the B key in state 3, as the labels below
        // show. Only the first matching press of the step is stored, with the caller's timestamp;
        // the 10 s step timeout stays pending, and a 1 s press timeout is armed in addition.
        if (testState == 1) {
            if (key == 4) {
                if (waitingPress) {
                    pressTime = timestamp;
                    keyPressed = true;
                    waitingPress = false;
                    this.timerHandler.removeCallbacks(pressTimeoutRunnable);
                    this.timerHandler.postDelayed(pressTimeoutRunnable, 1000L);
                }
            }
        } else if (testState == 3) {
            if (key == 5) {
                if (waitingPress) {
                    pressTime = timestamp;
                    keyPressed = true;
                    waitingPress = false;
                    this.timerHandler.removeCallbacks(pressTimeoutRunnable);
                    this.timerHandler.postDelayed(pressTimeoutRunnable, 1000L);
                }
            }
        }

        // Every key updates the "received key" label in any state. Codes without a case (6, 14 and
        // 15 have cases; 6 and anything above 15 do not) format the template with an empty name.
        String template = getResources().getString(R.string.str_receive_key);
        String msg = String.format(template, "");
        switch (key) {
            default:
                break;
            case 0:
                msg = String.format(template, "UP");
                break;
            case 1:
                msg = String.format(template, "RIGHT");
                break;
            case 2:
                msg = String.format(template, "DOWN");
                break;
            case 3:
                msg = String.format(template, "LEFT");
                break;
            case 4:
                msg = String.format(template, "A");
                break;
            case 5:
                msg = String.format(template, "B");
                break;
            case 7:
                msg = String.format(template, "X");
                break;
            case 8:
                msg = String.format(template, "Y");
                break;
            case 9:
                msg = String.format(template, "START");
                break;
            case 10:
                msg = String.format(template, "LB");
                break;
            case 11:
                msg = String.format(template, "RB");
                break;
            case 12:
                msg = String.format(template, "LT");
                break;
            case 13:
                msg = String.format(template, "RT");
                break;
            case 14:
                msg = String.format(template, "THUMBL");
                break;
            case 15:
                msg = String.format(template, "THUMBR");
                break;
        }
        txtReceiveKey.setText(msg);
    }

    private void sendHintMessage(String text, int what) {
        // A new Message is built for each call; the text goes in obj and the second argument (a
        // 3000 ms or 0 value at the call sites) goes in what, for uiHandler to read.
        Message msg = new Message();
        msg.obj = text;
        msg.what = what;
        uiHandler.sendMessage(msg);
    }

    private void showDialog(String title, String desc, String btn1, String btn2, int requestCode) {
        // Shows the dialog with no image (icon resource 0).
        showDialog(title, desc, btn1, btn2, requestCode, 0);
    }

    private void showDialog(String title, String content, String btn1, String btn2, int requestCode, int iconRes) {
        Intent intent = new Intent(this, mobile_activity_common_dialog.class);
        intent.putExtra("title", title);
        intent.putExtra("desc", content);
        // Null or empty button texts are left out of the intent, which is how one-button dialogs
        // are requested. The request code comes back to onActivityResult to route the chosen
        // button.
        if (btn1 != null && !btn1.equals("")) {
            intent.putExtra("cancel", btn1);
        }
        if (btn2 != null && !btn2.equals("")) {
            intent.putExtra("confirm", btn2);
        }
        intent.putExtra("image", iconRes);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
    }

    void showHintText(String text, int delay) {
        // Any earlier hide timer is removed first, so a new hint is not hidden early by an old
        // one. A delay of 0 or less keeps the hint on screen.
        txtTestHint.setVisibility(View.VISIBLE);
        txtTestHint.setText(text);
        uiHandler.removeCallbacks(hintHideRunnable);
        if (delay > 0) {
            uiHandler.postDelayed(hintHideRunnable, delay);
        }
    }

    private void skipToRecheckState(int avg) {
        // The average is not used here; state 8 is dispatched to showAutoTestDone, which ends in
        // state 9.
        testState = 8;
        dispatchDetectState();
    }

    private void showMotionError(int avg) {
        // Connect mode 0 opens dialog 12 and mode 1 opens dialog 13; any other mode only shows the
        // hint.
        sendHintMessage("体感检测异常\n平均帧率:" + avg + "(<90)", 3000);
        if (DeviceState.x9ConnectMode == 0) {
            showDialog(getResources().getString(R.string.str_key_detect_error_title),
                    getResources().getString(R.string.str_motion_detect_err_sys),
                    getResources().getString(R.string.str_button_iknow),
                    null, 12);
        } else if (DeviceState.x9ConnectMode == 1) {
            showDialog(getResources().getString(R.string.str_key_detect_error_title),
                    getResources().getString(R.string.str_motion_detect_err_rem),
                    getResources().getString(R.string.str_button_no),
                    getResources().getString(R.string.str_button_yes), 13);
        }
    }

    final void recordFrameInterval(int interval) {
        // Intervals are kept only while measuring, and the first after each start is dropped.
        // Example: four calls during one sample store three values.
        if (measuring) {
            if (skipFirstFrame) {
                skipFirstFrame = false;
            } else {
                frameIntervals.add(Integer.valueOf(interval));
            }
        }
    }

    private void recordKeyDownTime(int key) {
        // Records the on-screen half of a key step: a touch-down on btnA in state 1 or on btnB in
        // state 3 sets keyReleased with the current time.
        if (testState == 1) {
            if (key == 4) {
                releaseTime = System.currentTimeMillis();
                keyReleased = true;
            }
        } else if (testState == 3 && key == 5) {
            releaseTime = System.currentTimeMillis();
            keyReleased = true;
        }
    }

    /**
     * Touch-up on the on-screen A/B during its step. A touch that slid more than 5 px leads to the
     * joystick error dialog (code 10). Otherwise the step advances, but only if the controller key
     * was also received; if not, its timeouts still decide it.
     */
    private void onKeyUpDetect(int key) {
        if (testState == 1) {
            if (key == 4) {
                if (aTouchMoved) {
                    // Both timeouts are cancelled so the idle checks do not run evaluateKeyTest
                    // while the error dialog is open.
                    timerHandler.removeCallbacks(timeoutRunnable);
                    timerHandler.removeCallbacks(pressTimeoutRunnable);
                    hideTestHint();
                    showJoystickError();
                } else {
                    hideTestHint();
                    advanceDetectionStep();
                }
            }
        } else if (testState == 3 && key == 5) {
            if (bTouchMoved) {
                timerHandler.removeCallbacks(timeoutRunnable);
                timerHandler.removeCallbacks(pressTimeoutRunnable);
                hideTestHint();
                showJoystickError();
            } else {
                hideTestHint();
                advanceDetectionStep();
            }
        }
    }

    private void setupDisplayMetrics() {
        // Passes the default display metrics to DisplayUtil; it runs before bindViews so
        // DisplayUtil.density is set before any touch marker is placed.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayUtil.setMetrics(dm);
    }

    final void stopKeyTest() {
        // Ignored while finishing or paused. Otherwise a background reload thread starts and the
        // start button is hidden.
        if (!finishing && !paused) {
            detecting = false;
            startMappingSyncThread();
            btnStart.setVisibility(View.GONE);
        }
    }

    private void registerKeyReceiver() {
        // Listens for "keymapping_test_event" broadcasts; the guard keeps a second call from
        // registering the same receiver twice.
        if (receiverRegistered == 0) {
            receiverRegistered = 1;
            registerReceiver(keyReceiver, new IntentFilter("keymapping_test_event"));
        }
    }

    private void showAutoTestDone() {
        // State 9 is free testing: no dispatch case, evaluateKeyTest branch or step flag check
        // reacts to it.
        sendHintMessage("自动检测结束\n现在可以自由检测了", 3000);
        testState = 9;
    }

    private void startKeyATest() {
        // Starts the A step from clean flags. retryCount is not reset here, so rotation attempts
        // add up across repeated A steps until a step passes.
        aTouchMoved = false;
        keyPressed = false;
        keyReleased = false;
        stickMoved = false;
        waitingPress = true;
        testState = 1;
        sendHintMessage("开始检测手柄A键\n请按A键", 0);
        animFrame = 0;
        animating = true;
        moveTestHintIcon();
        // Any timeouts left from an earlier step are removed before the 10 s step timeout is
        // armed, so only one of each is ever pending.
        timerHandler.removeCallbacks(timeoutRunnable);
        timerHandler.removeCallbacks(pressTimeoutRunnable);
        timerHandler.postDelayed(timeoutRunnable, 10000L);
    }

    private void startKeyBTest() {
        // Mirror of startKeyATest for btnB and key 5, in state 3.
        bTouchMoved = false;
        waitingPress = true;
        keyPressed = false;
        keyReleased = false;
        stickMoved = false;
        testState = 3;
        sendHintMessage("开始检测手柄B键\n请按B键", 0);
        animFrame = 0;
        animating = true;
        moveTestHintIcon();
        timerHandler.removeCallbacks(timeoutRunnable);
        timerHandler.removeCallbacks(pressTimeoutRunnable);
        timerHandler.postDelayed(timeoutRunnable, 10000L);
    }

    private void enterRecheckState() {
        // Only sets 6; the motion step begins when dispatchDetectState is called with that state.
        testState = 6;
    }

    /**
     * The motion step runs only for an X9ET (x9Type and x9ConnectType 1). Otherwise the state
     * becomes 8 without calling dispatchDetectState, so the completion hint is not shown from
     * here.
     */
    private void startMotionTestOrSkip() {
        if (DeviceState.x9Type == 1) {
            if (DeviceState.x9ConnectType == 1) {
                testState = 7;
                sendHintMessage("仅长按LB键 3秒进行体感检测", 0);
                // Clears old samples, asks the service to start sending BLE frames and enables LB
                // handling. skipFirstFrame is set again so the first interval of the new sample is
                // dropped.
                frameIntervals.clear();
                sendEnableBleFrame(true);
                longPressActive = true;
                skipFirstFrame = true;
            } else {
                testState = 8;
            }
        } else {
            testState = 8;
        }
    }

    final void evaluateKeyTest() {
        // Runs when a key step ends without advanceDetectionStep. Both timeouts are cancelled and
        // waitingPress cleared first, so key presses arriving while a dialog is open are not
        // recorded.
        timerHandler.removeCallbacks(timeoutRunnable);
        timerHandler.removeCallbacks(pressTimeoutRunnable);
        waitingPress = false;

        if (testState == 1) {
            // Key received but no touch on btnA and no touch elsewhere: dialog 1, whose buttons
            // both queue a retry.
            if (keyPressed && !keyReleased && !stickMoved) {
                showDialog(getResources().getString(R.string.str_key_detect_error_title),
                        getResources().getString(R.string.str_key_detect_no_touch),
                        getResources().getString(R.string.str_button_iknow),
                        null, 1);
            } else if (keyPressed && !keyReleased && stickMoved) {
                if (retryCount >= 4) {
                    retryCount = 0;
                    showDialog(getResources().getString(R.string.str_key_detect_error_title),
                            getResources().getString(R.string.str_key_detect_direction_err),
                            getResources().getString(R.string.str_button_no),
                            getResources().getString(R.string.str_button_post), 3);
                } else {
                    retryCount++;
                    sendHintMessage("按键位置测试异常\n准备尝试校正方案【" + retryCount + "】后重新测试", 3000);
                    sendRotationEvent(retryCount);
                    this.timerHandler.postDelayed(new RetryKeyATask(this), 1000L);
                }
            } else if (!keyPressed) {
                showDialog(getResources().getString(R.string.str_key_detect_error_title),
                        getResources().getString(R.string.str_key_detect_no_key_a),
                        getResources().getString(R.string.str_button_haspress),
                        getResources().getString(R.string.str_button_tryagain), 2);
            } else {
                // Both key and touch arrived but the step did not advance earlier; the next step
                // is queued after 1 s.
                scheduleNextStep();
            }
            // Runs after every branch, so each retry or dialog starts from cleared flags and a
            // stopped hint blink.
            resetKeyFlags();
            hideTestHint();
        } else if (testState == 3) {
            if (keyPressed && !keyReleased && !stickMoved) {
                showDialog(getResources().getString(R.string.str_key_detect_error_title),
                        getResources().getString(R.string.str_key_detect_no_touch),
                        getResources().getString(R.string.str_button_iknow),
                        null, 1);
            } else if (keyPressed && !keyReleased && stickMoved) {
                // The B step tests retryCount > 4, so it sends rotation events 1 to 5, shows
                // dialog 3 on the sixth failure and leaves retryCount as it is.
                if (retryCount > 4) {
                    showDialog(getResources().getString(R.string.str_key_detect_error_title),
                            getResources().getString(R.string.str_key_detect_direction_err),
                            getResources().getString(R.string.str_button_no),
                            getResources().getString(R.string.str_button_post), 3);
                } else {
                    retryCount++;
                    sendHintMessage("按键位置测试异常\n准备尝试校正方案【" + retryCount + "】后重新测试", 3000);
                    sendRotationEvent(retryCount);
                    this.timerHandler.postDelayed(new RetryKeyBTask(this), 1000L);
                }
            } else if (!keyPressed) {
                showDialog(getResources().getString(R.string.str_key_detect_error_title),
                        getResources().getString(R.string.str_key_detect_no_key_b),
                        getResources().getString(R.string.str_button_haspress),
                        getResources().getString(R.string.str_button_tryagain), 2);
            } else {
                scheduleNextStep();
            }
            resetKeyFlags();
            hideTestHint();
        }
    }

    private void restartKeyMappingService() {
        // Stops the floating service by broadcast, then runs RestartServiceTask 2 s later.
        sendHintMessage("即将重启按键映射服务", 3000);
        Intent stop = new Intent("tormeren_floating_service_event");
        stop.putExtra("action", "stop_service");
        sendBroadcast(stop);
        this.timerHandler.postDelayed(new RestartServiceTask(this), 2000L);
    }

    final void returnToTormerenApp() {
        // Opens TormerenAppActivity and closes this screen; finish() also sends the disable
        // broadcasts and unregisters the receiver.
        Intent intent = new Intent(this, TormerenAppActivity.class);
        startActivity(intent);
        finish();
    }

    private void showResetJsDialog() {
        // Request code 11 with the joystick reset image; both results step testState back and
        // queue the next step.
        showDialog(getResources().getString(R.string.str_reset_js_title),
                getResources().getString(R.string.str_reset_js_desc),
                getResources().getString(R.string.str_button_retry_detect),
                null, 11, R.drawable.mobile_help_18);
    }

    private void openX9PairHelp() {
        // The retry is queued right after the help screen is opened, so its runnable runs 1 s
        // later while that screen is on top.
        Intent intent = new Intent(this, mobile_activity_help_x9_pair.class);
        startActivity(intent);
        scheduleRetryStep();
    }

    private void showOtgDialog() {
        // With OTG mode already 1, dialog 6 just leads to a retry. Otherwise mode 1 is requested
        // and saved first, and dialog 7 closes this screen on either button.
        if (DeviceState.otgMode == 1) {
            showDialog(getResources().getString(R.string.str_key_detect_error_title),
                    getResources().getString(R.string.str_key_detect_x9_open_otg),
                    getResources().getString(R.string.str_button_iknow),
                    null, 6);
        } else {
            setOtgMode(1);
            showDialog(getResources().getString(R.string.str_key_detect_error_title),
                    getResources().getString(R.string.str_key_detect_x9_otg_retry),
                    getResources().getString(R.string.str_button_yes),
                    null, 7);
        }
    }

    public void initScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getSystemService("window")).getDefaultDisplay().getMetrics(dm);
        if (Build.VERSION.SDK_INT >= 17) {
            Point realSize = new Point();
            try {
                ((WindowManager) getSystemService("window")).getDefaultDisplay().getRealSize(realSize);
                AppSettings.screenWidth = realSize.x;
                AppSettings.screenHeight = realSize.y;
            } catch (NoSuchMethodError e) {
                Log.i("error", "it can't work");
                AppSettings.screenWidth = dm.widthPixels;
                AppSettings.screenHeight = dm.heightPixels;
            }
        } else {
            AppSettings.screenWidth = dm.widthPixels;
            AppSettings.screenHeight = dm.heightPixels;
        }

        // 始终以横屏方向保存：宽为长边
        if (AppSettings.screenWidth < AppSettings.screenHeight) {
            // Example: a portrait read of 1080 x 2340 is stored as 2340 x 1080.
            int t = AppSettings.screenWidth;
            AppSettings.screenWidth = AppSettings.screenHeight;
            AppSettings.screenHeight = t;
        }
    }

    public void moveJoystickLayers(float x, float y) {
        // The four left-stick layers share one center, each offset by half its own size scaled by
        // AppSettings.scaleX.
        centerViewAtScaled(btnLeftJs, x, y);
        centerViewAtScaled(leftJsInside, x, y);
        centerViewAtScaled(leftJsLine1, x, y);
        centerViewAtScaled(leftJsLine2, x, y);
    }

    public void moveTouchPoint(float x, float y, int pointerId) {
        // Claims or reuses the marker for this pointer id; with all five markers busy it gets null
        // and the pointer is not drawn.
        View touchPoint = obtainTouchPoint(pointerId);
        if (touchPoint != null) {
            // Moves the marker up and left by 20 dp, for example 60 px at density 3.
            touchPoint.setX(x - 20.0F * DisplayUtil.density);
            touchPoint.setY(y - 20.0F * DisplayUtil.density);
        }
    }

    public void sendRotationEvent(int rotation) {
        // The rotation is saved to RotationPrefs before the broadcast asks the service to apply
        // it.
        RotationPrefs.saveRotation(this, rotation);
        Intent intent = new Intent("tormeren_floating_service_event");
        intent.putExtra("action", "set_rotation_event");
        intent.putExtra("extra", rotation);
        sendBroadcast(intent);
    }

    public void moveKeyView(int keyId, int x, int y) {
        // Key ids match the labels in onKeyPressed; 242 and 243 move the left and right stick
        // groups. Ids without a case, such as 9, 14 and 15, are ignored. For 4 the hint icon is
        // placed over btnA as well.
        switch (keyId) {
            case 0:
                centerViewAtPixel(btnUp, x, y);
                break;
            case 1:
                centerViewAtPixel(btnRight, x, y);
                break;
            case 2:
                centerViewAtPixel(btnDown, x, y);
                break;
            case 3:
                centerViewAtPixel(btnLeft, x, y);
                break;
            case 4:
                centerViewAtPixel(btnA, x, y);
                centerViewAtPixel(ivTestHint, x, y);
                break;
            case 5:
                centerViewAtPixel(btnB, x, y);
                break;
            case 7:
                centerViewAtPixel(btnX, x, y);
                break;
            case 8:
                centerViewAtPixel(btnY, x, y);
                break;
            case 10:
                centerViewAtPixel(btnLb, x, y);
                break;
            case 11:
                centerViewAtPixel(btnRb, x, y);
                break;
            case 12:
                centerViewAtPixel(btnLt, x, y);
                break;
            case 13:
                centerViewAtPixel(btnRt, x, y);
                break;
            case 242:
                moveJoystickLayers(x, y);
                break;
            case 243:
                moveRightJoystick(x, y);
                break;
        }
    }

    public void releaseTouchPointers(MotionEvent event) {
        // For every pointer listed in the event, the visible marker tagged with its id is
        // released. A pointer-up event lists every pointer still down, and each of their markers
        // is hidden too.
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            int pointerId = event.getPointerId(i);
            Iterator iterator = touchPointViews.iterator();

            while (iterator.hasNext()) {
                ImageView view = (ImageView) iterator.next();
                // The break stops after one marker per pointer id.
                if (view.getVisibility() == View.VISIBLE && view.getTag() != null && ((Integer) view.getTag()).intValue() == pointerId) {
                    view.setTag(-1);
                    view.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Half the size is scaled by AppSettings.scaleX. For example, width 100 at scale 1.5 puts the
     * left edge at x − 75.
     */
    public void centerViewAtScaled(View view, float x, float y) {
        // Before layout the width and height are 0, so the view's top-left corner lands on the
        // point instead.
        float w = (float) view.getWidth();
        float h = (float) view.getHeight();
        view.setX(x - w / 2.0F * AppSettings.scaleX);
        view.setY(y - h / 2.0F * AppSettings.scaleX);
    }

    public void centerViewAtPixel(View view, int x, int y) {
        // Unlike centerViewAtScaled, half the size is not scaled. Example: a 120 x 80 view
        // centered on (600, 300) gets x 540 and y 260.
        float w = (float) view.getWidth();
        float h = (float) view.getHeight();
        view.setX((float) x - w / 2.0F);
        view.setY((float) y - h / 2.0F);
    }

    public void handleButtonTouch(View view, MotionEvent event) {
        // The action is masked with 255 (MotionEvent.ACTION_MASK): 0 down, 1 up, 2 move, 5 pointer
        // down, 6 pointer up.
        int pointerCount = event.getPointerCount();
        if (view != btnLeftJs && view != btnRightJs) {
            if (view == btnA || view == btnB) {
                switch (event.getAction() & 255) {
                    case 0:
                        // The down position is kept so moves can be measured, and the touch-down
                        // counts as the on-screen half of the step.
                        if (view == btnA) {
                            downX = event.getX();
                            downY = event.getY();
                            recordKeyDownTime(4);
                        } else if (view == btnB) {
                            downX = event.getX();
                            downY = event.getY();
                            recordKeyDownTime(5);
                        }
                        break;
                    case 1:
                    case 6:
                        if (view == btnA) {
                            onKeyUpDetect(4);
                        } else if (view == btnB) {
                            onKeyUpDetect(5);
                        }
                        break;
                    case 2:
                        if (view == btnA) {
                            // Any move of more than 5 px on either axis during the matching step
                            // marks the touch as slid; it is checked at touch-up.
                            if (testState == 1 && (Math.abs(event.getX() - downX) > 5.0F || Math.abs(event.getY() - downY) > 5.0F)) {
                                aTouchMoved = true;
                            }
                        } else if (view == btnB && testState == 3 && (Math.abs(event.getX() - downX) > 5.0F || Math.abs(event.getY() - downY) > 5.0F)) {
                            bTouchMoved = true;
                        }
                }
            } else if (view == btnLb && longPressActive && pointerCount == 1) {
                switch (event.getAction() & 255) {
                    case 0:
                    case 5:
                        beginMotionSample();
                        break;
                    case 1:
                    case 6:
                        if (measuring) {
                            finishMotionSample();
                        }
                }
            }
        } else {
            // Joystick views only switch their inner circle between the pressed and normal shapes.
            switch (event.getAction() & 255) {
                case 0:
                case 2:
                case 5:
                    if (view == btnLeftJs) {
                        leftJsInside.setBackgroundResource(R.drawable.shape_round_km_js_s);
                    } else if (view == btnRightJs) {
                        rightJsInside.setBackgroundResource(R.drawable.shape_round_km_js_s);
                    }
                    break;
                case 1:
                case 6:
                    if (view == btnLeftJs) {
                        leftJsInside.setBackgroundResource(R.drawable.shape_round_km_js_n);
                    } else if (view == btnRightJs) {
                        rightJsInside.setBackgroundResource(R.drawable.shape_round_km_js_n);
                    }
            }
        }

        // Set for any event on these views, in every state, after the handling above.
        if (view == btnA) {
            btnATouched = true;
        }

        if (view == btnB) {
            btnBTouched = true;
        }
    }

    public void sendEnableKeyEvent(boolean flag) {
        // Asks the service to start or stop sending key events; onCreate turns it on and finish()
        // turns it off.
        Intent intent = new Intent("tormeren_floating_service_event");
        intent.putExtra("action", "km_enable_key_event");
        intent.putExtra("extra", flag);
        sendBroadcast(intent);
    }

    public boolean handleTouchWithOffset(MotionEvent event, float x, float y) {
        int pointerCount = event.getPointerCount();
        // Same stick-move rule as onTouchEvent: a touch here while the target button was not
        // touched counts as stickMoved.
        if (!btnATouched && testState == 1) {
            btnATouched = false;
            stickMoved = true;
        }

        if (!btnBTouched && testState == 3) {
            btnBTouched = false;
            stickMoved = true;
        }

        switch (event.getAction() & 255) {
            case 0:
            case 2:
            case 5:
                for (int i = 0; i < pointerCount; i++) {
                    int pointerId = event.getPointerId(i);
                    // Marker positions are the event coordinates, truncated to int, plus the given
                    // offset.
                    moveTouchPoint((int) event.getX(i) + x, (int) event.getY(i) + y, pointerId);
                }
                break;
            case 1:
            case 6:
                releaseTouchPointers(event);
        }

        return super.onTouchEvent(event);
    }

    public View obtainTouchPoint(int pointerId) {
        // First pass: a visible marker already tagged with this pointer id is reused, so a moving
        // finger keeps its marker.
        Iterator iterator = touchPointViews.iterator();

        ImageView view;
        while (iterator.hasNext()) {
            view = (ImageView) iterator.next();
            if (view.getVisibility() == View.VISIBLE && view.getTag() != null && ((Integer) view.getTag()).intValue() == pointerId) {
                return view;
            }
        }

        // Second pass: the first GONE marker is claimed and tagged; INVISIBLE markers are skipped
        // by both passes.
        iterator = touchPointViews.iterator();

        while (iterator.hasNext()) {
            view = (ImageView) iterator.next();
            if (view.getVisibility() == View.GONE) {
                view.setTag(pointerId);
                view.setVisibility(View.VISIBLE);
                return view;
            }
        }

        return null;
    }

    public void bindViews() {
        setContentView(R.layout.mobile_layout_activity_key_mapping);
        btnA = findViewById(R.id.btn_a);
        btnB = findViewById(R.id.btn_b);
        btnX = findViewById(R.id.btn_x);
        btnY = findViewById(R.id.btn_y);
        btnRb = findViewById(R.id.btn_rb);
        btnRt = findViewById(R.id.btn_rt);
        btnLb = findViewById(R.id.btn_lb);
        btnLt = findViewById(R.id.btn_lt);
        btnUp = findViewById(R.id.btn_up);
        btnDown = findViewById(R.id.btn_down);
        btnLeft = findViewById(R.id.btn_left);
        btnRight = findViewById(R.id.btn_right);
        btnLeftJs = findViewById(R.id.btn_left_js);
        btnRightJs = findViewById(R.id.btn_right_js);
        leftJsInside = findViewById(R.id.btn_left_js_inside);
        leftJsLine1 = findViewById(R.id.btn_left_js_line_1);
        leftJsLine2 = findViewById(R.id.btn_left_js_line_2);
        rightJsInside = findViewById(R.id.btn_right_js_inside);
        rightJsLine1 = findViewById(R.id.btn_right_js_line_1);
        rightJsLine2 = findViewById(R.id.btn_right_js_line_2);
        btnStart = findViewById(R.id.btn_start);
        ivTestHint = findViewById(R.id.iv_test_hint);
        txtReceiveKey = findViewById(R.id.txt_receive_key);
        txtTestHint = findViewById(R.id.txt_test_hint);
        txtCountdown = findViewById(R.id.txt_countdown);
        btnStart.setOnClickListener(clickListener);
        btnA.setOnTouchListener(touchListener);
        btnB.setOnTouchListener(touchListener);
        btnX.setOnTouchListener(touchListener);
        btnY.setOnTouchListener(touchListener);
        btnRb.setOnTouchListener(touchListener);
        btnRt.setOnTouchListener(touchListener);
        btnLb.setOnTouchListener(touchListener);
        btnLt.setOnTouchListener(touchListener);
        btnUp.setOnTouchListener(touchListener);
        btnDown.setOnTouchListener(touchListener);
        btnLeft.setOnTouchListener(touchListener);
        btnRight.setOnTouchListener(touchListener);
        btnLeftJs.setOnTouchListener(touchListener);
        btnRightJs.setOnTouchListener(touchListener);
        ImageView ivTp1 = findViewById(R.id.iv_touch_point1);
        ImageView ivTp2 = findViewById(R.id.iv_touch_point2);
        ImageView ivTp3 = findViewById(R.id.iv_touch_point3);
        ImageView ivTp4 = findViewById(R.id.iv_touch_point4);
        ImageView ivTp5 = findViewById(R.id.iv_touch_point5);
        touchPointViews.add(ivTp1);
        touchPointViews.add(ivTp2);
        touchPointViews.add(ivTp3);
        touchPointViews.add(ivTp4);
        touchPointViews.add(ivTp5);
        layoutTop = findViewById(R.id.layout_top);
        // Layout, view lookups and listeners are set before the startup hint, and StartupDelayTask
        // runs 2 s later.
        layoutTop.setOnClickListener(new KeymappingTopClickListener(this));
        ((TVButton) findViewById(R.id.btn_help)).setOnClickListener(new HelpClickListener(this));
        ViewUtil.requestFocus(txtReceiveKey);
        sendHintMessage("按键映射自动检测程序即将运行", 3000);
        this.timerHandler.postDelayed(new StartupDelayTask(this), 2000L);
    }

    public void moveRightJoystick(float x, float y) {
        // Right-stick version of moveJoystickLayers.
        centerViewAtScaled(btnRightJs, x, y);
        centerViewAtScaled(rightJsInside, x, y);
        centerViewAtScaled(rightJsLine1, x, y);
        centerViewAtScaled(rightJsLine2, x, y);
    }

    public void sendEnableBleFrame(boolean flag) {
        // Turns the service's BLE frame stream on or off; startMotionTestOrSkip turns it on and
        // finishMotionSample and finish() turn it off.
        Intent intent = new Intent("tormeren_floating_service_event");
        intent.putExtra("action", "km_enable_ble_frame");
        intent.putExtra("extra", flag);
        sendBroadcast(intent);
    }

    public void hideTouchPoints() {
        // Tags are kept, but obtainTouchPoint matches only VISIBLE markers, so stale tags do not
        // block reuse.
        Iterator iterator = touchPointViews.iterator();

        while (iterator.hasNext()) {
            ImageView view = (ImageView) iterator.next();
            view.setVisibility(View.GONE);
        }

    }

    public void setOtgMode(int mode) {
        // Broadcasts the mode and also saves the OTG flag through StringUtils.
        Intent intent = new Intent("tormeren_floating_service_event");
        intent.putExtra("action", "set_otg_mode");
        intent.putExtra("extra", mode);
        sendBroadcast(intent);
        StringUtils.setOtgMode(this, true);
    }

    public void startTestKeymapping() {
        // onResume starts the service test mode and onPause ends it, keeping
        // FloatingConfig.gameConnected in step with it.
        FloatingConfig.gameConnected = true;
        Intent intent = new Intent("tormeren_floating_service_event");
        intent.putExtra("action", "start_test_keymapping");
        sendBroadcast(intent);
    }

    public void endTestKeymapping() {
        FloatingConfig.gameConnected = false;
        Intent intent = new Intent("tormeren_floating_service_event");
        intent.putExtra("action", "end_test_keymapping");
        sendBroadcast(intent);
    }

    public void startCalibrationThread() {
        (new Thread(new KeyMappingLoadTask(this))).start();
    }

    public void finish() {
        // super.finish() comes first; the cleanup still runs, and finishing is set last so later
        // scheduleNextStep or scheduleRetryStep calls are dropped. The receiver guard allows this
        // to run more than once.
        super.finish();
        timerHandler.removeCallbacks(timeoutRunnable);
        timerHandler.removeCallbacks(pressTimeoutRunnable);
        hideTestHint();
        sendEnableKeyEvent(false);
        sendEnableBleFrame(false);
        unregisterKeyReceiver();
        finishing = true;
    }

    public void applyKeyPositions() {
        // Iterates over a copy of the cached mapping list. View positions are changed, so on
        // Android this must run on the UI thread.
        ArrayList list = new ArrayList();
        list.addAll(AppDataCache.getInstance().keyMappings);

        for (int i = 0; i < list.size(); i++) {
            BleHandler handler = (BleHandler) list.get(i);
            // Ratios scale the landscape size from initScreenSize. Example: width 2340 and xRatio
            // 0.25 give x 585.
            int x = (int) ((float) AppSettings.screenWidth * handler.xRatio);
            int y = (int) ((float) AppSettings.screenHeight * handler.yRatio);
            moveKeyView(handler.keyId, x, y);
        }

    }

    public void startMappingSyncThread() {
        (new Thread(new KeyMappingReloadTask(this))).start();
    }

    public void unregisterKeyReceiver() {
        // Only unregisters when registerKeyReceiver has run, so repeated finish() calls are
        // harmless.
        if (receiverRegistered == 1) {
            receiverRegistered = 0;
            unregisterReceiver(keyReceiver);
        }
    }

    public void dispatchDetectState() {
        // Only even states and 8 act; odd states and 9 are steps already running and are ignored.
        switch (testState) {
            case 0:
                startKeyATest();
                break;
            case 2:
                startKeyBTest();
                break;
            case 4:
                enterRecheckState();
                break;
            case 6:
                startMotionTestOrSkip();
                break;
            case 8:
                showAutoTestDone();
        }

    }

    /**
     * With x9Type 1 (X9E), only connectType 0 or 1 shows a dialog (8 or 9); any other value shows
     * nothing.
     */
    public void showX9Error() {
        if (DeviceState.x9Type == 1) {
            int motionSupport = DeviceState.x9ConnectType;
            String title;
            String desc;
            if (DeviceState.x9ConnectMode == 0) {
                title = getResources().getString(R.string.str_key_detect_error_title);
                desc = getResources().getString(R.string.str_key_detect_x9e_sys);
                showDialog(title, desc, getResources().getString(R.string.str_button_yes), (String) null, 8);
            } else if (DeviceState.x9ConnectMode == 1) {
                title = getResources().getString(R.string.str_key_detect_error_title);
                desc = getResources().getString(R.string.str_key_detect_x9e_rem);
                showDialog(title, desc, getResources().getString(R.string.str_button_yes), (String) null, 9);
            }
        } else {
            // Any other x9Type shows dialog 4: result 1 leads to the OTG dialog and result 2 to
            // the pairing error dialog.
            showDialog(getResources().getString(R.string.str_key_detect_error_title), getResources().getString(R.string.str_key_detect_x9_err), getResources().getString(R.string.str_button_negative), getResources().getString(R.string.str_button_positive), 4);
        }

    }

    public void openFeedback() {
        Intent intent = new Intent(this, mobile_activity_feedback.class);
        intent.putExtra("enterId", 5);
        startActivity(intent);
    }

    /**
     * Only RESULT_OK is handled. The "result" extra defaults to 1 for codes 1, 2 and 100, and
     * to 0 for the rest, so with no extra those codes take the first branch and the rest do
     * nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            int result;
            // Dialog 1 retries on both buttons.
            if (requestCode == 1) {
                result = data.getIntExtra("result", 1);
                if (result == 1) {
                    scheduleRetryStep();
                } else if (result == 2) {
                    scheduleRetryStep();
                }
            } else if (requestCode == 2) {
                result = data.getIntExtra("result", 1);
                if (result == 1) {
                    scheduleNextStep();
                } else if (result == 2) {
                    showX9Error();
                }
            } else if (requestCode == 3) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    openFeedback();
                } else if (result == 2) {
                    scheduleNextStep();
                }
            } else if (requestCode == 4) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    showOtgDialog();
                } else if (result == 2) {
                    showX9PairError();
                }
            } else if (requestCode == 5) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    openX9PairHelp();
                } else if (result == 2) {
                    scheduleRetryStep();
                }
            } else if (requestCode == 6) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    scheduleRetryStep();
                } else if (result == 2) {
                    scheduleRetryStep();
                }
            } else if (requestCode == 7) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    finish();
                } else if (result == 2) {
                    finish();
                }
            } else if (requestCode == 8) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    openBluetoothSettings();
                    scheduleRetryStep();
                } else if (result == 2) {
                    openBluetoothSettings();
                    scheduleRetryStep();
                }
            } else if (requestCode == 9) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    restartKeyMappingService();
                } else if (result == 2) {
                    restartKeyMappingService();
                }
            } else if (requestCode == 10) {
                // Dialogs 10 and 11 step testState back by one (2→1 or 5→4) before queuing the
                // next step; other states are kept as they are.
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    if (testState == 2) {
                        testState = 1;
                    } else if (testState == 5) {
                        testState = 4;
                    }
                    scheduleNextStep();
                } else if (result == 2) {
                    showResetJsDialog();
                }
            } else if (requestCode == 11) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    if (testState == 2) {
                        testState = 1;
                    } else if (testState == 5) {
                        testState = 4;
                    }
                    scheduleNextStep();
                } else if (result == 2) {
                    if (testState == 2) {
                        testState = 1;
                    } else if (testState == 5) {
                        testState = 4;
                    }
                    scheduleNextStep();
                }
            } else if (requestCode == 12) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    // After a motion error, state 1 is set before the retry is queued.
                    testState = 1;
                    scheduleRetryStep();
                } else if (result == 2) {
                    testState = 1;
                    scheduleRetryStep();
                }
            } else if (requestCode == 13) {
                result = data.getIntExtra("result", 0);
                if (result == 1) {
                    openBluetoothSettings();
                    restartKeyMappingService();
                } else if (result == 2) {
                    // Skipping the motion check goes straight to the completion hint and state 9.
                    testState = 8;
                    dispatchDetectState();
                }
            } else if (requestCode == 100 && data.getIntExtra("result", 1) == 0) {
                openFeedback();
            }
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: DisplayUtil metrics and the landscape screen size are set before
        // bindViews places views, and the receiver is registered after the views exist.
        setupDisplayMetrics();
        initScreenSize();
        bindViews();
        startCalibrationThread();
        registerKeyReceiver();
        sendEnableKeyEvent(true);
    }

    /**
     * Back closes; menu is consumed with no action.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    public void onPause() {
        super.onPause();
        // While paused, stopKeyTest is ignored; the service test mode ends here and starts again
        // in onResume.
        paused = true;
        endTestKeymapping();
    }

    public void onResume() {
        super.onResume();
        // Without a live ActivityMotionelf instance the screen closes instead of resuming.
        if (ActivityMotionelf.getInstance() == null) {
            finish();
        } else {
            startTestKeymapping();
            // Markers are cleared on resume so none stay shown for touches that ended while
            // paused.
            hideTouchPoints();
            paused = false;
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // A touch reaching the activity during the A or B step, before the on-screen target was
        // touched, means the tap missed the button, and evaluateKeyTest treats it as a layout
        // rotation problem.
        if (!btnATouched && testState == 1) {
            btnATouched = false;
            stickMoved = true;
        }

        if (!btnBTouched && testState == 3) {
            btnBTouched = false;
            stickMoved = true;
        }

        switch (event.getAction() & 255) {
            case 0:
            case 2:
            case 5:
                for (int i = 0; i < pointerCount; i++) {
                    int pointerId = event.getPointerId(i);
                    // Coordinates are truncated to whole pixels before the marker is moved.
                    moveTouchPoint((float) (int) event.getX(i), (float) (int) event.getY(i), pointerId);
                }
                break;
            case 1:
            case 6:
                releaseTouchPointers(event);
        }

        return super.onTouchEvent(event);
    }
}
