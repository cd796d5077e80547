package com.selnovo.onsen;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not a test: starts the game under Robolectric (-Dstarts=N starts
 * it N times, the last one stays), taps the views that -Dtaps names (comma separated: id names, the
 * open dialog's button words, or the first words of a list row), then saves the screen to -Dshot
 * and prints its texts and the open dialog's message.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h540dp-xhdpi")
public class Start {
    @Test
    public void play() throws Exception {
        // Each earlier start is paused, stopped and destroyed, so only the last one stays; with
        // the default of 1 this loop never runs.
        for (int n = Integer.getInteger("starts", 1); n > 1; n--) {
            GameHost.start().pause().stop().destroy();
        }
        MainActivity activity = GameHost.start().get();
        for (String tap : System.getProperty("taps", "").split(",")) {
            // Splitting the empty default gives one empty string, so an empty value means no taps.
            if (tap.isEmpty()) continue;
            System.out.println("tap " + tap);
            AlertDialog dialog = GameHost.dialog();
            // Button words of the open dialog are tried first, so a word that is both a button and
            // an id presses the button.
            int button = findDialogButton(dialog, tap);
            if (button != 0) {
                GameHost.press(button);
            } else if (activity.getResources().getIdentifier(tap, "id", activity.getPackageName()) != 0) {
                GameHost.tap(activity, tap);
            } else {
                GameHost.tapRow(activity, tap);
            }
        }
        // lets the ad icons arrive
        long end = System.currentTimeMillis() + 1500;
        GameHost.waitFor(() -> System.currentTimeMillis() > end);

        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        String file = System.getProperty("shot", "screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
        printTexts(root);
        // The dialog is looked up again, since the taps may have opened or closed one.
        if (GameHost.dialog() != null) System.out.println("dialog: " + GameHost.dialogMessage());
    }

    private static int findDialogButton(AlertDialog dialog, String word) {
        if (dialog == null) return 0;
        // Android's button constants are all negative, so 0 can mean "no matching button".
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = dialog.getButton(which);
            // Only visible buttons count, and the word must match the whole button text exactly.
            if (button != null && button.isShown() && word.contentEquals(button.getText())) return which;
        }
        return 0;
    }

    private static void printTexts(View v) {
        if (!v.isShown()) return;
        // A TextView with text is printed and not searched further; newlines become spaces, so
        // each text stays on one line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("text: " + ((TextView) v).getText().toString().replace('\n', ' '));
        } else if (v instanceof ViewGroup) {
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                printTexts(((ViewGroup) v).getChildAt(n));
            }
        }
    }
}
