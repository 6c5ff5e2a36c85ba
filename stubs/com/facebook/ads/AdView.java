// Stand-in for Facebook Audience Network's banner AdView: its request goes through standin.AdServer;
// a filled ad is a placeholder in Facebook's colour, of the banner's height, naming the placement id;
// a click on it reports the click.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import standin.AdServer;

public class AdView extends FrameLayout implements Ad {

    private static final int FACEBOOK_COLOR = 0xFF3B5998;

    private final String mPlacementId;
    private final AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        mPlacementId = placementId;
        mAdSize = adSize;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdListener != null && getChildCount() > 0) {
                    mAdListener.onAdClicked(AdView.this);
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    public void loadAd() {
        AdServer.request(getContext(), "Facebook", new Runnable() {
            @Override
            public void run() {
                fill();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (mAdListener != null) {
                    mAdListener.onError(AdView.this, AdError.NETWORK_ERROR);
                }
            }
        });
    }

    private void fill() {
        TextView ad = new TextView(getContext());
        ad.setBackgroundColor(FACEBOOK_COLOR);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setText("Facebook\n" + mPlacementId);
        removeAllViews();
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT,
                Math.round(mAdSize.mHeight * getResources().getDisplayMetrics().density)));
        if (mAdListener != null) {
            mAdListener.onAdLoaded(this);
        }
    }

    public void destroy() {
        mAdListener = null;
        removeAllViews();
    }
}
