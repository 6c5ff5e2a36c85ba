/*
 * Keeps a frame layout at a fixed width-to-height ratio by rewriting the measure specs before the
 * normal frame measurement runs. The ratio comes from an XML attribute, is read once at
 * construction, and defaults to 0.75.
 */
package com.calrotec.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FixedAspectRatioFrameLayout extends FrameLayout {

    private static final String TAG = "FixedAspectRatioFrameLayout";
    /**
     * Width divided by height. The default 3/4f gives 0.75, so an exact height of 400 px yields a
     * width of 300 px.
     */
    private float aspectRatio = 3/4f;

    public FixedAspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Only the two-argument constructor exists, so the attribute is read when the view is
        // inflated from XML. The TypedArray is recycled right after the read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatioFrameLayout);
        aspectRatio = a.getFloat(R.styleable.FixedAspectRatioFrameLayout_aspectRatio, aspectRatio);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean measureWidth = false;

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);


        // When height is exact and width is not exact, or is exact but zero, the width is derived:
        // 400 × 0.75 = 300. Otherwise an exact width wins and the height is derived: 300 / 0.75 =
        // 400, even when the height was also exact.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            // Derive the width from the height unless a usable exact width is given
            if (widthSpecMode != MeasureSpec.EXACTLY || widthSpecSize == 0) {
                measureWidth = true;
            }

        } else if (widthSpecMode != MeasureSpec.EXACTLY) {
            // Neither dimension is exact, so there is no size to derive from and the frame layout
            // measures normally.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        if (measureWidth) {
            // The int cast truncates the float product toward zero.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (heightSpecSize * aspectRatio), MeasureSpec.EXACTLY);
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthSpecSize / aspectRatio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
