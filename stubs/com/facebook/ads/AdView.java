// Stand-in for Facebook Audience Network's banner AdView: its request goes through standin.AdServer;
// a filled ad is a placeholder in Facebook's colour, of the banner's height, naming the placement id;
// a click on it reports the click.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdServer;

public class AdView extends FrameLayout implements Ad {

    private static final int FACEBOOK_COLOR = 0xFF4267B2;

    private final String mPlacementId;
    private final AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        mAdSize = adSize;
        setOnClickListener(v -> {
            if (mAdListener != null && getChildCount() > 0) {
                mAdListener.onAdClicked(this);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd() {
        AdServer.request(getContext(), "Facebook", this::fill, () -> {
            if (mAdListener != null) {
                mAdListener.onError(this, AdError.NETWORK_ERROR);
            }
        });
    }

    private void fill() {
        removeAllViews();
        addView(AdServer.placeholder(getContext(), FACEBOOK_COLOR, "Facebook\n" + mPlacementId),
                new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(mAdSize.mHeight * getResources().getDisplayMetrics().density)));
        if (mAdListener != null) {
            mAdListener.onAdLoaded(this);
        }
    }

    public void destroy() {
        mAdListener = null;
        removeAllViews();
    }
}
