/*
 * The share sub-menu. Its items are SnsMenu's targets with a "more" item added at the end, and its
 * names come from the items or fall back to the share or "more" string. A tap asks the
 * OnShareIntentListener whether sharing may go ahead. It then sends the listener's URI as plain
 * text, straight to the target's app when that app is installed and otherwise through the system
 * chooser, and records a share event.
 */
package com.android.jcam.submenu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.jcam.ui.ImageMenuView;
import com.calrotec.analytics.TandEvent;
import com.calrotec.selfie.sweetplus.R;
import com.calrotec.selfie.sweetplus.submenu.ImageMenuItem;

import java.util.Arrays;

/**
 * The share sub-menu: SnsMenu's targets and the more item; a tap shares what the screen gives to
 * that target's app, or through the chooser.
 */
public class SnsMenuController extends SubMenuController implements SubMenuListener.OnSubMenuListener {

	/** Each target's app, at its SnsMenu id; SNS_SHARE has none. */
	private static final String[] PACKAGES = new String[] {
		null,
		"com.facebook.katana",
		"com.instagram.android",
		"com.whatsapp",
		"com.facebook.orca",
		"com.tencent.mm",
		"com.tencent.mobileqq",
		"com.tencent.mobileqqi",
		"com.qzone",
		"com.snapchat.android",
		"jp.naver.line.android",
		"com.kakao.talk",
	};

	/**
	 * Gives the share permission and the URI to send; in this app it is MainActivity.
	 */
	private final SubMenuListener.OnShareIntentListener mShareListener;
	private final View mLayout;
	private final ImageMenuView mMenuView;
	private final ImageMenuItem[] mItems;

	public SnsMenuController(Activity activity, View rootView, SubMenuListener.OnShareIntentListener shareListener) {
		super(activity, rootView);
		this.mShareListener = shareListener;
		mLayout = rootView.findViewById(R.id.sns_menu);
		mMenuView = (ImageMenuView) mLayout.findViewById(R.id.sns_menu_view);
		mMenuView.setOnSubMenuListener(this);
		// Copies the array with one empty slot at the end for the "more" item, so SnsMenu.ITEMS
		// itself is left unchanged.
		mItems = Arrays.copyOf(SnsMenu.ITEMS, SnsMenu.ITEMS.length + 1);
		mItems[SnsMenu.ITEMS.length] = SnsMenu.getMoreItem();
	}

	@Override
	protected View getSubMenuLayout() {
		return mLayout;
	}

	@Override
	public boolean onFling(View view, MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Returning false leaves flings to other handlers.
		return false;
	}

	@Override
	protected void onUpdateMenuIcons() {
		String[] names = new String[mItems.length];
		for (int i = 0; i < mItems.length; i++) {
			names[i] = getItemNameById(mItems, mItems[i].mId);
			if (names[i] == null) {
				// An item without a name is labeled "more" when it is the SNS_MORE item, and
				// "share" otherwise.
				names[i] = mActivity.getString(mItems[i].mId == SnsMenu.SNS_MORE ? R.string.sns_more : R.string.sns_share);
			}
		}
		mMenuView.setItems(mItems, names);
	}

	@Override
	public void onUpdateMenu(ImageMenuView menu) {
	}

	@Override
	public void onMenuChanged(ImageMenuView menu, ImageMenuItem item, boolean isAutoChanged) {
		// When the listener refuses, nothing is launched and no event is sent.
		if (!mShareListener.onReadyToShare()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND)
				.setType("text/plain")
				.putExtra(Intent.EXTRA_TEXT, mShareListener.getShareUri().toString());
		// PACKAGES is indexed by item id, so an id at or past its end, such as the "more" item's
		// id when it lies outside the table, gets null and goes to the chooser.
		String packageName = item.mId < PACKAGES.length ? PACKAGES[item.mId] : null;
		if (isInstalled(packageName)) {
			intent.setPackage(packageName);
		} else {
			// A missing or uninstalled target app falls back to the chooser rather than to a
			// failing explicit intent.
			intent = Intent.createChooser(intent, null);
		}
		mActivity.startActivity(intent);

		String name = getItemNameById(mItems, item.mId);
		// The event value is the item's name, or the choose-value when no name is found.
		TandEvent.sendShareEvent(mActivity, null, name != null ? name : TandEvent.EVENT_VALUE_SHARE_CHOOSE);
	}

	private boolean isInstalled(String packageName) {
		if (packageName == null) {
			return false;
		}
		try {
			// getPackageInfo throws NameNotFoundException for an app that is not installed, and
			// that exception decides the result.
			mActivity.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
