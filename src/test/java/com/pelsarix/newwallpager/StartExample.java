/*
 * Launches the app through the manifest's launcher intent, as the system would, and renders the
 * consent screen to a PNG. It then agrees, builds whichever activity the start screen asked for,
 * lets results from worker threads settle, dismisses any showing PrivacyDialog and renders the
 * main screen. Both activity classes are resolved from intents rather than named, so the run
 * follows whatever the manifest and start screen choose. save composes each picture from the
 * activity's decor view plus every dialog still showing.
 */
package com.pelsarix.newwallpager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.pelsarix.newwallpager.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: plays the host's part only. It starts the manifest's launcher activity as Android would, saves
 * target/screens/start.png, presses the consent dialog's agree button as a user would, closes the main screen's
 * first-launch privacy notice the same way and saves target/screens/main.png. Outside the default test run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // Must run before any activity is built, so players created during setup already see the
        // media info.
        TestSupport.registerVideos();
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity declared in the manifest;
        // a null result would make the next line throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Read right after setup, so this is the dialog the start screen showed while being
        // created.
        Dialog consent = ShadowDialog.getLatestDialog();
        save(start, "start.png");

        consent.findViewById(R.id.privacy_agree).performClick();
        // Under Robolectric, agreeing only records the started intent, so the next activity has to
        // be built by hand.
        Intent next = shadowOf(start).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // 100 rounds of idle plus a 20 ms sleep give worker threads about two seconds in all to
        // post their results to the main looper.
        for (int i = 0; i < 100; i++) { // the feed and its covers arrive from worker threads
            TestSupport.idle();
            Thread.sleep(20);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) { // the first launch's privacy notice
            if (dialog instanceof PrivacyDialog && dialog.isShowing()) {
                dialog.findViewById(R.id.positive).performClick();
            }
        }
        // Runs the work posted by the dismissal before the screen is drawn.
        TestSupport.idle();
        save(main, "main.png");
    }

    /** Draws the activity's window and, dimmed behind them, the dialogs showing on top, as the screen shows them. */
    private static void save(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) {
                continue;
            }
            View window = dialog.getWindow().getDecorView();
            // Alpha 128 of 255 darkens everything drawn so far by about half, so a second showing
            // dialog dims the first one as well.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            // Centres the dialog window: for example, a 600 px wide dialog on a 720 px decor view
            // is shifted 60 px to the right.
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            // Undoes the translation so the next dialog is centred from the origin again.
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
