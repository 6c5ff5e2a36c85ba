package com.android.jcam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.calrotec.selfie.sweetplus.R;

/**
 * The app's stored settings, and the link of the promoted app's banner.
 */
public class AppSettings {

    private static final String PREFS_NAME = "app_settings";
    private static final String KEY_TIMESTAMP_NEW_INDICATOR_COUNTDOWN = "timestamp_new_indicator_countdown";
    private static final String KEY_TIMESTAMP_SELECTED = "timestamp_selected";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Starts above 0, so the time stamp's coach overlay shows once.
     */
    public static int readTimeStampNewIndicatorCountDown(Context context) {
        return getPreferences(context).getInt(KEY_TIMESTAMP_NEW_INDICATOR_COUNTDOWN, 1);
    }

    public static void writeTimeStampNewIndicatorCountDown(Context context, int countDown) {
        getPreferences(context).edit().putInt(KEY_TIMESTAMP_NEW_INDICATOR_COUNTDOWN, countDown).apply();
    }

    /**
     * The picked time stamp: 0 is none, n is the list's entry n-1.
     */
    public static int readTimeStampSelected(Context context) {
        return getPreferences(context).getInt(KEY_TIMESTAMP_SELECTED, 0);
    }

    public static void writeTimeStampSelected(Context context, int position) {
        getPreferences(context).edit().putInt(KEY_TIMESTAMP_SELECTED, position).apply();
    }

    /**
     * Opens the promoted app's store page.
     */
    public static void linkToTopBanner(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.top_banner_link))));
    }
}
