/*
 * Runs a caller-supplied AdView as a banner. The constructor stores the view, and init() attaches
 * the listener and initializes MobileAds, nulling the view if that throws. After that, load()
 * returns false and the lifecycle methods skip the view. load() hides the view and posts a new
 * request on the UI thread. The listener shows the view on success, hides it on failure, reports
 * to the OnAdListener and sends analytics tagged with mEventAction. The static
 * populateBannerAdView builds an AdView sized for either a popup or a banner.
 */
package com.android.jcam.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.calrotec.analytics.AnalyticsEvent;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.R;
import com.calrotec.utils.DisplayUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;

public class AdMobBanner extends AdUnit {
	
	public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000/0000000000";
	
	private AdView mAdView;
	private VideoController mVideoController;
	private int mWidth;
	private int mHeight;
	
	private String mEventAction = "AdMobBanner";
	
	public AdMobBanner(Activity activity, AdView adView, OnAdListener listener) {
		super(activity, listener);
		mAdView = adView;
		init();
	}
	
	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
	
	public void setEventAction(String eventAction) {
		// The suffix is always appended; for example, "Home" becomes "Home-AdMobBanner".
		mEventAction = eventAction + "-AdMobBanner";
	}
	
	@Override
	public void init() {
		if (mAdView == null) {
			Log.e(TAG, "AdMob: mAdView is null");
			return;
		}
		mAdView.setAdListener(mAdMobListener);
		try {
			MobileAds.initialize(mActivity, ADMOB_APP_ID);
		} catch (java.lang.Error e) {
			e.printStackTrace();
			// A null view turns load() into a false return and the lifecycle calls into no-ops.
			mAdView = null;
		} catch (java.lang.Exception e) {
			e.printStackTrace();
			mAdView = null;
		}
	}

	@Override
	public boolean load() {
		if (mAdView != null) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// INVISIBLE rather than GONE keeps the banner's layout space while the new ad
					// loads; onAdLoaded makes it visible again.
					mAdView.setVisibility(View.INVISIBLE);
					
					// A fresh request is built for every load, unlike a unit that reuses one
					// request.
					AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
					adRequestBuilder.addTestDevice("850F2F18C7D5DEF12B0DD2A4FFB8B313")
					    .addTestDevice("AF53A6D22EE71A4B530E206B7182CF49");
					
					mAdView.loadAd(adRequestBuilder.build());
				}
			});
		} else {
			// Returns false only when the view is missing. A load that later fails is reported
			// through onAdFailedToLoad instead.
			return false;
		}
		
		return true;
	}
	
	@Override
	public boolean display() {
		// Nothing to show here: the banner is already in the caller's layout, and its visibility
		// follows the listener.
		return true;
	}
	
	@Override
	public void cancel() {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mAdView != null) {
			mAdView.destroy();
		}
	}
	
	private AdListener mAdMobListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			debugLog("onAdsLoaded");
			mAdView.setVisibility(View.VISIBLE);
			onLoaded(AdMobBanner.this);
			
			AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_BANNER_SHOW, mEventAction, getLabelText(mActivity));
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			debugLog("onError, " + errorCode);
			mAdView.setVisibility(View.INVISIBLE);
			onLoadFailed(AdMobBanner.this);
			AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_BANNER_ERROR, mEventAction, "errorCode :" + errorCode);
		}
		
		@Override
		public void onAdOpened() {
			debugLog("onAdsLoaded");
			// A click is reported to the OnAdListener, and the next ad is requested right away.
			onClicked(AdMobBanner.this);
			load(); // pre-load next ad immediately
			
			AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_BANNER_CLICKED, mEventAction, getLabelText(mActivity));
			
		}
	};
	
	public static AdView populateBannerAdView(Context context, String adUnitId,
			AdSize adSize, int width, int height) {
		debugLog("AdMobBanner", "populateBannerAdView, width:" + width + ", height:" + height);

		AdView adView = new AdView(context);
    	adView.setAdUnitId(adUnitId);
    	// POPUP always gets MEDIUM_RECTANGLE, and width and height are ignored.
    	if (adSize == AdSize.POPUP) {
    		adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
    	} else {
    		// If either dimension is zero or negative, both are replaced. For example, 320x0
    		// becomes the full display width in dp by the native_banner_small_height dimension in
    		// dp.
    		if (width <= 0 || height <= 0) {
    			int adWidth = DisplayUtil.pxToDp(DisplayUtil.getDisplayWidth(context));
				int adHeight = DisplayUtil.pxToDp(context.getResources()
						.getDimensionPixelSize(R.dimen.native_banner_small_height));
				debugLog("AdMobBanner", "setAdSize with default size, width:" + adWidth 
						+ ", height:" + adHeight);
				width = adWidth;
				height = adHeight;
    		}
    		// The sizes passed here are in dp, which is why the defaults above are converted from
    		// pixels.
    		adView.setAdSize(new com.google.android.gms.ads.AdSize(width, height));
    	}
    	
		return adView;
	}

}
