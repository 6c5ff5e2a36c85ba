package com.calrotec.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Conversions between dp and pixels by the system display's density, and the display's width.
 */
public class DisplayUtil {

    public static int dpToPixel(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Width of the display in pixels.
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
