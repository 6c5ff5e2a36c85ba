package com.android.jcam;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.jcam.submenu.SnsMenuController;
import com.android.jcam.submenu.SubMenuListener;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.R;

/**
 * The app's main screen, opened by the splash.
 */
public class MainActivity extends FragmentActivity implements SubMenuListener.OnShareIntentListener {

    private static final String SCREEN_NAME = "MainActivity";
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";

    private SnsMenuController mSnsMenuController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AnalyticsTrackers.sendScreenName(SCREEN_NAME);

        mSnsMenuController = new SnsMenuController(this, findViewById(R.id.main_root), this);
        mSnsMenuController.setShowMenuTrigger(R.id.btn_share, R.id.submenu_close_container);
    }

    @Override
    public void onBackPressed() {
        if (mSnsMenuController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onReadyToShare() {
        return true;
    }

    /**
     * The app's own store page.
     */
    @Override
    public Uri getShareUri() {
        return Uri.parse(STORE_LINK + getPackageName());
    }
}
