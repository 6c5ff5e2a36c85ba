/*
 * Adapts the Cauly native-ad view to AdsHandler. init builds the ad view and binds it to this
 * handler's callbacks, and load issues a request. The two callbacks move the state to LOADED or
 * NO_AD before notifying the listener, and display attaches the received view to the container.
 */
package com.calrotec.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyNativeAdHelper;
import com.fsn.cauly.CaulyNativeAdInfoBuilder;
import com.fsn.cauly.CaulyNativeAdView;
import com.fsn.cauly.CaulyNativeAdViewListener;

public class CaulyHandler extends AdsHandler implements CaulyNativeAdViewListener {

	CaulyNativeAdView mNativeAd;
	private final String mAppCode;

	public CaulyHandler(Activity activity, String appCode, ViewGroup container, OnAdListener listener) {
		super(activity, container, listener);
		mAppCode = appCode;
	}

	@Override
	public void init() {
		// Maps the Cauly layout's view ids so the SDK fills the icon, title, subtitle, body and
		// landscape main image.
		CaulyAdInfo adInfo = new CaulyNativeAdInfoBuilder(mAppCode)
				.layoutID(R.layout.banner_large_cauly)
				.iconImageID(R.id.native_ad_icon)
				.titleID(R.id.native_ad_title)
				.subtitleID(R.id.native_ad_sub_title)
				.textID(R.id.native_ad_body)
				.mainImageID(R.id.native_main_image)
				.mainImageOrientation(CaulyAdInfo.Orientation.LANDSCAPE)
				.build();

		// 기본 애드뷰 생성
		mNativeAd = new CaulyNativeAdView(mActivity);

		// 광고 설정
		mNativeAd.setAdInfo(adInfo);

		// 콜백 설정
		mNativeAd.setAdViewListener(this);
	}

	@Override
	public void destroy() {
		super.destroy();
		CaulyNativeAdHelper.getInstance().destroy();
	}

	@Override
	public boolean load() {
		// The ad view is null until init runs, so load fails if init has not been called.
		if (mNativeAd == null) {
			return false;
		}

		if(isLoading()){
			debugLog("Cauly Ad, loading");
			return true;
		}

		// 광고 로딩
		mNativeAd.request();
		setState(AdState.LOADING);
		// Making the ad view mLayout lets the base destroy remove it from the container.
		mLayout = mNativeAd;
		return true;
	}

	@Override
	public boolean display() {
		if(isLoaded() && mNativeAd != null){
			mNativeAd.attachToView(mContainer);
			return true;
		}else{
			return false;
		}
	}


	// 광고 실패
	@Override
	public void onFailedToReceiveNativeAd(CaulyNativeAdView caulyNativeAdView, int errorCode, String errorStr) {
		Log.e("Cauly", "onFailedToReceiveNativeAd, error:" + errorStr);
		setState(AdState.NO_AD);
		onLoadFailed(this, errorStr);
	}

	// 광고 수신
	@Override
	public void onReceiveNativeAd(CaulyNativeAdView caulyNativeAdView, boolean chargeable) {
		Log.e("Cauly", "onReceiveNativeAd, isChargeableAd:" + chargeable);
		setState(AdState.LOADED);
		// Keeps the view the SDK reports, which display later attaches.
		mNativeAd = caulyNativeAdView;
		onLoaded(this);
	}
}
