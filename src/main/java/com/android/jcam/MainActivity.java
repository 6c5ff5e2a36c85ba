package com.android.jcam;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.android.jcam.ads.BannerFragmentLarge;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.R;

/**
 * The app's main screen, opened by the splash.
 */
public class MainActivity extends FragmentActivity implements BannerFragmentLarge.BannerFragmentListener {

    private static final String TAG = "MainActivity";
    private static final String SCREEN_NAME = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((BannerFragmentLarge) getSupportFragmentManager().findFragmentById(R.id.banner_fragment_large))
                .setBannerFragmentListener(this);
        AnalyticsTrackers.sendScreenName(SCREEN_NAME);
    }

    @Override
    public void onBannerLoaded(boolean adLoaded) {
        Log.d(TAG, "onBannerLoaded " + adLoaded);
    }
}
