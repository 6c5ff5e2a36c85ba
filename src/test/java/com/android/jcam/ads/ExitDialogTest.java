/*
 * Checks the dialog that a back press opens on MainActivity: which dialog class and ad it holds,
 * the analytics hit for each case, how its two buttons act, and the default image when offline.
 * back presses back, idles and returns the latest dialog. adIn returns the first child of the
 * dialog body, where the ad goes. main is set at the start of each test.
 */
package com.android.jcam.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jcam.MainActivity;
import com.calrotec.analytics.AnalyticsTest;
import com.calrotec.selfie.sweetplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    private MainActivity main;

    @After
    public void clearFailing() {
        AdServer.FAILING.clear();
    }

    private Dialog back() {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recently shown dialog, which may be an earlier one if this back press
        // shows none.
        return ShadowDialog.getLatestDialog();
    }

    private View adIn(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(R.id.dialog_body)).getChildAt(0);
    }

    @Test
    public void backShowsFacebookAdThenCancelReloadsAndExitCloses() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = back();
        assertTrue(dialog instanceof AdFacebookDialog && dialog.isShowing());
        View ad = adIn(dialog);
        // Facebook fills the dialog when nothing in FAILING stops it.
        assertEquals("Facebook ad for YOUR_FACEBOOK_NATIVE_PLACEMENT_ID",
                ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(AnalyticsTest.gaHits().contains("ea=Facebook, ec=AD Exit: show"));

        dialog.findViewById(R.id.dialog_button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Cancel hides the dialog and replaces the ad in its body, so the next back shows a new
        // one.
        assertNotSame("the canceled unit loads a fresh ad", ad, adIn(dialog));

        // The dialog shows again on back, and the right button acts on that same dialog object.
        assertTrue(back().isShowing());
        dialog.findViewById(R.id.dialog_button_right).performClick();
        assertFalse(dialog.isShowing());
        // The right button both closes the dialog and finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutFacebookAdAdMobShowsItsAdAndReloadsOnCancel() {
        AdServer.FAILING.add("Facebook");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = back();
        assertTrue(dialog instanceof AdMobDialog && dialog.isShowing());
        // The AdMob ad sits one level deeper, as the first child of the body's first child.
        View ad = ((ViewGroup) adIn(dialog)).getChildAt(0);
        assertTrue(ad.isShown());
        // While an ad shows, the default main image is hidden.
        assertFalse(dialog.findViewById(R.id.dialog_main_image).isShown());
        assertTrue(AnalyticsTest.gaHits().contains("ea=AdMob, ec=AD Exit: show, el=lang:en"));

        dialog.findViewById(R.id.dialog_button_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotSame("AdMob requests a fresh ad", ad, ((ViewGroup) adIn(dialog)).getChildAt(0));
    }

    @Test
    public void offlineBeforeAnyAdShowsDefaultPopupLinkingToTopBanner() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // There is no active network from the very start, so no ad loads before back is pressed.
        shadowOf(cm).setActiveNetworkInfo(null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = back();
        assertTrue(dialog instanceof AdMobDialog && dialog.isShowing());
        // The ad slot is hidden and the default image takes its place, opening top_banner_link on
        // tap.
        assertFalse(adIn(dialog).isShown());
        assertTrue(AnalyticsTest.gaHits().contains("ea=Default_Exit, ec=AD Exit: show, el=No_network"));

        dialog.findViewById(R.id.dialog_main_image).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(main.getString(R.string.top_banner_link), link.getDataString());
    }
}
