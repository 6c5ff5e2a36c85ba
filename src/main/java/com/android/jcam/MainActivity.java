package com.android.jcam;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.android.jcam.submenu.TimeStampController;
import com.android.jcam.ui.TimeStampRenderer;
import com.android.jcam.util.TimeTickHelper;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.R;

/**
 * The app's main screen, opened by the splash.
 */
public class MainActivity extends FragmentActivity {

    private static final String SCREEN_NAME = "MainActivity";

    private TimeTickHelper mTimeTickHelper;
    private TimeStampController mTimeStampController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AnalyticsTrackers.sendScreenName(SCREEN_NAME);
        mTimeTickHelper = new TimeTickHelper(this);
        mTimeStampController = new TimeStampController(this, (ViewGroup) findViewById(R.id.main_root),
                (TimeStampRenderer) findViewById(R.id.time_stamp_renderer), mTimeTickHelper);
    }

    @Override
    public void onBackPressed() {
        if (mTimeStampController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mTimeTickHelper.release();
        super.onDestroy();
    }
}
