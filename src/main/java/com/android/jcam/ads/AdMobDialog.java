package com.android.jcam.ads;

import android.app.Activity;
import android.view.View;

import com.android.jcam.AppSettings;
import com.calrotec.selfie.sweetplus.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

/**
 * Exit dialog holding an AdMob ad view in its body, or the default popup image in its place.
 */
public class AdMobDialog extends NativeDialog {

	private final Activity mActivity;
	private View mAdView;

	public AdMobDialog(Activity activity) {
		super(activity);
		mActivity = activity;
		setTitle(R.string.dialog_exit_title);
	}

	public NativeExpressAdView populateNativeExpressAdView(String unitId) {
		NativeExpressAdView adView = new NativeExpressAdView(mActivity);
		adView.setAdUnitId(unitId);
		adView.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
		mAdView = setView(adView);
		return adView;
	}

	public AdView populateBannerAdView(String unitId) {
		AdView adView = AdMobBanner.populateBannerAdView(mActivity, unitId, AdUnit.AdSize.POPUP, 0, 0);
		mAdView = setView(adView);
		return adView;
	}

	/**
	 * Shows the default popup image, whose tap opens the promoted app, in place of the ad, or the
	 * ad again.
	 */
	public void showDefaultPopup(boolean show) {
		if (show) {
			setMainImage(R.drawable.popup_pinkiecam_sale, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppSettings.linkToTopBanner(mActivity);
				}
			});
		}
		findViewById(R.id.dialog_main_image).setVisibility(show ? View.VISIBLE : View.GONE);
		if (mAdView != null) {
			mAdView.setVisibility(show ? View.GONE : View.VISIBLE);
		}
	}
}
