/*
 * Covers the native home banner of MainActivity and BannerFragmentLarge: which network fills it,
 * the default banner when none can, the analytics hits for show and click, and a view rebuilt from
 * a detached fragment. Networks named in AdServer.FAILING fail to load, and the after method
 * empties that set. texts flattens visible text for the checks, and assertDefaultBannerShown and
 * bannerLoadedFalseHeard read the fallback state. The last two tests call FacebookHandler and the
 * rounded bitmap helpers directly.
 */
package com.android.jcam.ads;

import static com.calrotec.analytics.AnalyticsTest.gaHits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jcam.MainActivity;
import com.calrotec.ads.AdsHandler;
import com.calrotec.ads.FacebookHandler;
import com.calrotec.ads.Utils;
import com.calrotec.selfie.sweetplus.R;
import com.facebook.ads.AdListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerFragmentLargeTest {

    @After
    public void clearFailing() {
        // FAILING is static, so names left in it would carry into the next test.
        AdServer.FAILING.clear();
    }

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs ad loads and other work posted during setup before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each visible TextView adds its text and a bar, depth first, so visible views "A" then
        // "B" give "A|B|".
        String texts = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    private static void assertDefaultBannerShown(View main) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.default_ad_container).getVisibility());
        assertNotNull(((ImageView) main.findViewById(R.id.default_banner)).getDrawable());
        // Any visible TextView, even an empty one, would add a bar, so "" means the banner
        // container has no visible text view.
        assertEquals("", texts(main.findViewById(R.id.banner_container)));
    }

    private static int bannerLoadedFalseHeard() {
        int heard = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            // Only this exact message counts, so the tests can demand that the failure was
            // reported just once.
            if (item.msg.equals("onBannerLoaded false")) heard++;
        }
        return heard;
    }

    /** A home banner added to the main screen, whose view is then made anew, as on a return from the back stack. */
    private static View recreatedBanner(Activity main) {
        FragmentManager fragments = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment large = new BannerFragmentLarge();
        fragments.beginTransaction().add(R.id.main_root, large).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Detach removes the fragment's view and attach makes it again through the fragment's view
        // creation, so getView returns the new view.
        fragments.beginTransaction().detach(large).commitNow();
        fragments.beginTransaction().attach(large).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return large.getView();
    }

    @Test
    public void homeBannerShowsFacebookAdAndSendsShowAndClick() {
        Activity main = start().get();
        String shown = texts(main.findViewById(R.id.banner_container));
        assertTrue(shown, shown.contains("Facebook ad for") && shown.contains("Learn more") && shown.contains("AdChoices"));
        assertTrue(gaHits(), gaHits().contains("ea=Facebook, ec=AD Launcher: show"));

        int[] at = new int[2];
        // These are window coordinates of the call-to-action button, and the touch lands one pixel
        // in from its top-left corner.
        main.findViewById(R.id.native_ad_call_to_action).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // DOWN then UP at the same point go through the decor view's touch dispatch, as a tap
            // would, rather than through performClick on the button.
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gaHits(), gaHits().contains("ea=Facebook, ec=AD Launcher: clicked"));

        shown = texts(recreatedBanner(main).findViewById(R.id.banner_container));
        assertTrue(shown, shown.contains("Facebook ad for"));
    }

    @Test
    public void offlineShowsDefaultBannerAndListenerHearsOnce() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<MainActivity> main = start();
        // A pause and resume cycle must not report the failure a second time.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertDefaultBannerShown(main.get().getWindow().getDecorView());
        assertEquals(1, bannerLoadedFalseHeard());

        assertDefaultBannerShown(recreatedBanner(main.get()));
    }

    @Test
    public void failingNetworkPassesToNextInOrderUntilDefault() {
        // Each pass adds one more name to FAILING and starts a fresh activity. Pass 0 fails
        // order[0] and expects order[1]'s ad, and pass 2 fails the first three and expects
        // order[3]'s. Pass 3, with all four failing, expects the default banner.
        String[] order = {"Facebook", "ExelBid", "Cauly", "TNK"};
        for (int i = 0; i < order.length; i++) {
            AdServer.FAILING.add(order[i]);
            Activity main = start().get();
            if (i + 1 < order.length) {
                String shown = texts(main.findViewById(R.id.banner_container));
                assertTrue(shown, shown.startsWith(order[i + 1] + " ad for"));
            } else {
                assertDefaultBannerShown(main.getWindow().getDecorView());
                // The earlier passes each filled the banner, so the count of one comes from this
                // pass.
                assertEquals(1, bannerLoadedFalseHeard());
            }
        }
    }

    @Test
    public void facebookHandlerReportsShownAdAndFailureWithoutError() throws Exception {
        Activity main = start().get();
        ViewGroup container = new FrameLayout(main);
        final List<String> heard = new ArrayList<>();
        // The listener records loads and failures in order, so both can be checked in one list.
        FacebookHandler handler = new FacebookHandler(main, "ID", container, new AdsHandler.OnAdListener() {
            public void onLoaded(AdsHandler handler) { heard.add("loaded"); }
            public void onLoadFailed(AdsHandler handler, String error) { heard.add("failed " + error); }
            public void onClicked(AdsHandler handler) { }
        });
        handler.init();
        handler.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(handler.display());
        assertEquals(1, container.getChildCount());

        // The SDK listener is private, so reflection reaches it to simulate an SDK error with null
        // arguments.
        Field sdkListener = FacebookHandler.class.getDeclaredField("mAdListener");
        sdkListener.setAccessible(true);
        ((AdListener) sdkListener.get(handler)).onError(null, null);
        // The error must arrive as a failure callback after the load, without an exception from
        // the null ad and error.
        assertEquals(Arrays.asList("loaded", "failed F null"), heard);
    }

    @Test
    public void roundedBitmapsReturnInputWhenTooLargeToAllocate() {
        Activity main = start().get();
        Bitmap icon = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // assertSame requires the very input object back, not a copy, from both helpers.
        assertSame(icon, Utils.getRoundedCornerBitmap(main, icon, 10, 46340, 46340, false, false, false, false));
        assertSame(icon, Utils.getRoundedAdBitmap(main, icon, 10, 46340, 46340, 10, 10));
    }
}
