/*
 * Sends named custom events with small JSON payloads to the imported Tracker. init() starts that
 * tracker on a background thread and sets a volatile flag when it finishes. Every send method
 * checks the flag first; while it is false, the method logs its arguments at error level and drops
 * the event rather than queueing it. Payload keys are added only for non-null values, so a null
 * argument sends the event with fewer fields.
 */
package com.calrotec.analytics;

import android.content.Context;
import android.util.Log;

import com.mocoplex.rat.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class TandEvent {
    /**
     * A compile-time constant. Setting it to false makes init() a no-op, which in turn makes every
     * send drop its event.
     */
    public static final boolean ENABLE_TAND_EVENT = true;

    private static final String TAG = "TandEvent";

    /**
     * Event names passed as the tag to customTag.
     */
    public static final String EVENT_MAIN_TOUCH = "MAIN_TOUCH";
    public static final String EVENT_EDIT = "EDIT";
    public static final String EVENT_CAPTURE = "CAPTURE";
    public static final String EVENT_SHARE = "SHARE";
    public static final String EVENT_ISOPEN = "ISOPEN";
    public static final String EVENT_RECORDING = "RECORDING";
    public static final String EVENT_INSTALL_REFERRER = "INSTALL_REFERRER";
    public static final String EVENT_INSTALL = "INSTALL";
    public static final String EVENT_EXIT = "EXIT";

    /**
     * JSON keys used in the payloads.
     */
    public static final String EVENT_KEY_MAIN_MENU = "main_menu";
    public static final String EVENT_KEY_TARGET = "target";
    public static final String EVENT_KEY_STORE = "store";
    public static final String EVENT_KEY_REFERRER = "referrer";

    /**
     * Values for the main_menu key.
     */
    public static final String MAIN_MACARON_EDIT = "BeautifulEdit";
    public static final String MAIN_MACARONCAM = "BeautifulCam";
    public static final String MAIN_MACARON_VIDEO = "BeautifulVideo";
    public static final String MAIN_MACARON_ALBUM = "BeautifulAlbum";

    public static final String EVENT_VALUE_SHARE_CHOOSE = "choose";


    /**
     * Volatile so that the flag written on the init thread is seen by threads calling the send
     * methods.
     */
    private static volatile boolean mIsInitialized = false;

    public static void init(final Context context) {
        Log.d(TAG, "init");

        // The flag is set only after the tracker's init returns, so events sent right after init()
        // can still be dropped.
        if (ENABLE_TAND_EVENT && !mIsInitialized) {

            new Thread() {
                public void run() {
                    // Runs off the caller's thread, so init() returns before the tracker is ready.
                    Tracker.getInstance().init(context);
                    mIsInitialized = true;
                }
            }.start();
        }
    }

    public static void sendLauncherEvent(Context context, String main_menu) {
        if (!mIsInitialized) {
            Log.e(TAG, "sendLauncherEvent, main_menu:" + main_menu);
            return;
        }

        // Example: "BeautifulCam" yields the payload {"main_menu":"BeautifulCam"} under
        // MAIN_TOUCH.
        JSONObject jsonData = new JSONObject();

        try {
            if (main_menu != null) {
                jsonData.put(EVENT_KEY_MAIN_MENU, main_menu);
            }

            Tracker.getInstance().customTag(context, EVENT_MAIN_TOUCH, jsonData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from InstallReceiver with a non-empty referrer, which is stored under the referrer
     * key.
     */
    public static void sendInstallReferrerEvent(Context context, String referrer) {
        if (!mIsInitialized) {
            Log.e(TAG, "sendInstallRefererEvent, referrer:" + referrer);
            return;
        }

        JSONObject jsonData = new JSONObject();

        try {
            if (referrer != null) {
                jsonData.put(EVENT_KEY_REFERRER, referrer);
            }

            Tracker.getInstance().customTag(context, EVENT_INSTALL_REFERRER, jsonData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendInstallEvent(Context context, String store) {
        if (!mIsInitialized) {
            Log.e(TAG, "sendInstallEvent, store:" + store);
            return;
        }

        JSONObject jsonData = new JSONObject();

        try {
            if (store != null) {
                jsonData.put(EVENT_KEY_STORE, store);
            }

            Tracker.getInstance().customTag(context, EVENT_INSTALL, jsonData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the given event name with an empty JSON object. Any exception from the tracker is
     * printed and swallowed.
     */
    public static void sendEvent(Context context, String event) {
        if (!mIsInitialized) {
            Log.e(TAG, "sendEvent, event:" + event);
            return;
        }

        JSONObject jsonData = new JSONObject();

        try {
            Tracker.getInstance().customTag(context, event, jsonData);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like sendLauncherEvent but uses a caller-chosen event name instead of MAIN_TOUCH.
     */
    public static void sendEvent(Context context, String event, String main_menu) {
        if (!mIsInitialized) {
            Log.e(TAG, "sendEvent, event:" + event + ", main_menu:" + main_menu);
            return;
        }

        JSONObject jsonData = new JSONObject();

        try {
            if (main_menu != null) {
                jsonData.put(EVENT_KEY_MAIN_MENU, main_menu);
            }

            Tracker.getInstance().customTag(context, event, jsonData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both keys are optional. With target null and main_menu "BeautifulAlbum", the SHARE payload
     * is {"main_menu":"BeautifulAlbum"}.
     */
    public static void sendShareEvent(Context context, String main_menu, String target) {

        if (!mIsInitialized) {
            Log.e(TAG, "sendShareEvent, main_menu:" + main_menu + ", target:" + target);
            return;
        }

        JSONObject jsonData = new JSONObject();

        try {
            if (main_menu != null) {
                jsonData.put(EVENT_KEY_MAIN_MENU, main_menu);
            }

            if (target != null) {
                jsonData.put(EVENT_KEY_TARGET, target);
            }

            Tracker.getInstance().customTag(context, EVENT_SHARE, jsonData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
