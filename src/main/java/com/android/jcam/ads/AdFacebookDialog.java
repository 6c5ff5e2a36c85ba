/*
 * An exit dialog that shows a Facebook native ad. inflateAd builds the ad's layout in the dialog
 * body, fills its title, body, call to action, icon, media and AdChoices views from the NativeAd,
 * and registers the whole view for clicks. isReady becomes true after the first inflateAd call and
 * stays true.
 */
package com.android.jcam.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrotec.selfie.sweetplus.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

/**
 * Exit dialog holding a Facebook native ad in its body.
 */
public class AdFacebookDialog extends NativeDialog {

	private View mAdView;

	public AdFacebookDialog(Activity activity) {
		super(activity);
		setTitle(R.string.dialog_exit_title);
	}

	/**
	 * Fills the ad's view with the native ad, in place of any earlier one, and registers it for
	 * clicks.
	 */
	public void inflateAd(NativeAd nativeAd) {
		ViewGroup body = (ViewGroup) findViewById(R.id.dialog_body);
		// Clears any earlier ad, so each call leaves exactly one ad layout in the body.
		body.removeAllViews();
		// The view returned by setView is kept; isReady depends on it being non-null.
		mAdView = setView(getLayoutInflater().inflate(R.layout.banner_large_facebook, body, false));

		((TextView) mAdView.findViewById(R.id.native_ad_title)).setText(nativeAd.getAdTitle());
		TextView adBody = (TextView) mAdView.findViewById(R.id.native_ad_body);
		adBody.setText(nativeAd.getAdBody());
		// The body text is made visible in case the layout starts with it hidden.
		adBody.setVisibility(View.VISIBLE);
		((TextView) mAdView.findViewById(R.id.native_ad_call_to_action)).setText(nativeAd.getAdCallToAction());
		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), (ImageView) mAdView.findViewById(R.id.native_ad_icon));
		((MediaView) mAdView.findViewById(R.id.native_ad_media)).setNativeAd(nativeAd);
		((ViewGroup) mAdView.findViewById(R.id.native_ad_choice_container))
				.addView(new AdChoicesView(getContext(), nativeAd, true));

		// Registers the whole inflated layout, so a tap anywhere on it counts as an ad click.
		nativeAd.registerViewForInteraction(mAdView);
	}

	public boolean isReady() {
		return mAdView != null;
	}
}
