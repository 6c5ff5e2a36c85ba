/*
 * Base class for a sub-menu panel whose layout, fling handling and icon refresh come from
 * subclasses. Click triggers and the back key both go through showSubMenu. It animates the panel
 * in or out, refreshes icons when the panel appears and reports each request to an optional
 * visibility listener. isVisible reads the panel view's own visibility, so that view holds the
 * open state. The remaining helpers search an ImageMenuItem array by item ID.
 */
package com.android.jcam.submenu;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.android.camera.AnimationManager;
import com.android.camera2.R;
import com.android.jcam.ui.SubMenuContainer;
import com.calrotec.selfie.sweetplus.submenu.ImageMenuItem;

public abstract class SubMenuController {
	private static final String TAG = "SubMenuController";

	protected static final int INVALID_ID = -1;

	protected Activity mActivity;
	protected View mRootView;
	AnimationManager mAnimationManager = new AnimationManager();
	private SubMenuListener.OnSubMenuVisibilityChangedListener mListener;

	public SubMenuController(Activity activity, View rootView) {
		this.mActivity = activity;
		this.mRootView = rootView;
	}

	public void setOnSubMenuListener(
			SubMenuListener.OnSubMenuVisibilityChangedListener listener) {
		this.mListener = listener;
	}

	/**
	 * The view with the first ID opens the panel and the view with the second closes it. IDs not
	 * found under the root view are skipped, and these click listeners replace any earlier ones on
	 * those views.
	 */
	public void setShowMenuTrigger(int normalId, int rearId) {
		View openView = mRootView.findViewById(normalId);
		if (openView != null) {
			openView.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					SubMenuController.this.showSubMenu(true);
				}
			});
		}
		View closeView = mRootView.findViewById(rearId);
		if (closeView != null) {
			closeView.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					SubMenuController.this.showSubMenu(false);
				}
			});
		}
	}

	public void setShowMenuTrigger(View openView, View closeView) {
		if (openView != null) {
			openView.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					SubMenuController.this.showSubMenu(true);
				}
			});
		}
		if (closeView != null) {
			closeView.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View view) {
					SubMenuController.this.showSubMenu(false);
				}
			});
		}
	}

	protected abstract View getSubMenuLayout();

	public void hideCloseButton() {
		View view = getSubMenuLayout().findViewById(R.id.submenu_close_container);
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public abstract boolean onFling(View view, MotionEvent e1,
			MotionEvent e2, float velocityX, float velocityY);

	/**
	 * Consumes the back key only while the panel is visible, closing it. Otherwise it returns
	 * false so the caller can handle the key.
	 */
	public boolean onBackPressed() {
		if (isVisible()) {
			showSubMenu(false);
			return true;
		}
		return false;

	}

	/**
	 * Showing refreshes icons only on a real change from not visible. Hiding starts the out
	 * animation before marking the view INVISIBLE, which keeps its layout space. The listener
	 * hears every request, even one that leaves visibility unchanged.
	 */
	protected void showSubMenu(boolean show) {
		View view = getSubMenuLayout();
		if (view != null) {
			if (show) {
				if (view.getVisibility() != View.VISIBLE) {
					view.setVisibility(View.VISIBLE);
					this.mAnimationManager.startFilterMenuAnimation(view, true);
					onUpdateMenuIcons();
				}
			} else if (view.getVisibility() == View.VISIBLE) {
				this.mAnimationManager.startFilterMenuAnimation(view, false);
				view.setVisibility(View.INVISIBLE);
			}

			if (mListener != null) {
				mListener.OnSubMenuVisibilityChanged(view, show);
			}
		}
	}

	protected abstract void onUpdateMenuIcons();

	/**
	 * Posting puts the scroll on the view's UI message queue, so it runs after work already queued
	 * there rather than immediately.
	 */
	protected void scrollTo(final SubMenuContainer container, final View view) {
		if (view == null || container == null)
			return;
		view.post(new Runnable() {
			@Override
			public void run() {
				container.scrollTo(view);
			}
		});
	}

	public boolean isVisible() {
		View view = getSubMenuLayout();
		if (view != null) {
			return view.getVisibility() == View.VISIBLE;
		}
		return false;
	}

	public ImageMenuItem getItemById(ImageMenuItem[] items, int id) {
		if (items != null)
			for (int i = 0; i < items.length; i++) {
				ImageMenuItem item = items[i];
				if (item != null && item.mId == id)
					return item;
			}
		return null;
	}

	/**
	 * Returns the index of the first item with the ID, skipping null entries. Returns INVALID_ID
	 * (-1) when the array is null or nothing matches. For example, SnsMenu.ITEMS with SNS_QQ gives
	 * 6.
	 */
	public int getItemIndexById(ImageMenuItem[] items, int id) {
		if (items != null)
			for (int i = 0; i < items.length; i++) {
				ImageMenuItem item = items[i];
				if (item != null && item.mId == id)
					return i;
			}
		return INVALID_ID;
	}

	/**
	 * Resolves the first matching item's name through the activity, and returns null when no item
	 * matches.
	 */
	public String getItemNameById(ImageMenuItem[] items, int id) {
		if (items != null)
			for (int i = 0; i < items.length; i++) {
				ImageMenuItem item = items[i];
				if (item != null && item.mId == id)
					return item.getName(mActivity);
			}
		return null;
	}
}
