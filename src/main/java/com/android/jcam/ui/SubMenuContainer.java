/*
 * A horizontal scroller for a sub-menu's items, which can bring a given child fully into view.
 */
package com.android.jcam.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The horizontal scroller that holds a sub-menu's items.
 */
public class SubMenuContainer extends HorizontalScrollView {

	public SubMenuContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void scrollTo(View child) {
		// The rect covers the child's whole bounds in its own coordinates; true asks for an
		// immediate scroll rather than an animated one.
		child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()), true);
	}
}
