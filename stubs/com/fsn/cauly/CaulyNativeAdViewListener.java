// Stand-in for Cauly's CaulyNativeAdViewListener: the callbacks of a native ad request.
package com.fsn.cauly;

public interface CaulyNativeAdViewListener {
    void onFailedToReceiveNativeAd(CaulyNativeAdView adView, int errorCode, String errorMsg);

    void onReceiveNativeAd(CaulyNativeAdView adView, boolean isChargeableAd);
}
