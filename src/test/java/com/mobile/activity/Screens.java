package com.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.game.motionelf.activity.ActivityMotionelf;
import com.game.motionelf.start.StartApp;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** What the tests of these screens do as a user would. */
public class Screens {

    /** The hall's main screen, with the web API stand-in; the screens here close without it. */
    public static ActivityMotionelf hall() throws Exception {
        StartApp.prepare();
        return StartApp.openHall(null).get();
    }

    /** The activity that this one started last, which must be of this class. */
    public static Intent next(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity activity, Class<T> type) throws Exception {
        return (T) StartApp.open(next(activity, type));
    }

    /** Clicks the view and gives what that started, which must be of this class. */
    public static Intent click(Activity activity, int id, Class<?> type) {
        activity.findViewById(id).performClick();
        return next(activity, type);
    }

    /** Clicks the view and opens the activity that started. */
    public static <T extends Activity> T go(Activity activity, int id, Class<T> type) throws Exception {
        activity.findViewById(id).performClick();
        return follow(activity, type);
    }

    /** Opens the dialog the opener started last, clicks a button and hands the answer back. */
    public static Activity answer(Activity opener, Class<?> type, int button) throws Exception {
        Intent intent = next(opener, type);
        Activity dialog = StartApp.open(intent);
        dialog.findViewById(button).performClick();
        shadowOf(opener).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle(0);
        return dialog;
    }

    /** The texts of the common dialog's buttons that show (with a width), each followed by '|'. */
    public static String buttons(Activity dialog) {
        String shown = "";
        for (int id : new int[] {com.game.motionelf.R.id.btn_cancel, com.game.motionelf.R.id.btn_confirm,
                com.game.motionelf.R.id.btn_ok}) {
            TextView button = dialog.findViewById(id);
            shown += button.isShown() && button.getWidth() > 0 ? button.getText() + "|" : "";
        }
        return shown;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sends a broadcast as the service would, and lets it arrive. */
    public static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle(0);
    }

    public static Intent lastBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /** Lets this much of the app's time pass on the main looper. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
