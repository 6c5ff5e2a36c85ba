/*
 * A list of time stamp styles, where child 0 is "none" and child n shows the current text of style
 * n-1, so there is one more child than there are styles. A tap or setPosition selects an entry;
 * the entry is highlighted and the listener gets the style, the position and whether the user
 * chose it. A TimeTickHelper listener refreshes the texts each minute.
 */
package com.android.jcam.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jcam.submenu.TimeStampManager.TimeStamp;
import com.android.jcam.util.TimeTickHelper;
import com.calrotec.selfie.sweetplus.R;

import java.util.ArrayList;

/**
 * The time stamp styles to pick from: position 0 is none, position n the list's entry n-1, each
 * showing its current text.
 */
public class TimeSelectionView extends LinearLayout {

    public interface OnTimeSelectionListener {
        void onTimeStampChanged(TimeStamp timeStamp, int position, boolean fromUser);
    }

    /**
     * Opaque ARGB color for the selected entry's background.
     */
    private static final int SELECTED_COLOR = 0xFFE91E63;

    private ArrayList<TimeStamp> mTimeStamps = new ArrayList<TimeStamp>();
    private OnTimeSelectionListener mListener;
    /**
     * The selected position, where 0 means none; it starts at 0.
     */
    private int mPosition;

    public TimeSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayouts(ArrayList<TimeStamp> timeStamps) {
        mTimeStamps = timeStamps;
        removeAllViews();
        // 12 dp in pixels; at density 2 this gives 24 px.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        // Uses <= to make room for the extra "none" entry; 3 styles give 4 children.
        for (int i = 0; i <= timeStamps.size(); i++) {
            final int position = i;
            TextView item = new TextView(getContext());
            item.setTextColor(Color.WHITE);
            item.setTextSize(18);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(position, true);
                }
            });
            addView(item);
        }
        update();
    }

    /**
     * Must be set before any selection, because select calls the listener without checking for
     * null.
     */
    public void setListener(OnTimeSelectionListener listener) {
        mListener = listener;
    }

    public void setTimeTickHelper(TimeTickHelper timeTickHelper) {
        // The listener is held until the helper is released, so the texts keep updating each
        // minute while the screen lives.
        timeTickHelper.addListener(new TimeTickHelper.OnTimeTickListener() {
            @Override
            public void onTimeTick() {
                update();
            }
        });
    }

    public void setPosition(int position) {
        // Reported with fromUser false, so the listener can tell restored choices from taps.
        select(position, false);
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Refreshes each entry's text and marks the selected one.
     */
    public void update() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            // Child i shows style i-1, for example child 2 shows mTimeStamps.get(1); this relies
            // on setLayouts having built one child per style plus one.
            item.setText(i == 0 ? getContext().getString(R.string.time_stamp_none) : mTimeStamps.get(i - 1).getText());
            item.setBackgroundColor(i == mPosition ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    private void select(int position, boolean fromUser) {
        mPosition = position;
        update();
        // Out of range positions, like 0, give a null style but are still stored and reported.
        TimeStamp timeStamp = position > 0 && position <= mTimeStamps.size() ? mTimeStamps.get(position - 1) : null;
        mListener.onTimeStampChanged(timeStamp, position, fromUser);
    }
}
