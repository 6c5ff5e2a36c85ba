/*
 * Checks whether the system language is Korean.
 */
package com.calrotec.selfie.sweetplus.utils;

import android.content.Context;

import com.calrotec.analytics.AnalyticsEvent;

public class AppUtil {

    /**
     * Whether the device's language is Korean.
     */
    public static boolean isKorean(Context context) {
        // Only the exact code "ko" matches, and "ko".equals returns false for null.
        return "ko".equals(AnalyticsEvent.getSystemLanguage(context));
    }
}
