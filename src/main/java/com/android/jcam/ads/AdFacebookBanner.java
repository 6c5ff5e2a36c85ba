/*
 * A Facebook banner unit. The constructor creates the AdView, adds it to the caller's container
 * and attaches the listener through init(), so the unit is ready to load once constructed. load()
 * only starts a request. The listener then reports the result to the OnAdListener and sends an
 * analytics event tagged with mEventAction. display() always returns true, because the AdView is
 * already on screen.
 */
package com.android.jcam.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.calrotec.analytics.AnalyticsEvent;
import com.calrotec.analytics.AnalyticsTrackers;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

/**
 * Facebook banner unit. Its AdView, a strip for SMALL and a rectangle for POPUP, is put into the
 * caller's container and shows itself once an ad loads.
 */
public class AdFacebookBanner extends AdUnit {
	
	private AdView mAdView;
	
	/**
	 * The analytics action for this banner's events; setEventAction replaces it with a caller
	 * prefix, for example "Top" becomes "Top-FacebookBanner".
	 */
	private String mEventAction = "FacebookBanner";
	
	public AdFacebookBanner(Activity activity, ViewGroup container, AdSize adSize,
			String placementId, OnAdListener listener) {
		super(activity, listener);
		mAdView = new AdView(activity, placementId, adSize == AdSize.POPUP
				? com.facebook.ads.AdSize.RECTANGLE_HEIGHT_250 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		container.addView(mAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		init();
	}
	
	public void setEventAction(String eventAction) {
		mEventAction = eventAction + "-FacebookBanner";
	}
	
	@Override
	public void init() {
		mAdView.setAdListener(mFacebookListener);
	}
	
	@Override
	public boolean load() {
		mAdView.loadAd();
		// Always true, because the result arrives later through onAdLoaded or onError.
		return true;
	}
	
	@Override
	public boolean display() {
		return true;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the AdView after the base class's hook; the unit is not usable after this.
		mAdView.destroy();
	}
	
	private AdListener mFacebookListener = new AdListener() {
		@Override
		public void onAdLoaded(Ad ad) {
			debugLog("onAdLoaded");
			onLoaded(AdFacebookBanner.this);
			
			// The listener is told first, then the show event is sent with the device's label
			// text.
			AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_BANNER_SHOW, mEventAction, getLabelText());
		}
		
		@Override
		public void onError(Ad ad, AdError error) {
			debugLog("onError, " + error.getErrorMessage());
			onLoadFailed(AdFacebookBanner.this);
			// Error events carry the numeric error code as their label instead of the label text.
			AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_BANNER_ERROR, mEventAction, "errorCode :" + error.getErrorCode());
		}
		
		@Override
		public void onAdClicked(Ad ad) {
			onClicked(AdFacebookBanner.this);
			
			AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_BANNER_CLICKED, mEventAction, getLabelText());
		}
		
		@Override
		public void onLoggingImpression(Ad ad) {
		}
	};
}
