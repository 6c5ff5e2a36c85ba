/*
 * Shows a Facebook native ad inside an exit dialog. load() creates a NativeAd with a placement ID
 * chosen by locale and marks the unit LOADING. The SDK then calls onAdLoaded or onError, which set
 * the inherited state to LOADED or NO_AD and notify the OnAdListener. display() opens the dialog
 * only once an ad has been inflated into it. The dialog's left button cancels it and reports the
 * cancel, while the right button closes the activity.
 */
package com.android.jcam.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.calrotec.analytics.AnalyticsEvent;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.utils.AppUtil;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

public class AdFacebookUnit extends AdUnit implements
		AdListener {
	
	private static final String FACEBOOK_KOREA_PLACEMENT_ID    = "YOUR_FACEBOOK_PLACEMENT_ID";
	private static final String FACEBOOK_GLOBAL_PLACEMENT_ID   = "YOUR_FACEBOOK_PLACEMENT_ID";
	private static final boolean ENABLE_FACEBOOK_TEST_DEVICE = false ;
	
	protected NativeAd mFacebookNativeAd;
	protected AdFacebookDialog mFacebookDialog;
	
	public AdFacebookUnit(Activity activity, OnAdListener listener) {
		super(activity, listener);
		init();
	}
	
	@Override
	public void init() {
		mFacebookDialog = new AdFacebookDialog(mActivity);
		mFacebookDialog.setOnButtonLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				debugLog("Facebook: Dialog - Left Button onClick");
				
				// Dialog.cancel() fires the OnCancelListener set below, so the cancel reaches
				// onDialogCanceled; a plain dismiss() would skip it.
				mFacebookDialog.cancel();
			}
		});
		mFacebookDialog.setOnButtonRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				debugLog("Facebook: Dialog - Right Button onClick");
				
				// dismiss() does not fire the cancel listener, so no cancel is reported before the
				// activity finishes.
				mFacebookDialog.dismiss();
				mActivity.finish();
			}
		});
		mFacebookDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {				
				debugLog("Facebook: Dialog - onCancel");
				onDialogCanceled(AdFacebookUnit.this);
			}
		});
		addTestDevice();
	}
	
	public static void addTestDevice() {
	}
	
	@Override
	public boolean load() {
		debugLog("load Facebook Ad");
		
		// A load already in flight, an ad waiting to be shown, or the dialog on screen each refuse
		// a new request, so only one NativeAd is being loaded or shown at a time.
		if (isLoading() || isLoaded() || isDialogShowing()) {
			debugLog("facebook ad already loaded");
			return false;
		}
		
		final String placementId;
		if (AppUtil.isKorean(mActivity)) {
			placementId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
		} else {
			placementId = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
		}
		// The field is replaced on each load, and onAdLoaded compares its argument against it to
		// drop callbacks from any earlier request.
		mFacebookNativeAd = new NativeAd(mActivity, placementId);
		mFacebookNativeAd.setAdListener(this);
		mFacebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		setState(AdState.LOADING);
		return true;
	}
	
	@Override
	public boolean display() {
		if (isLoaded() && mFacebookDialog != null && mFacebookDialog.isReady()) {
			debugLog("mFacebookDialog.show");
			// State goes back to NO_AD as the ad is shown, so a shown ad counts as used and the
			// next load() can pass its guard once the dialog closes.
			setState(AdState.NO_AD);
			mFacebookDialog.show();
			AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_EXIT_DIALOG_SHOW, "Facebook", getLabelText());
			return true;
		}
		
		return false;
	}
	
	@Override
	public void cancel() {
		if (isDialogShowing()) {
			mFacebookDialog.dismiss();
		}
	}
	
	@Override
	public void onDestroy() {
		if (mFacebookNativeAd != null) {
			mFacebookNativeAd.unregisterView();
		}
	}
	
	private boolean isDialogShowing() {
		return mFacebookDialog != null && mFacebookDialog.isShowing();
	}

	
	// Facebook AdListener Interface Override Methods
	// =========================================================
	
	@Override
	public void onError(Ad nativeAd, AdError error) {
		debugLog("Facebook: onError, error msg = " + error.getErrorMessage());
		
		// Clearing LOADING here lets a later load() retry.
		setState(AdState.NO_AD);
		onLoadFailed(AdFacebookUnit.this);
	}

	@Override
	public void onAdLoaded(final Ad ad) {
		debugLog("Facebook: onAdLoaded");
		
		// A callback for an ad other than the current one is ignored, so it cannot be inflated
		// over the current request.
		if (mFacebookNativeAd == null || mFacebookNativeAd != ad) {
			Log.e(TAG, "Facebook: error! maybe race condition, mFacebookNativeAd:" + mFacebookNativeAd
					+ ", ad:" + ad);
			return;
		}
		
		// Inflating touches views, so it runs on the UI thread. LOADED is set only after
		// inflateAd, so display() never sees LOADED before the dialog holds the ad.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mFacebookNativeAd.unregisterView();
				mFacebookDialog.inflateAd(mFacebookNativeAd);
				setState(AdState.LOADED);
				onLoaded(AdFacebookUnit.this);	
			}		
		});
	}

	@Override
	public void onAdClicked(Ad ad) {
		debugLog("Facebook: onAdClicked");
		AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_EXIT_DIALOG_CLICKED, "Facebook", getLabelText());
	}

	@Override
	public void onLoggingImpression(Ad ad) {
		debugLog("onLoggingImpression");
	}
	
}
