/*
 * Checks the share menu on MainActivity: opening it from btn_share, its list of targets, where a
 * tap sends the store link, and the share events recorded for analytics. openMenu builds the
 * activity, installs the given packages and opens the menu, and tap clicks one entry and returns
 * the intent it started. An installed app gets a direct ACTION_SEND. A missing app and the entry
 * after ITEMS go through a chooser.
 */
package com.android.jcam.submenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jcam.MainActivity;
import com.calrotec.analytics.AnalyticsTest;
import com.calrotec.selfie.sweetplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SnsMenuTest {

    private static final String LINE = "jp.naver.line.android";
    private static final String LINK = "https://play.google.com/store/apps/details?id=com.calrotec.selfie.sweetplus";

    private MainActivity activity;
    private View menu;
    private ViewGroup items;

    private void openMenu(String... installed) throws Exception {
        // Waits for the tracker, so the share events are recorded rather than dropped before it
        // starts.
        AnalyticsTest.awaitTandEvent();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String packageName : installed) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            // Robolectric's package manager then reports these packages as installed, which
            // decides between a direct send and a chooser.
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        activity.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu = activity.findViewById(R.id.sns_menu);
        items = activity.findViewById(R.id.sns_menu_view);
    }

    private Intent tap(int index) {
        items.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each tap reads only what it
        // started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shareButtonOpensMenuAndLineSharesStoreLink() throws Exception {
        openMenu(LINE);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("the listener hides the trigger", View.INVISIBLE, activity.findViewById(R.id.btn_share).getVisibility());
        List<CharSequence> names = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            names.add(((TextView) items.getChildAt(i)).getText());
        }
        // There are thirteen entries, with LINE at index SNS_LINE.
        assertEquals("[Share, Facebook, Instagram, WhatsApp, Messenger, WeChat, QQ, QQ International,"
                + " Qzone, Snapchat, LINE, KakaoTalk, More]", names.toString());

        Intent send = tap(SnsMenu.SNS_LINE);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(LINE, send.getPackage());
        assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[SHARE {\"target\":\"LINE\"}]", AnalyticsTest.ratEvents().toString());

        // Closing through the close container brings back btn_share, and back closes the reopened
        // menu too.
        activity.findViewById(R.id.submenu_close_container).performClick();
        assertEquals(View.INVISIBLE, menu.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_share).getVisibility());
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void absentAppAndMoreShareThroughChooser() throws Exception {
        openMenu();
        Intent line = tap(SnsMenu.SNS_LINE);
        // Index ITEMS.length, one past the last ITEMS entry, is the entry after them, which
        // records "choose" as its target.
        Intent more = tap(SnsMenu.ITEMS.length);
        for (Intent chooser : new Intent[] {line, more}) {
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // The inner intent has no package, so the chooser is not tied to one app.
            assertNull(send.getPackage());
            assertEquals(LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        }
        // Events arrive in tap order: LINE first, then the chooser entry.
        assertEquals("[SHARE {\"target\":\"LINE\"}, SHARE {\"target\":\"choose\"}]", AnalyticsTest.ratEvents().toString());
    }
}
