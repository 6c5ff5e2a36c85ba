/*
 * Forwards a non-empty "referrer" string extra from a received broadcast to TandEvent's
 * install-referrer event. Broadcasts without one are ignored.
 */
package com.calrotec.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null && !referrer.isEmpty()) {
            TandEvent.sendInstallReferrerEvent(context, referrer);
        }

    }
}
