/*
 * Groups the callback interfaces through which sub-menus and related controls report changes to
 * the code that hosts them. The class holds no state or code of its own.
 */
package com.android.jcam.submenu;

import android.net.Uri;
import android.view.View;

import com.android.jcam.ui.ImageMenuView;
import com.calrotec.selfie.sweetplus.submenu.ImageMenuItem;

public class SubMenuListener {
	public interface OnFilterChangedListener {
		void onFilterChanged(int filterId, String filterName, int intensity);
	}

	public interface OnScreenLayoutListener {
		void onScreenLayoutChanged(int layoutId, int rows, int cols, float ratio, boolean vertical, boolean addPreview);
		
		void onMultiCaptureTypeChanged(boolean multiCapture);
	}

	public interface OnShowMessageBoxListener {
		void showMessageBox(int resId, int duration);
		
		void hideMessageBox();
	}
	
	/**
	 * SubMenuController.showSubMenu calls this with the requested state on each show or hide
	 * request, including requests that leave the visibility unchanged.
	 */
	public interface OnSubMenuVisibilityChangedListener {
		void OnSubMenuVisibilityChanged(View subMenu, boolean visible);
	}
	
	public interface OnMaskChangedListener {
		void onMaskChanged(int resId, int left, int top, boolean isLandscape);
	}
	
	public interface OnLogoChangedListener {
		void onLogoChanged(int resId);
	}

	public interface OnShareIntentListener {
		boolean onReadyToShare();
		Uri getShareUri();
	}
	
	public interface OnTakePictureListener {
		void onTakePicture();

	}
	
	public interface OnSubMenuListener {
		void onUpdateMenu(ImageMenuView menu);
		
		void onMenuChanged(ImageMenuView menu, ImageMenuItem item, boolean isAutoChanged);
	}
}
