/*
 * A horizontal row of tappable menu entries. setItems rebuilds the row from the items and a
 * matching names array. Each entry is a TextView with its icon drawn above its text. A tap reports
 * that entry's item to the OnSubMenuListener as a user change.
 */
package com.android.jcam.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.jcam.submenu.SubMenuListener;
import com.calrotec.ads.Utils;
import com.calrotec.selfie.sweetplus.submenu.ImageMenuItem;

/**
 * A row of image menu items, each its icon over its name; a tap tells the listener.
 */
public class ImageMenuView extends LinearLayout {
	/**
	 * Padding on each side of an entry, in dp; it is converted to pixels through Utils.getDip.
	 */
	private static final int ITEM_PADDING_DP = 8;

	private SubMenuListener.OnSubMenuListener mListener;

	public ImageMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSubMenuListener(SubMenuListener.OnSubMenuListener listener) {
		this.mListener = listener;
	}

	/**
	 * names is read at the same index as items, so it must have at least as many entries; earlier
	 * entries are removed first.
	 */
	public void setItems(ImageMenuItem[] items, String[] names) {
		removeAllViews();
		int padding = (int) Utils.getDip(getContext(), ITEM_PADDING_DP);
		for (int i = 0; i < items.length; i++) {
			final ImageMenuItem item = items[i];
			TextView view = new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			view.setPadding(padding, padding, padding, padding);
			// Only the top slot is set, which places the icon above the name.
			view.setCompoundDrawablesWithIntrinsicBounds(0, item.mIconResId, 0, 0);
			view.setText(names[i]);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// false for isAutoChanged, because this change always comes from a tap.
						mListener.onMenuChanged(ImageMenuView.this, item, false);
					}
				}
			});
			addView(view);
		}
	}
}
