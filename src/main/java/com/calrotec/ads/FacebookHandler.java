/*
 * Adapts the Facebook Audience Network native ad to AdsHandler. Each load creates a fresh
 * NativeAd, whose listener sets the state and notifies on success or failure. display creates and
 * attaches the large Facebook layout, then inflateAd fills its title, call-to-action, icon, media
 * view and AdChoices view from the ad and registers the layout for clicks. mFacebookNativeAd holds
 * the latest request and mShownNativeAd the ad on screen. inflateAd destroys the shown ad when a
 * different one replaces it, and destroy releases both.
 */
package com.calrotec.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

public class FacebookHandler extends AdsHandler {

	private NativeAd mFacebookNativeAd;
	// The ad registered in the layout; it is released once a newer ad takes its place.
	private NativeAd mShownNativeAd;
	private final String mPlacementId;
	private AdChoicesView adChoicesView;
	private static final boolean ENABLE_FACEBOOK_TEST_DEVICE = false;

	private AdListener mAdListener = new AdListener() {
		
		@Override
		public void onError(Ad ad, AdError error) {
			// Used when the callback carries no error object.
			String errMsg = "F null";
			if(error != null){
				errMsg = error.getErrorMessage();
			}
			debugLog("Facebook: onError, " + errMsg);
			setState(AdState.NO_AD);
			onLoadFailed(FacebookHandler.this, errMsg);
		}
		
		@Override
		public void onAdLoaded(Ad ad) {
			debugLog("Facebook: onAdLoaded");
			setState(AdState.LOADED);
			// A callback from an ad that a later load has replaced is only logged, though the
			// state has already been set to LOADED above.
			if(mFacebookNativeAd != null && mFacebookNativeAd == ad){
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs on the UI thread and clears any view registration of the new ad
						// before the listener hears of it.
						mFacebookNativeAd.unregisterView();
						onLoaded(FacebookHandler.this);
					}
				});
				debugLog("Facebook: onAdsLoaded");
			}else{
				Log.e(TAG, "Facebook: error! maybe race condition, mFacebookNativeAd:"
						+ mFacebookNativeAd + ", ad:" + ad );
			}
		}
		
		@Override
		public void onAdClicked(Ad ad) {
			debugLog("Facebook: onAdClicked");
			// Calls the listener directly instead of going through the base onClicked; the effect
			// is the same.
			if(mListener != null){
				mListener.onClicked(FacebookHandler.this);
			}
		}

		@Override
		public void onLoggingImpression(Ad ad) {
			debugLog("Facebook: onLoggingImpression");
		}
	};
	
	public FacebookHandler(Activity activity, String placementId, ViewGroup container, OnAdListener listener) {
		super(activity, container, listener);
		mPlacementId = placementId;
	}
	
	public void createView(){
		if(mLayout == null){
			inflateLayout(R.layout.banner_large_facebook);
		}
		
		// When there is no container, inflateLayout leaves mLayout null and nothing is added.
		if(mLayout != null && mLayout.getParent() == null){
			mContainer.addView(mLayout);
		}
	}

	@Override
	public void init() {
		addTestDevice();
	}
	
	public static void addTestDevice(){
	}

	@Override
	public boolean load() {
		debugLog("load Facebook Ad");
		if(isLoading()){
			debugLog("facebook ad is loading");
			return true;
		}
		// Each call replaces mFacebookNativeAd, so a response to the previous request no longer
		// matches in onAdLoaded.
		mFacebookNativeAd = new NativeAd(mActivity, mPlacementId);
		mFacebookNativeAd.setAdListener(mAdListener);
		mFacebookNativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);
		setState(AdState.LOADING);
		return true;
	}
	
	private void inflateAd(NativeAd nativeAd) {
		if(mLayout == null){
			return;
		}
		mLayout.setVisibility(View.VISIBLE);
		ViewGroup layout = mLayout;
		
		// Created only once, with the first ad shown, and placed in the holder view if the layout
		// has one, otherwise as the layout's first child.
		if (adChoicesView == null && mActivity != null) {
			adChoicesView = new AdChoicesView(mActivity, nativeAd, true);
			ViewGroup adChoicesHolder = (ViewGroup) layout.findViewById(R.id.native_ad_choice_container);
			if (adChoicesHolder != null) {
				adChoicesHolder.addView(adChoicesView);
            } else {
            	layout.addView(adChoicesView, 0);
            }
		}

		if(adChoicesView != null) {
			adChoicesView.setVisibility(View.VISIBLE);
		}

		// Set the Text.
		ImageView adIcon = (ImageView) layout.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = (TextView) layout.findViewById(R.id.native_ad_title);
		MediaView nativeAdMedia = (MediaView) layout.findViewById(R.id.native_ad_media);


		TextView nativeAdCallToAction = (TextView) layout.findViewById(R.id.native_ad_call_to_action);
        if (nativeAdCallToAction != null) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            nativeAdCallToAction.setVisibility(View.VISIBLE);
        }

		// Setting the Text.
		if(nativeAdTitle != null) {
            nativeAdTitle.setText(nativeAd.getAdTitle());
        }

		// Downloading and setting the ad icon.
		if(adIcon != null) {
            adIcon.setVisibility(View.VISIBLE);
            NativeAd.Image adIconImage = nativeAd.getAdIcon();
            NativeAd.downloadAndDisplayImage(adIconImage, adIcon);
        }

		// Download and setting the cover image.
		if (nativeAdMedia != null) {
            nativeAdMedia.setVisibility(View.VISIBLE);

            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            // Example: a 1080 px wide layout and a 1200x628 cover give 1080/1200*628 = 565 px,
            // under the cap of 640 on a 1920 px screen; without a cover the height is the full
            // cap.
            int width, height = metrics.heightPixels / 3;
            if(mLayout.getWidth() > 0) {
                width = mLayout.getWidth();
            }else{
                width = metrics.widthPixels;
            }
            NativeAd.Image coverImage = nativeAd.getAdCoverImage();
            if(coverImage != null){
                height = (int) ((width / (double)coverImage.getWidth()) * coverImage.getHeight());
                height = Math.min(height, metrics.heightPixels / 3);
            }
            nativeAdMedia.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            nativeAdMedia.setNativeAd(nativeAd);
        }

		// Destroys the previously shown ad only when a different ad takes its place, so showing
		// the same ad again keeps it alive.
		if(mShownNativeAd != null && mShownNativeAd != nativeAd){
			mShownNativeAd.destroy();
		}
		mShownNativeAd = nativeAd;
		nativeAd.registerViewForInteraction(layout);
	}

	@Override
	public boolean display() {
		// Nothing is drawn unless the ad loaded within the last 30 minutes.
		if(isLoaded()){
			createView();
			inflateAd(mFacebookNativeAd);
			return true;
		}
		return false;
	}

	@Override
	public void destroy() {
		super.destroy();
		if(mFacebookNativeAd != null){
			// Releases the click registration made in inflateAd, and the ad itself.
			mFacebookNativeAd.unregisterView();
			mFacebookNativeAd.destroy();
		}
		if(mShownNativeAd != null){
			mShownNativeAd.destroy();
		}
	}
}
