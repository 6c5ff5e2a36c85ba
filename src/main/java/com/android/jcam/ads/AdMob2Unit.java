/*
 * Shows an AdMob ad inside an exit dialog, using a native express view by default or a banner view
 * when the static flag is off and banner setup succeeds. init() wires the dialog buttons, builds
 * one AdRequest for every load, and creates the ad view. load() marks the unit LOADING and posts
 * loadAd to the UI thread. The shared mAdMobListener then sets LOADED or NO_AD and switches the
 * dialog between the ad and its default popup. display() always shows the dialog: it starts a load
 * when nothing is ready, and it falls back to the default popup when there is no network and no ad
 * has ever loaded.
 */
package com.android.jcam.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.android.jcam.util.NetworkUtil;
import com.calrotec.analytics.AnalyticsEvent;
import com.calrotec.analytics.AnalyticsTrackers;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;

public class AdMob2Unit extends AdUnit {
	
	public static final String ADMOB_APP_ID = "ca-app-pub-0000000000000000/0000000000";
	
	private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	
	private static final String ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000000";
	
	/**
	 * Static and writable: once banner setup fails in any instance, this becomes true, and every
	 * later instance uses native express.
	 */
	protected static boolean USE_NATIVE_EXPRESS = true;
	
	protected static final boolean ENABLE_ADMOB_TEST_DEVICE = false;
	
	protected AdMobDialog mAdMobDialog;
	
	private NativeExpressAdView mExpressAdView;
	private VideoController mVideoController;
	private AdView mAdView;
	
	private AdRequest mAdRequest;
	/**
	 * Set on the first successful load and never cleared, so later failures or a lost network keep
	 * showing the last ad instead of the default popup.
	 */
	private boolean mIsLoaded = false;
	
	/**
	 * Start time of the latest loadAd, used only to log how long loading took.
	 */
	private long mLoadingTime;
	
	private AdListener mAdMobListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			debugLog("onAdsLoaded, time: " + (System.currentTimeMillis() - mLoadingTime));
			// An ad that arrives while the dialog is open is seen at once, so it is not kept as
			// LOADED.
			if (mAdMobDialog.isShowing()) {
				setState(AdState.NO_AD);
			} else {
				setState(AdState.LOADED);
			}
			mIsLoaded = true;
			if (mVideoController != null) {
				if (mVideoController.hasVideoContent()) {
					debugLog("Received an ad that contains a video asset.");
	            } else {
	            	debugLog("Received an ad that does not contain a video asset.");
	            }
			}
			mAdMobDialog.showDefaultPopup(false);
			onLoaded(AdMob2Unit.this);
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			debugLog("AdMob: onError, error code = " + errorCode);
			
