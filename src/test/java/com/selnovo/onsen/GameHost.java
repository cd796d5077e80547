package com.selnovo.onsen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, for the tests and the start class: starts MainActivity under Robolectric,
 * waits out the splash, taps views by id name and reads the screen.
 */
public final class GameHost {
    private GameHost() {
    }

    /** Starts the game and waits until the splash has handed over to the home. */
    public static ActivityController<MainActivity> start() {
        // MediaPlayer.create returns null until the shadow knows each sound's source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // setup takes the activity through create, start and resume.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The splash hands over asynchronously. The home group container appearing marks that
        // switch.
        waitFor(() -> controller.get().findViewById(R.id.container_home_group) != null);
        return controller;
    }

    /** Runs the main looper, as the device would, until done holds (the splash's timer runs on the wall clock). */
    public static void waitFor(BooleanSupplier done) {
        // Gives up after 20 seconds of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // idle runs the queued main-thread tasks, including those posted from worker threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                // The sleep lets background threads and wall-clock timers advance between checks.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The view with that id name, the one shown where several are. */
    public static View view(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        // Prefers the shown view, because several scenes can hold the same id. Falls back to
        // findViewById when none of them is shown.
        View shown = find(activity.getWindow().getDecorView(), v -> v.getId() == id && v.isShown());
        return shown != null ? shown : activity.findViewById(id);
    }

    public static void tap(Activity activity, String idName) {
        view(activity, idName).performClick();
        // Idling after the click lets its effects land before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, String idName) {
        return ((TextView) view(activity, idName)).getText().toString();
    }

    /** The dialog on screen, or null. */
    public static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public static String dialogMessage() {
        // Needs a dialog on screen, because dialog() returns null otherwise.
        return shadowOf(dialog()).getMessage().toString();
    }

    /** Presses a button of the dialog on screen (AlertDialog.BUTTON_*). */
    public static void press(int which) {
        dialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the rows of every list on screen, front lists last. */
    public static List<String> rows(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collectRows(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectRows(View v, List<String> texts) {
        // Each direct child of list_rows must be a TextView, or the cast fails.
        if (v.getId() == R.id.list_rows) {
            ViewGroup rows = (ViewGroup) v;
            for (int n = 0; n < rows.getChildCount(); n++) {
                texts.add(((TextView) rows.getChildAt(n)).getText().toString());
            }
        } else if (v instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                collectRows(((ViewGroup) v).getChildAt(n), texts);
            }
        }
    }

    /** The tappable row whose text starts with the given words, or null. */
    public static View row(Activity activity, String start) {
        // A click listener is required, so rows that can no longer be tapped, such as a bought
        // ticket, are not found.
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView
                && ((TextView) v).getText().toString().startsWith(start) && v.hasOnClickListeners());
    }

    public static void tapRow(Activity activity, String start) {
        row(activity, start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, Predicate<View> wanted) {
        // Searches depth-first, checking a parent before its children. The first match wins.
        if (wanted.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                View found = find(((ViewGroup) v).getChildAt(n), wanted);
                if (found != null) return found;
            }
        }
        return null;
    }
}
