/*
 * Adapts the ExelBid native SDK to AdsHandler. init creates the SDK object once, inflates the
 * default large layout and installs an image controller. load binds that layout's view ids and
 * requests an ad, and the SDK callbacks set the state and notify the listener. display adds the
 * layout to the container on the UI thread and asks the SDK to show the ad. init must run with a
 * container before load, since load needs both the SDK object and the layout.
 */
package com.calrotec.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.onnuridmc.exelbid.ExelBidNative;
import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeAsset;
import com.onnuridmc.exelbid.common.NativeImageControllor;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

public class ExelBidHandler extends AdsHandler implements OnAdNativeListener {

	protected static final boolean EXELBID_TEST_MODE = false;

	private ExelBidNative mExelBidNativeAd;
	private final String mUnitId;

	public ExelBidHandler(Activity activity, String unitId, ViewGroup container, OnAdListener listener) {
		super(activity, container, listener);
		mUnitId = unitId;
	}
	
	public void createView(){
		if(mLayout != null){
			return;
		}
		inflateLayout(R.layout.banner_large_default);
	}

	@Override
	public void init() {
		// Without a container nothing is created, so every later load returns false.
		if(mContainer == null){
			return;
		}
		if(mExelBidNativeAd == null) {
			mExelBidNativeAd = new ExelBidNative(mActivity, mUnitId, this);

			// Create ad view
			createView();

			mExelBidNativeAd.setNativeImageController(new NativeImageControllor() {
				@Override
				public Bitmap mainImageDisplay(Bitmap bitmap, int view_width, int view_height) {
					debugLog("ExelBid: mainImageDisplay");
					return bitmap;
				}

				@Override
				public Bitmap iconImageDisplay(Bitmap bitmap, int view_width, int view_height) {
					debugLog("ExelBid: iconImageDisplay");
					// Rounds the icon with radius 10 at the target view size; the main image
					// passes through unchanged.
					if (mLayout != null && bitmap != null && view_width > 0 && view_height > 0) {
						ImageView icon = (ImageView) mLayout.findViewById(R.id.native_ad_icon);
						if (icon != null) {
							icon.setVisibility(View.VISIBLE);
						}
						bitmap = Utils.getRoundedCornerBitmap(mActivity, bitmap, 10, view_width, view_height, false, false, false, false);
					}
					return bitmap;
				}
			});

			// Tells the SDK that the main image is a required asset.
			mExelBidNativeAd.setRequiredAsset(new NativeAsset[]{NativeAsset.MAINIMAGE});
		}
	}

	@Override
	public boolean load() {
		debugLog("load Exelbid Ad");
		if(mExelBidNativeAd == null || mLayout == null){
			Log.e(TAG, "failed to load exelbid ad");
			return false;
		}
		if(isLoading()) {
			debugLog("Exelbid Ad, loading");
			return true;
		}
		// The binder is rebuilt on each request and points the SDK at mLayout's views.
		mExelBidNativeAd.setNativeViewBinder(new NativeViewBinder.Builder(mLayout)
				.mainImageId(R.id.native_main_image)
				.callToActionButtonId(R.id.native_ad_call_to_action)
				.titleTextViewId(R.id.native_ad_title)
				.textTextViewId(R.id.native_ad_body)
				.iconImageId(R.id.native_ad_icon)
				.build());
		mExelBidNativeAd.loadAd();
		setState(AdState.LOADING);
		return true;
	}

	@Override
	public boolean display() {
		if(!isLoaded()){
			return false;
		}
		
		// View changes are posted to the UI thread and skipped when the activity is finishing; the
		// method still returns true once the ad is loaded.
		if(mActivity != null && !mActivity.isFinishing()) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(mLayout != null) {
						// Adds the layout only when it has no parent, so repeated display calls
						// don't add it twice.
						if (mLayout.getParent() == null) {
							Log.e(TAG, "addView");
							mContainer.addView(mLayout);
						}

						View mainImage = mLayout.findViewById(R.id.native_main_image);
						if (mainImage != null) {
							mainImage.setVisibility(View.VISIBLE);
						}

						if (mExelBidNativeAd != null) {
							mExelBidNativeAd.show();
						}
					}
				}
			});
		}
		return true;
	}

	@Override
	public void onFailed(ExelBidError error) {
		// Used as the message when the SDK passes no error object.
		String errMsg = "O null";
		if(error != null){
			errMsg = error.toString();
		}
		debugLog("ExelBid: onFailed, " + errMsg);
		setState(AdState.NO_AD);
		onLoadFailed(this, errMsg);
	}

	@Override
	public void onShow() {
		debugLog("ExelBid: onShow");
	}

	@Override
	public void onClick() {
		debugLog("ExelBid: onClick");
		onClicked(this);
	}

	@Override
	public void onLoaded() {
		debugLog("ExelBid: onLoaded");
		setState(AdState.LOADED);
		// The base onLoaded also marks the ad as replayable for displayPrevious.
		onLoaded(this);
	}
}