			// The default popup appears only while no ad has ever loaded. The analytics event is
			// sent only if that popup is actually on screen.
			if (!mIsLoaded) {
				mAdMobDialog.showDefaultPopup(true);
				if (mAdMobDialog.isShowing()) {
					debugLog("no ad, show default popup, errorCode = " + errorCode);
					AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_EXIT_DIALOG_SHOW, "Default_Exit", "error:" + errorCode);
				}
			}
			
			// Leaving LOADING lets load() try again later.
			setState(AdState.NO_AD);
		}
		
		@Override
		public void onAdOpened() {
			debugLog("AdMob: onAdOpened");
			load(); // pre-load next ad immediately
			AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_EXIT_DIALOG_CLICKED, "AdMob", getLabelText());
		}
	};

	public AdMob2Unit(Activity activity, OnAdListener listener) {
		super(activity, listener);
		init();
	}
	
	@Override
	public void init() {
		mAdMobDialog = new AdMobDialog(mActivity);
		mAdMobDialog.setOnButtonLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				debugLog("AdMob: Dialog - Left Button onClick");
				
				// cancel() fires the OnCancelListener below, which reports the cancel and starts
				// the next load.
				mAdMobDialog.cancel();
			}
		});
		mAdMobDialog.setOnButtonRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				debugLog("AdMob: Dialog - Right Button onClick");
				
				mAdMobDialog.dismiss();
				mActivity.finish();
			}
		});
		mAdMobDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {				
				debugLog("AdMob: Dialog - onCancel");
				onDialogCanceled(AdMob2Unit.this);
				load();
			}
		});
		
		// Built once and reused by every load() call.
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		adRequestBuilder.addTestDevice("AF53A6D22EE71A4B530E206B7182CF49")
		    .addTestDevice("850F2F18C7D5DEF12B0DD2A4FFB8B313");
		mAdRequest = adRequestBuilder.build();
		
		// If populateBannerAdView gives no view, or MobileAds.initialize throws, mAdView ends up
		// null and the static flag switches to native express.
		if (!USE_NATIVE_EXPRESS) {
			mAdView = mAdMobDialog.populateBannerAdView(ADMOB_BANNER_ID);
			if (mAdView != null) {
				mAdView.setAdListener(mAdMobListener);
				try {
					MobileAds.initialize(mActivity, ADMOB_APP_ID);
				} catch (java.lang.Error e) {
					e.printStackTrace();
					mAdView = null; // use native express style
				} catch (java.lang.Exception e) {
					e.printStackTrace();
					mAdView = null; // use native express style
				}
			}
			if (mAdView == null) {
				USE_NATIVE_EXPRESS = true;
			}
		}
		// The null check keeps init() from creating a second express view for this instance.
		if (USE_NATIVE_EXPRESS && mExpressAdView == null) {
			mExpressAdView = mAdMobDialog.populateNativeExpressAdView(ADMOB_AD_UNIT_ID);
			if (mExpressAdView != null) {
				
				VideoOptions videoOptions =
		                new VideoOptions.Builder()
		                    .setStartMuted(true)
		                    .build();
				
				mExpressAdView.setVideoOptions(videoOptions);
				mVideoController = mExpressAdView.getVideoController();
				mVideoController.setVideoLifecycleCallbacks(
	                new VideoController.VideoLifecycleCallbacks() {
	                  @Override
	                  public void onVideoEnd() {
	                	  debugLog("Video playback is finished.");
	                      super.onVideoEnd();
	                  }
	                });
		
				mExpressAdView.setAdListener(mAdMobListener);
			}
		}
	}

	@Override
	public boolean load() {
		debugLog("load AdMob Ad");
		// Unlike a load-once unit, an already loaded ad does not block this. Each call asks for a
		// fresh ad unless one is in flight, the network is down, or the dialog is open.
		if (isLoading() || !NetworkUtil.isNetworkAvailable(mActivity) || isDialogShowing()) {
			debugLog("AdMob ad is loading or showing");
			return false;
		}
		// LOADING is set before the posted runnable runs, so a second call made in between is
		// refused by isLoading().
		setState(AdState.LOADING);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (USE_NATIVE_EXPRESS) {
					if (mExpressAdView != null) {
						mExpressAdView.loadAd(mAdRequest);
						mLoadingTime = System.currentTimeMillis();
					}
				} else {
					if (mAdView != null) {
						mAdView.loadAd(mAdRequest);
						mLoadingTime = System.currentTimeMillis();
					}
				}
			};
		});
		
		return true;
	}
	
	@Override
	public boolean display() {
		debugLog("mAdMobDialog.show");
		String labelText = "AdMob";
		String eventText = getLabelText();
		if (NetworkUtil.isNetworkAvailable(mActivity)) {
			// With network, the dialog opens at once, and if nothing is ready or loading, the
			// listener fills it when the new ad arrives.
			if (!isLoaded() && !isLoading()) {
				load();
			}
		} else {
			// Example: no network and no ad ever loaded gives the default popup and logs
			// "Default_Exit"/"No_network". If an ad loaded earlier, that ad is shown and "AdMob"
			// is logged.
			if (!mIsLoaded) {
				mAdMobDialog.showDefaultPopup(true);
				labelText = "Default_Exit";
				eventText = "No_network";
			}
		}
		mAdMobDialog.show();
		AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_EXIT_DIALOG_SHOW, labelText, eventText);
		return true;
	}
	
	@Override
	public void cancel() {
		if (isDialogShowing()) {
			mAdMobDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		// Either view may be null depending on which path init() took, so each one is checked on
		// its own.
		if (mExpressAdView != null) {
			mExpressAdView.resume();
		}
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onPause() {
		if (mExpressAdView != null) {
			mExpressAdView.pause();
		}
		if (mAdView != null) {
			mAdView.pause();
		}
	}
	
	@Override
	public void onDestroy() {
		if (mExpressAdView != null) {
			mExpressAdView.destroy();
		}
		if (mAdView != null) {
			mAdView.destroy();
		}
	}
	
	private boolean isDialogShowing() {
		return mAdMobDialog != null && mAdMobDialog.isShowing();
	}

}
