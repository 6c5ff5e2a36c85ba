/*
 * Holds analytics category names and builds a "lang:…, code:…" label from the device locale
 * language and the SIM country. The label is cached in a static field: init() fills it eagerly,
 * and getLabelText() fills it lazily on first use.
 */
package com.calrotec.analytics;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

public class AnalyticsEvent {
    public static final String CATEGORY_LAUNCHER_BANNER_SHOW = "AD Launcher: show";
    public static final String CATEGORY_LAUNCHER_BANNER_CLICKED = "AD Launcher: clicked";
    public static final String CATEGORY_LAUNCHER_SPONSOR_SHOW = "AD Sponsor: show";
    public static final String CATEGORY_BANNER_SHOW = "AD Banner: show";
    public static final String CATEGORY_BANNER_CLICKED = "AD Banner: clicked";
    public static final String CATEGORY_BANNER_ERROR = "AD Banner: error";
    public static final String CATEGORY_EXIT_DIALOG_SHOW = "AD Exit: show";
    public static final String CATEGORY_EXIT_DIALOG_CLICKED = "AD Exit: clicked";

    public static final String CATEGORY_TIMESTAMP = "TimeStamp";
    public static final String CATEGORY_MASK = "Mask";
    public static final String BLANK_STRING = "[blank]";

    /**
     * Shared by every caller. It stays null until a call is made with a non-null context.
     */
    private static String mLabel;


    public static void init(Context context) {
        mLabel = makeLabel(context);
    }

    /**
     * With no cached label and a null context, it returns "no context" without caching it, so a
     * later call with a context can still build the label.
     */
    public static String getLabelText(Context context) {
        if (mLabel != null) return mLabel;

        mLabel = makeLabel(context);
        if (mLabel != null) {
            return mLabel;
        }

        return "no context";
    }

    /**
     * Example result: "lang:en, code:us". Returns null for a null context.
     */
    private static String makeLabel(Context context) {
        if (context != null) {
            StringBuilder label = new StringBuilder();
            String language = getSystemLanguage(context);
            String countryCodeValue = getCountryIso(context);

            label.append("lang:");
            label.append(language);
            label.append(", ");
            label.append("code:");
            label.append(countryCodeValue);

            return label.toString();
        } else {
            Log.e("AnalyticsEvent", "makeLabel, context is null");
        }

        return null;
    }


    public static String getSystemLanguage(Context context) {
        // Uses the configuration's primary locale and returns its language code.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getCountryIso(Context context) {
        // The country comes from the SIM, not from the network or the locale.
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }
}
