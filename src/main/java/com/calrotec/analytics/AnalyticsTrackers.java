/*
 * Lazily creates and caches Google Analytics trackers behind a process-wide instance, and sends
 * screen views and events through the GLOBAL tracker. initialize() must run before the static send
 * methods; until then they find no instance and send nothing. BUILD_DEBUG makes misuse throw and
 * adds a " for test" suffix to outgoing hits.
 */
package com.calrotec.analytics;

import android.content.Context;

import com.calrotec.ads.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public final class AnalyticsTrackers {

    /**
     * Public and mutable. It is read on every initialize, getInstance and send, so its value at
     * call time decides the behaviour.
     */
    public static boolean BUILD_DEBUG = false;

    public enum Target {
        APP,
        GLOBAL,
    }



    private static final String PROPERTY_ID = "UA-00000000-0";

    private static AnalyticsTrackers sInstance;

    public static synchronized void initialize(Context context) {
        // Without debug, a second call silently replaces the instance along with its cached
        // trackers.
        if (sInstance != null && BUILD_DEBUG) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        sInstance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        // Without debug, a missing instance yields null, and getTracker turns that into a skipped
        // send.
        if (sInstance == null && BUILD_DEBUG) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return sInstance;
    }

    /**
     * Holds one tracker per target, created on first request and then reused. Access is guarded by
     * the synchronized get.
     */
    private final Map<Target, Tracker> mTrackers = new HashMap<>();
    private final Context mContext;

    private AnalyticsTrackers(Context context) {
        // The application context is kept so the singleton does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    public synchronized Tracker get(Target target) {
        if (!mTrackers.containsKey(target)) {
            Tracker tracker;
            switch (target) {
                case APP:
                    // APP builds its tracker from the property id, while GLOBAL builds its tracker
                    // from the XML configuration resource.
                    tracker = GoogleAnalytics.getInstance(mContext).newTracker(PROPERTY_ID);
                    break;
                case GLOBAL:
                    tracker = GoogleAnalytics.getInstance(mContext).newTracker(R.xml.app_tracker);
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled analytics target "
                            + target);
            }

            mTrackers.put(target, tracker);
        }

        return mTrackers.get(target);
    }

    public static synchronized void sendScreenName(String path) {
        if (BUILD_DEBUG) {
            // Example: "Main" is reported as "Main for test".
            path = path + " for test";
        }

        final Tracker tracker = getTracker();

        if (tracker != null) {
            tracker.setScreenName(path);
            tracker.send(new HitBuilders.AppViewBuilder().build());
        }
    }

    public static synchronized void sendEvent(String category, String action, String label) {
        if (BUILD_DEBUG) {
            category = category + " for test";
        }

        final Tracker tracker = getTracker();
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());
        }
    }

    /**
     * Every static send goes through GLOBAL; APP is reached only by callers of get().
     */
    private static Tracker getTracker() {
        AnalyticsTrackers instance = AnalyticsTrackers.getInstance();
        return instance != null ? instance.get(Target.GLOBAL) : null;
    }
}
