/*
 * Exercises the time stamp picker on MainActivity: btn_time_selection opens it, a tapped entry is
 * drawn by TimeStampRenderer and stored through AppSettings, and each time tick refreshes the
 * entries. drawnText reads the first text the renderer draws on a recording canvas. The stored
 * pick carries from one activity to the next within a test.
 */
package com.android.jcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.jcam.submenu.TimeStampController;
import com.android.jcam.ui.TimeSelectionView;
import com.android.jcam.ui.TimeStampRenderer;
import com.android.jcam.util.TimeTickHelper;
import com.calrotec.selfie.sweetplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;
import org.robolectric.shadows.ShadowDialog;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeStampTest {

    @Test
    public void pickIsDrawnStoredAndDrawnAgainAfterRestartAndBackClosesCoachThenSelection() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TimeSelectionView selection = openSelection(main);
        // The coach overlay appears on the first opening of the selection.
        assertTrue(main.findViewById(R.id.coach_timestamp_container).isShown());

        // The first back closes only the coach, and the selection stays up.
        main.onBackPressed();
        assertFalse(main.findViewById(R.id.coach_timestamp_container).isShown());
        assertTrue(selection.isShown());
        // The child index matches the stored position: tapping child 1 later reads back as
        // position 1.
        TextView style = (TextView) selection.getChildAt(1);
        style.performClick();
        assertEquals(style.getText().toString(), drawnText(main));
        main.onBackPressed();
        assertFalse(selection.isShown());
        assertFalse(main.isFinishing());
        // With coach and selection closed, back reaches the exit dialog instead of finishing.
        main.onBackPressed();
        assertTrue("back goes on to the exit dialog", ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();

        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(style.getText().toString(), drawnText(restarted));
        // The selection view is not in the hierarchy until it is opened again.
        assertNull(restarted.findViewById(R.id.time_selection_view));
        assertEquals(1, openSelection(restarted).getPosition());
        assertNull("coach only the first time", restarted.findViewById(R.id.coach_timestamp_container));
    }

    @Test
    public void clearResetsViewAndRendererButKeepsStoredPick() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second controller over the same root, renderer and a new TimeTickHelper, so clear on
        // it acts on the views the activity shows.
        TimeStampController controller = new TimeStampController(main, (ViewGroup) main.findViewById(R.id.main_root),
                (TimeStampRenderer) main.findViewById(R.id.time_stamp_renderer), new TimeTickHelper(main));
        TimeSelectionView selection = openSelection(main);
        selection.getChildAt(2).performClick();

        controller.clear();
        assertEquals(0, selection.getPosition());
        assertFalse(main.findViewById(R.id.time_stamp_renderer).isShown());
        // clear leaves the stored pick at 2, so only the view and renderer state are reset.
        assertEquals(2, AppSettings.readTimeStampSelected(main));
    }

    @Test
    public void storedPositionPastTheListIsIgnored() {
        // 99 lies past the list of entries, and the renderer must stay hidden both at start and
        // after the selection opens.
        AppSettings.writeTimeStampSelected(RuntimeEnvironment.getApplication(), 99);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.findViewById(R.id.time_stamp_renderer).isShown());
        openSelection(main);
        assertFalse(main.findViewById(R.id.time_stamp_renderer).isShown());
    }

    @Test
    public void eachTimeTickRefreshesTheTexts() {
        TimeZone zone = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView style = (TextView) openSelection(main).getChildAt(2);
            String before = style.getText().toString();

            // An offset of 5 h 30 min moves the wall-clock time, so texts rebuilt on the tick
            // differ from those built under GMT.
            TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
            main.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
            assertNotEquals(before, style.getText().toString());
        } finally {
            // The default time zone is process-wide, so it is restored for the tests that follow.
            TimeZone.setDefault(zone);
        }
    }

    private static TimeSelectionView openSelection(MainActivity main) {
        main.findViewById(R.id.btn_time_selection).performClick();
        TimeSelectionView selection = main.findViewById(R.id.time_selection_view);
        assertTrue(selection.isShown());
        return selection;
    }

    private static String drawnText(MainActivity main) {
        TimeStampRenderer renderer = main.findViewById(R.id.time_stamp_renderer);
        assertTrue(renderer.isShown());
        // A Canvas without a bitmap: Robolectric's shadow records its drawText calls, and event 0
        // is the first of them.
        Canvas canvas = new Canvas();
        renderer.draw(canvas);
        TextHistoryEvent text = shadowOf(canvas).getDrawnTextEvent(0);
        // y is the text's baseline, so it must fall in (0, height], and x must not pass the width.
        assertTrue("drawn inside the renderer", text.y > 0 && text.y <= renderer.getHeight() && text.x <= renderer.getWidth());
        return text.text;
    }
}
