package com.game.motionelf.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.activity.ActivityMotionelfTest;
import com.game.motionelf.start.StartApp;
import com.game.motionelf.stats.LocalResourceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The hall's main screen for the tests of its pages, and what a user does there. The app keeps
 * its state in statics for the life of its process (ActivityMotionelf ends by killing it), so each
 * test opens the hall as a new process would, and closes it as the process's end does.
 */
final class Hall {
    final ActivityController<ActivityMotionelf> controller;
    final ActivityMotionelf activity;
    private static Hall opened;

    private Hall(ActivityController<ActivityMotionelf> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** The main screen with the web API stand-in, once the hall has looked through its storage (2 GB free). */
    static Hall open() throws Exception {
        StartApp.prepare();
        ActivityMotionelfTest.resetProcessState();
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000000, 500000, 500000);
        // Its pages run without the key-mapping service that it starts.
        Hall hall = new Hall(StartApp.openHall(null));
        for (int i = 0; i < 5 && LocalResourceManager.getInstance().filesLoading != 0; i++) {
            StartApp.settle();
        }
        opened = hall;
        return hall;
    }

    /** After a test: the hall it opened ends with its process. */
    static void close() throws Exception {
        ActivityMotionelfTest.endProcess(opened.activity);
    }

    @SuppressWarnings("unchecked")
    <T extends Fragment> T fragment(int id) {
        return (T) activity.getSupportFragmentManager().findFragmentById(id);
    }

    void click(View view) throws InterruptedException {
        view.performClick();
        StartApp.settle();
    }

    void click(int id) throws InterruptedException {
        click(activity.findViewById(id));
    }

    /** A key pressed on a view, which first gets the focus as the arrow keys would give it. */
    void key(View view, int code) throws InterruptedException {
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        StartApp.settle();
    }

    /** The user leaves the hall for another app's screen (the system installer, a game). */
    void leave() {
        controller.pause().stop();
    }

    /** And comes back to it. */
    void comeBack() throws InterruptedException {
        controller.restart().resume();
        StartApp.settle();
    }

    void back() throws InterruptedException {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartApp.settle();
    }

    /** The button of the menu that popped up last whose action is the given tag. */
    void menu(String action) throws InterruptedException {
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewWithTag(action));
    }

    /** The message of the dialog shown last, answered with its positive or negative button. */
    String answer(boolean yes) throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        click(dialog.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE));
        return message;
    }

    /** The texts a view shows, in order, each followed by "|". */
    static String texts(View view) {
        StringBuilder texts = new StringBuilder();
        collect(view, texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
