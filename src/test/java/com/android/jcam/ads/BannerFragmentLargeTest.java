package com.android.jcam.ads;

import static com.calrotec.analytics.AnalyticsTest.gaHits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.jcam.MainActivity;
import com.calrotec.selfie.sweetplus.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerFragmentLargeTest {

    @After
    public void clearFailing() {
        AdServer.FAILING.clear();
    }

    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        String texts = view instanceof TextView ? ((TextView) view).getText() + "|" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    private static void assertDefaultBannerShown(Activity main) {
        assertEquals(View.VISIBLE, main.findViewById(R.id.default_ad_container).getVisibility());
        assertNotNull(((ImageView) main.findViewById(R.id.default_banner)).getDrawable());
        assertEquals("", texts(main.findViewById(R.id.banner_container)));
    }

    private static int bannerLoadedFalseHeard() {
        int heard = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            if (item.msg.equals("onBannerLoaded false")) heard++;
        }
        return heard;
    }

    @Test
    public void homeBannerShowsFacebookAdAndSendsShowAndClick() {
        Activity main = start().get();
        String shown = texts(main.findViewById(R.id.banner_container));
        assertTrue(shown, shown.contains("Facebook ad for") && shown.contains("Learn more") && shown.contains("AdChoices"));
        assertTrue(gaHits(), gaHits().contains("ea=Facebook, ec=AD Launcher: show"));

        int[] at = new int[2];
        main.findViewById(R.id.native_ad_call_to_action).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 1, at[1] + 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gaHits(), gaHits().contains("ea=Facebook, ec=AD Launcher: clicked"));
    }

    @Test
    public void offlineShowsDefaultBannerAndListenerHearsOnce() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ActivityController<MainActivity> main = start();
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertDefaultBannerShown(main.get());
        assertEquals(1, bannerLoadedFalseHeard());
    }

    @Test
    public void failingNetworkPassesToNextInOrderUntilDefault() {
        String[] order = {"Facebook", "ExelBid", "Cauly", "TNK"};
        for (int i = 0; i < order.length; i++) {
            AdServer.FAILING.add(order[i]);
            Activity main = start().get();
            if (i + 1 < order.length) {
                String shown = texts(main.findViewById(R.id.banner_container));
                assertTrue(shown, shown.startsWith(order[i + 1] + " ad for"));
            } else {
                assertDefaultBannerShown(main);
                assertEquals(1, bannerLoadedFalseHeard());
            }
        }
    }
}
