package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.start.StartApp;

import org.robolectric.Robolectric;

import java.time.Duration;

/** What the tests of these screens do as a user would: open the hall, follow a screen to the next, answer a dialog. */
public class Screens {

    /** The hall's main screen, with the web API stand-in running; the screens here close without it. */
    public static ActivityMotionelf hall() throws Exception {
        StartApp.prepare();
        return Robolectric.buildActivity(ActivityMotionelf.class).setup().get();
    }

    /** The activity that this one started last, checked by class. */
    public static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Follows this activity to the next one it started, which must be of this class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity activity, Class<T> type) throws Exception {
        return (T) StartApp.open(next(activity, type));
    }

    /** Opens the dialog that the opener started for a result, clicks a button and hands its answer back. */
    public static Activity answer(Activity opener, Class<?> dialogType, int button) throws Exception {
        Intent intent = next(opener, dialogType);
        Activity dialog = StartApp.open(intent);
        dialog.findViewById(button).performClick();
        shadowOf(opener).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle(0);
        return dialog;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lets this much of the app's time pass on the main looper. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
