/*
 * Checks the analytics wiring through log output: TandEvent's RAT tracker for install referrers
 * and share events, and AnalyticsTrackers for Google Analytics events and screens. ratEvents and
 * gaHits read those logs through ShadowLog and are shared with the ad and menu tests.
 * awaitTandEvent polls TandEvent's static init flag, and a test must call it before expecting RAT
 * events.
 */
package com.calrotec.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.jcam.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Messages the RAT stand-in logged, without its init line. */
    public static List<String> ratEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RAT")) {
            if (!item.msg.startsWith("init")) events.add(item.msg);
        }
        return events;
    }

    public static String gaHits() {
        StringBuilder hits = new StringBuilder();
        // Each message ends with a newline, so callers match hits with contains.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalytics")) hits.append(item.msg).append('\n');
        return hits.toString();
    }

    /** TandEvent's tracker starts on a thread of the app's start; waits for it. */
    public static void awaitTandEvent() throws Exception {
        Field initialized = TandEvent.class.getDeclaredField("mIsInitialized");
        initialized.setAccessible(true);
        // Polls at most 100 times at 50 ms each, about 5 s, and returns without failing if the
        // flag never turns true.
        for (int i = 0; i < 100 && !initialized.getBoolean(null); i++) Thread.sleep(50);
    }

    private void sendReferrer(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Delivers the broadcast to its receiver before the caller reads the log.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void installReferrerReachesTrackerAndEmptyOneSendsNothing() throws Exception {
        awaitTandEvent();
        sendReferrer("");
        assertEquals(0, ratEvents().size());
        sendReferrer("utm_source=test");
        assertEquals("[INSTALL_REFERRER {\"referrer\":\"utm_source=test\"}]", ratEvents().toString());
    }

    @Test
    public void eventsBeforeTrackerInitAreDropped() throws Exception {
        awaitTandEvent();
        Field initialized = TandEvent.class.getDeclaredField("mIsInitialized");
        initialized.setAccessible(true);
        // Clears the static flag to simulate a tracker that has not started, and the finally block
        // restores it so later sends work.
        initialized.setBoolean(null, false);
        try {
            TandEvent.sendShareEvent(app, "main", "LINE");
            assertEquals(0, ratEvents().size());
        } finally {
            initialized.setBoolean(null, true);
        }
        // A null screen name still sends, and the payload carries only the target.
        TandEvent.sendShareEvent(app, null, "LINE");
        assertEquals("[SHARE {\"target\":\"LINE\"}]", ratEvents().toString());
    }

    @Test
    public void eventAndScreenReachGlobalTrackerWithLabel() {
        // Building MainActivity yields its screenview hit, which is checked alongside the event.
        Robolectric.buildActivity(MainActivity.class).setup();
        AnalyticsTrackers.sendEvent("AD Exit: show", "AdMob", AnalyticsEvent.getLabelText(app));
        String hits = gaHits();
        assertTrue(hits, hits.contains("cd=MainActivity") && hits.contains("t=screenview"));
        // The label from getLabelText appears as el, ending with an empty code value.
        assertTrue(hits, hits.contains("ea=AdMob, ec=AD Exit: show, el=lang:en, code:, t=event, tid=UA-00000000-1"));
    }
}
