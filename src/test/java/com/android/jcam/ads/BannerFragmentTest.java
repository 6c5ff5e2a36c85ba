/*
 * Checks BannerFragment's chain of banner networks. The gallery banner on MainActivity tries AdMob
 * first, then Facebook, then a default image that opens a link. A fragment given another Facebook
 * placement tries Facebook first, then AdMob's exit unit at popup size. Networks named in
 * AdServer.FAILING fail to load. onlyAd and text read the single ad view and the label on its
 * first child, which gives the network and the unit id separated by a newline.
 */
package com.android.jcam.ads;

import static com.calrotec.analytics.AnalyticsTest.gaHits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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

import standin.AdServer;

@RunWith(RobolectricTestRunner.class)
public class BannerFragmentTest {

    @After
    public void clearFailing() {
        // FAILING is static, so names left in it would leak into later tests.
        AdServer.FAILING.clear();
    }

    private static FragmentActivity start() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static View onlyAd(View container) {
        // Requires exactly one child, so a second ad added alongside the first would fail here.
        assertEquals(1, ((ViewGroup) container).getChildCount());
        return ((ViewGroup) container).getChildAt(0);
    }

    private static String text(View adView) {
        return ((TextView) ((ViewGroup) adView).getChildAt(0)).getText().toString();
    }

    @Test
    public void mainScreenShowsAdMobBanner() {
        FragmentActivity main = start();
        View ad = onlyAd(main.findViewById(R.id.banner_fragment));
        assertEquals(View.VISIBLE, ad.getVisibility());
        // The label is the network name, a newline, and the unit id from the app's strings.
        assertEquals("AdMob\n" + main.getString(R.string.admob_gallery_banner_id), text(ad));
        assertTrue(gaHits(), gaHits().contains("ea=Gallery-AdMobBanner, ec=AD Banner: show"));
    }

    @Test
    public void adMobFailureLoadsFacebookBanner() {
        AdServer.FAILING.add("AdMob");
        FragmentActivity main = start();
        View ad = onlyAd(main.findViewById(R.id.banner_fragment));
        assertEquals("Facebook\n" + main.getString(R.string.facebook_placement_id_gallery), text(ad));
        assertTrue(gaHits(), gaHits().contains("ea=Gallery-AdMobBanner, ec=AD Banner: error"));
        assertTrue(gaHits(), gaHits().contains("ea=Gallery-FacebookBanner, ec=AD Banner: show"));
    }

    @Test
    public void bothFailingOrOfflineShowsDefaultImageThatOpensLink() {
        AdServer.FAILING.add("AdMob");
        AdServer.FAILING.add("Facebook");
        defaultImageOpensLink(start());
        // The second phase changes the cause: both networks may load again, but there is no active
        // network.
        AdServer.FAILING.clear();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // A fresh activity picks up the offline state at its own start.
        defaultImageOpensLink(start());
    }

    private static void defaultImageOpensLink(FragmentActivity main) {
        ImageView image = (ImageView) onlyAd(main.findViewById(R.id.banner_fragment));
        // getCreatedFromResId ties the drawable to homebanner_pinkie, not just to any image.
        assertEquals(R.drawable.homebanner_pinkie, shadowOf(image.getDrawable()).getCreatedFromResId());
        image.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(main.getString(R.string.top_banner_link), intent.getDataString());
    }

    @Test
    public void otherPlacementTriesFacebookFirstThenExitAdMobUnitAtPopupSize() {
        AdServer.FAILING.add("Facebook");
        FragmentActivity main = start();
        BannerFragment banner = new BannerFragment();
        banner.setFacebookPlacementId(main, "SPONSOR_PLACEMENT_ID");
        Bundle args = new Bundle();
        args.putBoolean(BannerFragment.LOAD_AD, true);
        banner.setArguments(args);
        // Added to main_root after the activity is up, so this fragment loads its own ad next to
        // the gallery banner.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_root, banner).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        View ad = onlyAd(banner.getView());
        assertEquals("AdMob\n" + main.getString(R.string.admob_exit_banner_id), text(ad));
        ad.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // The expected height is 250 dp converted at the screen density: 250 px at a density of 1,
        // 500 px at 2.
        assertEquals(Math.round(250 * main.getResources().getDisplayMetrics().density), ad.getMeasuredHeight());
        // For this placement the analytics labels start with Sponsor, not Gallery.
        assertTrue(gaHits(), gaHits().contains("ea=Sponsor-FacebookBanner, ec=AD Banner: error"));
        assertTrue(gaHits(), gaHits().contains("ea=Sponsor-AdMobBanner, ec=AD Banner: show"));

        // A new view, as on a return from the back stack, gets an ad of its own.
        main.getSupportFragmentManager().beginTransaction().detach(banner).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(banner).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // The new view must again hold exactly one ad, from the same AdMob exit unit.
        assertEquals("AdMob\n" + main.getString(R.string.admob_exit_banner_id), text(onlyAd(banner.getView())));
    }
}
