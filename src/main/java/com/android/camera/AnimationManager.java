package com.android.camera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The sub-menus' show and hide animations.
 */
public class AnimationManager {
	private static final int FILTER_MENU_DURATION = 200;

	/**
	 * Slides the view up from its bottom edge to show it, or down out of it to hide it.
	 */
	public void startFilterMenuAnimation(View view, boolean show) {
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, show ? 1 : 0, Animation.RELATIVE_TO_SELF, show ? 0 : 1);
		animation.setDuration(FILTER_MENU_DURATION);
		view.startAnimation(animation);
	}
}
