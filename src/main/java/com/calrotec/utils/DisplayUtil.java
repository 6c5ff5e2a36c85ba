package com.calrotec.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Pixels to dp by the system display's density, and the display's width.
 */
public class DisplayUtil {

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
