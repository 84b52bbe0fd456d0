/*
 * The launcher is built first, and the activity it starts is captured through a one-element array,
 * because the waited-for lambda can only write into an effectively final holder. show then
 * rebuilds that intent's activity by class name, lets the looper run for two seconds, prints texts
 * depth-first and renders the decor view to a PNG. The login branch reuses the same holder and
 * show, so a second screen is built only when the click starts an activity and does not end in a
 * toast.
 */
package com.welsarix.dscpublicschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Activities.SchoolSelectActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command (mvn test -Dtest=StartApp): the app from its launcher, as its users start it, against
 * the replacement school server. Prints the screen that shows and its texts, and saves its picture under target/.
 * With -Dlogin=NAME -Dpassword=PASSWORD it then signs in on the login screen and shows the screen that follows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends SchoolTestBase {

    @Test
    public void start() throws Exception {
        // setup() drives the launcher through create, start and resume; the activity it starts
        // afterwards is picked up by the wait below.
        Activity launcher = Robolectric.buildActivity(SchoolSelectActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait;
        // getNextStartedActivity removes each intent it returns, so the value must be kept rather
        // than read again.
        waitFor(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        System.out.println("School stored: " + context().getSharedPreferences("SchoolID", 0).getString("SchoolName", ""));

        Activity shown = show(next[0]);
        String login = System.getProperty("login");
        if (login != null) {
            ((EditText) shown.findViewById(R.id.user_name)).setText(login);
            ((EditText) shown.findViewById(R.id.password)).setText(System.getProperty("password", ""));
            shown.findViewById(R.id.login).performClick();
            // Either outcome ends the wait: a started activity, or a toast, whose text is printed
            // when no activity was started.
            waitFor(() -> (next[0] = shadowOf(shown).getNextStartedActivity()) != null
                    || ShadowToast.getLatestToast() != null);
            if (next[0] == null) System.out.println("Login refused: " + ShadowToast.getTextOfLatestToast());
            else show(next[0]);
        }
    }

    private static Activity show(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        // The deadline is two wall-clock seconds, and waitFor keeps idling the main looper in 50
        // ms slices until it passes, which lets the new screen's replies be delivered.
        long settled = System.currentTimeMillis() + 2000; // the screen's own requests answered
        waitFor(() -> System.currentTimeMillis() > settled);
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getSimpleName());
        printTexts(root);

        // Exact specs and a layout of 720 by 1280 pixels fix the picture's size, matching the
        // w360dp-h640dp xhdpi qualifiers (360 dp at density 2 is 720 pixels, and 640 dp is 1280).
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and FileOutputStream does not create
        // target/, so that folder has to exist already.
        File file = new File("target/" + screen.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file.getAbsolutePath());
        return shown;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // A TextView with text prints that text, and an empty one prints its hint in brackets;
        // EditText counts as a TextView, so login fields show their hints.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        else if (view instanceof TextView && ((TextView) view).getHint() != null)
            System.out.println("  [" + ((TextView) view).getHint() + "]");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
