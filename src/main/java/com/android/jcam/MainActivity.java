/*
 * Builds the main screen: it refreshes the small banner, listens to the large one, wires the time
 * stamp controller and the share sub-menu to the root view, and preloads two exit-dialog ad units.
 * The activity is the share sub-menu's source of share text and its visibility listener. Back
 * presses go through the time stamp controller, the share menu and the exit units in turn.
 * Lifecycle calls are forwarded to both exit units, and onDestroy also releases the shared minute
 * ticker so its receiver is unregistered.
 */
package com.android.jcam;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.jcam.ads.AdFacebookUnit;
import com.android.jcam.ads.AdMob2Unit;
import com.android.jcam.ads.AdUnit;
import com.android.jcam.ads.BannerFragment;
import com.android.jcam.ads.BannerFragmentLarge;
import com.android.jcam.submenu.SnsMenuController;
import com.android.jcam.submenu.SubMenuListener;
import com.android.jcam.submenu.TimeStampController;
import com.android.jcam.ui.TimeStampRenderer;
import com.android.jcam.util.TimeTickHelper;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.R;

/**
 * The app's main screen, opened by the splash.
 */
public class MainActivity extends FragmentActivity implements SubMenuListener.OnShareIntentListener,
        SubMenuListener.OnSubMenuVisibilityChangedListener, BannerFragmentLarge.BannerFragmentListener {

    private static final String TAG = "MainActivity";
    private static final String SCREEN_NAME = "MainActivity";
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    private TimeTickHelper mTimeTickHelper;
    private TimeStampController mTimeStampController;
    private SnsMenuController mSnsMenuController;
    private AdFacebookUnit mFacebookExitUnit;
    private AdMob2Unit mAdMobExitUnit;

    /**
     * A canceled exit dialog's unit loads its next ad.
     */
    private final AdUnit.OnAdListener mExitAdListener = new AdUnit.OnAdListener() {
        @Override
        public void onLoaded(AdUnit unit) {
        }

        @Override
        public void onLoadFailed(AdUnit unit) {
        }

        @Override
        public void onDialogCanceled(AdUnit unit) {
            unit.load();
        }

        @Override
        public void onClicked(AdUnit unit) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment and view lookups below read from this layout, so it must be set first.
        setContentView(R.layout.activity_main);
        ((BannerFragment) getSupportFragmentManager().findFragmentById(R.id.banner_fragment)).refreshAd();
        ((BannerFragmentLarge) getSupportFragmentManager().findFragmentById(R.id.banner_fragment_large))
                .setBannerFragmentListener(this);
        AnalyticsTrackers.sendScreenName(SCREEN_NAME);

        ViewGroup root = (ViewGroup) findViewById(R.id.main_root);
        // A single ticker is handed to the time stamp controller and released in onDestroy.
        mTimeTickHelper = new TimeTickHelper(this);
        mTimeStampController = new TimeStampController(this, root,
                (TimeStampRenderer) findViewById(R.id.time_stamp_renderer), mTimeTickHelper);

        mSnsMenuController = new SnsMenuController(this, root, this);
        mSnsMenuController.setShowMenuTrigger(R.id.btn_share, R.id.submenu_close_container);
        mSnsMenuController.setOnSubMenuListener(this);

        // Both exit units load right away so that display() can already succeed on the first back
        // press; a canceled dialog reloads its unit through mExitAdListener.
        mFacebookExitUnit = new AdFacebookUnit(this, mExitAdListener);
        mAdMobExitUnit = new AdMob2Unit(this, mExitAdListener);
        mFacebookExitUnit.load();
        mAdMobExitUnit.load();
    }

    /**
     * The time stamp and the share sub-menu close first; then the exit dialog shows, with
     * Facebook's ad when one is ready, else AdMob's.
     */
    @Override
    public void onBackPressed() {
        // The || chain stops at the first true result, so an open time stamp menu closes before
        // the share menu, and the AdMob dialog is tried only when Facebook's display() returns
        // false. Only when all four return false does super finish the activity.
        if (mTimeStampController.onBackPressed() || mSnsMenuController.onBackPressed()
                || mFacebookExitUnit.display() || mAdMobExitUnit.display()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mFacebookExitUnit.onResume();
        mAdMobExitUnit.onResume();
    }

    @Override
    protected void onPause() {
        // Units pause before super.onPause, the reverse of onResume, where they resume after it.
        mFacebookExitUnit.onPause();
        mAdMobExitUnit.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mFacebookExitUnit.onDestroy();
        mAdMobExitUnit.onDestroy();
        // Unregisters the minute-tick receiver registered in TimeTickHelper's constructor and
        // drops its listeners.
        mTimeTickHelper.release();
        super.onDestroy();
    }

    @Override
    public boolean onReadyToShare() {
        // Sharing is never blocked here, so each tap in the share menu starts an intent.
        return true;
    }

    /**
     * The app's own store page.
     */
    @Override
    public Uri getShareUri() {
        // The store link with this app's package name appended as the id parameter.
        return Uri.parse(STORE_LINK + getPackageName());
    }

    /**
     * The share button hides while its sub-menu is open.
     */
    @Override
    public void OnSubMenuVisibilityChanged(View subMenu, boolean visible) {
        findViewById(R.id.btn_share).setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onBannerLoaded(boolean adLoaded) {
        Log.d(TAG, "onBannerLoaded " + adLoaded);
    }
}
