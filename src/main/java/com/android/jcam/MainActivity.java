package com.android.jcam;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.jcam.ads.BannerFragment;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.R;

/**
 * The app's main screen, opened by the splash.
 */
public class MainActivity extends FragmentActivity {

    private static final String SCREEN_NAME = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((BannerFragment) getSupportFragmentManager().findFragmentById(R.id.banner_fragment)).refreshAd();
        AnalyticsTrackers.sendScreenName(SCREEN_NAME);
    }
}
