/*
 * Sends the splash's log messages under one tag: text at debug level, throwables at warn or error.
 */
package com.appsflyer.adx.utils;

import android.util.Log;

/**
 * Splash logging, to android.util.Log.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(Throwable t) {
        Log.w(TAG, t);
    }

    public static void logError(Throwable t) {
        // The throwable's toString is the message, and the stack trace is logged with it.
        Log.e(TAG, t.toString(), t);
    }
}
