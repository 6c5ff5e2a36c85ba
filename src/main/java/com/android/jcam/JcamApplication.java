package com.android.jcam;

import android.app.Application;

import com.calrotec.analytics.AnalyticsEvent;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.analytics.TandEvent;

/**
 * Runs the analytics wiring once per process, before any screen or broadcast.
 */
public class JcamApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsTrackers.initialize(this);
        AnalyticsEvent.init(this);
        TandEvent.init(this);
    }
}
