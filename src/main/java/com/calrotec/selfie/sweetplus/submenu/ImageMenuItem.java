package com.calrotec.selfie.sweetplus.submenu;

import android.content.Context;

/**
 * One entry of an image menu: its id, its icon and, when it has one, its name.
 */
public class ImageMenuItem {
	public final int mId;
	public final int mIconResId;
	private final int mNameResId;

	public ImageMenuItem(int id, int iconResId) {
		this(id, iconResId, 0);
	}

	public ImageMenuItem(int id, int iconResId, int nameResId) {
		this.mId = id;
		this.mIconResId = iconResId;
		this.mNameResId = nameResId;
	}

	public String getName(Context context) {
		return mNameResId != 0 ? context.getString(mNameResId) : null;
	}
}
