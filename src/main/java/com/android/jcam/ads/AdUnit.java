/*
 * The base of each ad placement. It holds the activity, an optional OnAdListener and a load state
 * that starts at NO_AD, which subclasses change through setState and cancel() resets. Subclasses
 * implement init, load and display and report results through the protected on* methods, which
 * pass them to the listener when one is set. run() calls load(), so a unit can be posted to a view
 * or a handler to load later.
 */
package com.android.jcam.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calrotec.analytics.AnalyticsEvent;

/**
 * Base for one ad placement (a banner or an exit dialog). It tracks the load state and forwards
 * results to an OnAdListener. As a Runnable it loads, so it can be posted to a view.
 */
public abstract class AdUnit implements Runnable {

	/**
	 * The subclass's simple name, for example "AdFacebookBanner", so that debug logs name the
	 * concrete unit.
	 */
	protected final String TAG;
	protected Activity mActivity;
	protected OnAdListener mListener;
	/**
	 * Being false, it turns off every debugLog call.
	 */
	public static final boolean DEBUG_LOG = false;

	public static enum AdSize {
		SMALL, LARGE, POPUP
	};

	public static enum AdState {
		NO_AD, LOADING, LOADED
	}

	private AdState mState;

	public static interface OnAdListener {
		public void onLoaded(AdUnit unit);
		public void onLoadFailed(AdUnit unit);
		public void onDialogCanceled(AdUnit unit);
		public void onClicked(AdUnit unit);
	}

	public AdUnit(Activity activity, OnAdListener listener) {
		TAG = getClass().getSimpleName();
		mActivity = activity;
		mListener = listener;
		mState = AdState.NO_AD;
	}

	public abstract void init();
	/**
	 * Returns whether the unit accepted the request; the result itself comes later through the
	 * listener.
	 */
	public abstract boolean load();
	/**
	 * Returns true when the unit showed something, which lets callers chain several units and fall
	 * back to the next.
	 */
	public abstract boolean display();

	public void cancel() {
		setState(AdState.NO_AD);
	}

	public void setState(AdState newState) {
		mState = newState;
	}

	public boolean isLoading() {
		return mState == AdState.LOADING;
	}

	public boolean isLoaded() {
		return mState == AdState.LOADED;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	@Override
	public void run() {
		load();
	}

	protected void onLoaded(AdUnit unit) {
		// The listener is optional; with null, each event is dropped without notice.
		if (mListener != null) {
			mListener.onLoaded(unit);
		}
	}

	protected void onLoadFailed(AdUnit unit) {
		if (mListener != null) {
			mListener.onLoadFailed(unit);
		}
	}

	protected void onDialogCanceled(AdUnit unit) {
		if (mListener != null) {
			mListener.onDialogCanceled(unit);
		}
	}

	protected void onClicked(AdUnit unit) {
		if (mListener != null) {
			mListener.onClicked(unit);
		}
	}

	public static String getLabelText(Context context) {
		return AnalyticsEvent.getLabelText(context);
	}

	protected String getLabelText() {
		return getLabelText(mActivity);
	}

	protected static void debugLog(String logTag, String msg) {
		if (DEBUG_LOG) {
			// Tags are prefixed with "#" to tell them apart from the app's other log tags.
			Log.d("#" + logTag, msg);
		}
	}

	protected void debugLog(String msg) {
		debugLog(TAG, msg);
	}
}
