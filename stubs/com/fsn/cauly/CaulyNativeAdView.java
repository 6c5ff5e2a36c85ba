// Stand-in for Cauly's CaulyNativeAdView: a view that requests a native ad and shows it in the
// app's layout named by its CaulyAdInfo.
package com.fsn.cauly;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import standin.AdServer;

public class CaulyNativeAdView extends FrameLayout {

    private static final int COLOR = 0xFF43A047;
    private static final int NETWORK_ERROR = -100;

    private CaulyAdInfo mAdInfo;
    private CaulyNativeAdViewListener mListener;

    public CaulyNativeAdView(Context context) {
        super(context);
    }

    public void setAdInfo(CaulyAdInfo adInfo) {
        mAdInfo = adInfo;
    }

    public void setAdViewListener(CaulyNativeAdViewListener listener) {
        mListener = listener;
    }

    public void request() {
        AdServer.request(getContext(), "Cauly", () -> {
            removeAllViews();
            LayoutInflater.from(getContext()).inflate(mAdInfo.layoutId, this);
            ((TextView) findViewById(mAdInfo.titleId)).setText("Cauly ad for " + mAdInfo.appCode);
            ((TextView) findViewById(mAdInfo.subtitleId)).setText("Cauly");
            ((TextView) findViewById(mAdInfo.textId)).setText("A placeholder ad from Cauly");
            ((ImageView) findViewById(mAdInfo.iconImageId)).setImageBitmap(AdServer.image(COLOR, 96, 96));
            ((ImageView) findViewById(mAdInfo.mainImageId)).setImageBitmap(AdServer.image(COLOR, 382, 200));
            // Every placeholder is reported as chargeable, whereas Cauly's flag differs from ad to
            // ad.
            mListener.onReceiveNativeAd(this, true);
        }, () -> mListener.onFailedToReceiveNativeAd(this, NETWORK_ERROR, "network error"));
    }

    /**
     * Makes this ad view the container's content.
     */
    public void attachToView(ViewGroup container) {
        container.removeAllViews();
        container.addView(this);
    }
}
