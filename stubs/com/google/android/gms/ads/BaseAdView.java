// Stand-in for the view that Google Mobile Ads' AdView and NativeExpressAdView share: its request
// goes through standin.AdServer; a filled ad is a placeholder in AdMob's colour, of the ad size,
// naming the ad unit id; a click on it opens the ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdServer;

public class BaseAdView extends FrameLayout {

    private static final int ERROR_CODE_NETWORK_ERROR = 2;
    private static final int ADMOB_COLOR = 0xFF2E7D32;

    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    BaseAdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (mAdListener != null && getChildCount() > 0) {
                mAdListener.onAdOpened();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd(AdRequest request) {
        AdServer.request(getContext(), "AdMob", this::fill, () -> {
            if (mAdListener != null) {
                mAdListener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    private void fill() {
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        addView(AdServer.placeholder(getContext(), ADMOB_COLOR, "AdMob\n" + mAdUnitId), new LayoutParams(Math.round(mAdSize.mWidth * density), Math.round(mAdSize.mHeight * density)));
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        mAdListener = null;
        removeAllViews();
    }
}
