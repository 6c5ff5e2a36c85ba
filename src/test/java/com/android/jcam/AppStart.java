/*
 * Walks the app from its launcher intent through the splash screen to the activity the splash
 * button starts, under Robolectric with native drawing. start resolves each intent and builds its
 * activity through launch. It then passes the activity to show, which writes a PNG of the decor
 * view and prints its visible texts through the recursive printTexts.
 */
package com.android.jcam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The host's part of the README's start command: launches the app as the launcher does, lets the
 * splash count down, taps its button, follows the intent it starts, and shows each screen as a PNG
 * under target/ and as the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launch);
        show(splash, "1-splash");
        TextView button = splash.findViewById(com.calrotec.selfie.sweetplus.R.id.btn_splash);
        // Each pass waits 100 ms of real time, then runs what the main looper has queued, so the
        // button text can change between checks.
        while (!"SKIP".contentEquals(button.getText())) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        show(splash, "2-splash-skip");
        button.performClick();
        // getNextStartedActivity yields the intent the click started, so the next screen is
        // whichever activity that intent names.
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        show(main, "3-main");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component; asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup runs create through resume, and the idle then runs work those steps posted to the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The configured 360 by 640 dp screen at xhdpi, a density of 2, would give a full-window
        // decor view of 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException.
        String file = "target/" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + file + ")");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // An invisible or gone view ends the walk for its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
