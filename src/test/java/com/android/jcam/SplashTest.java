/*
 * Checks that the launcher opens SplashActivity and that its button ignores taps while it shows a
 * countdown digit. Once the button reads SKIP, a tap must start MainActivity and finish the
 * splash.
 */
package com.android.jcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.appsflyer.adx.custom.SplashActivity;
import com.calrotec.selfie.sweetplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void countsDownThenSkipOpensMainScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Button button = splash.findViewById(R.id.btn_splash);

        shadowOf(Looper.getMainLooper()).idle();
        // One idle after setup must leave the button on a single digit from 1 to 3.
        assertTrue(button.getText().toString().matches("[1-3]"));
        button.performClick();
        // getNextStartedActivity returns null when no activity was started, so the early tap must
        // start nothing.
        assertNull("no skip during the countdown", shadowOf(splash).getNextStartedActivity());

        // Polls at most 100 times at 100 ms each, about 10 s, before tapping anyway.
        for (int i = 0; i < 100 && !"SKIP".contentEquals(button.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        button.performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
