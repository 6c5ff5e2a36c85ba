/*
 * A transparent view that draws the current text of a time stamp inside a draw rect. The text is
 * right-aligned and sized to 80% of the rect height. It has no rect until updateDrawRect is
 * called. Passing null there selects a default rect along the bottom, and onSizeChanged recomputes
 * that rect when the view is resized. With no style or no rect, nothing is drawn.
 */
package com.android.jcam.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.jcam.submenu.TimeStampManager.TimeStamp;

/**
 * Draws its time stamp's current text in its draw rect, by default along the bottom of the view.
 */
public class TimeStampRenderer extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TimeStamp mTimeStamp;
    private Rect mDrawRect;
    /**
     * True when the rect is the computed default, which must then follow size changes; false for a
     * caller's rect, which is kept as is.
     */
    private boolean mDefaultDrawRect;

    public TimeStampRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFF9800);
        mPaint.setTextAlign(Paint.Align.RIGHT);
        mPaint.setShadowLayer(2, 1, 1, Color.BLACK);
    }

    public void setTimeStamp(TimeStamp timeStamp) {
        mTimeStamp = timeStamp;
        invalidate();
    }

    public void setVisible(boolean visible) {
        // INVISIBLE rather than GONE, so the view keeps its size and the default rect stays valid.
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Draws in the given rect as it is, or with null in the default place.
     */
    public void updateDrawRect(Rect rect) {
        mDefaultDrawRect = rect == null;
        mDrawRect = mDefaultDrawRect ? defaultDrawRect() : rect;
        invalidate();
    }

    public void restoreDrawRectIfNeeded() {
        // Only fills in the default when no rect has been set yet; a rect that was already set is
        // left alone.
        if (mDrawRect == null) {
            updateDrawRect(null);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // getWidth and getHeight have changed, so a default rect built from the old size would be
        // misplaced.
        if (mDefaultDrawRect) {
            mDrawRect = defaultDrawRect();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTimeStamp == null || mDrawRect == null) {
            return;
        }
        // For example, a 64 px tall rect gives 51.2 px text.
        mPaint.setTextSize(mDrawRect.height() * 0.8f);
        // With RIGHT alignment, x is the text's right end; the baseline is raised by the descent
        // so that descenders end at the rect's bottom.
        canvas.drawText(mTimeStamp.getText(), mDrawRect.right, mDrawRect.bottom - mPaint.descent(), mPaint);
    }

    private Rect defaultDrawRect() {
        float density = getResources().getDisplayMetrics().density;
        int margin = (int) (16 * density);
        int height = (int) (32 * density);
        // At density 2 on a 1080x1920 view: margin 32 and height 64 give the rect (32, 1824, 1048,
        // 1888).
        return new Rect(margin, getHeight() - margin - height, getWidth() - margin, getHeight() - margin);
    }
}
