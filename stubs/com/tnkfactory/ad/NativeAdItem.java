// Stand-in for TNK Factory's NativeAdItem: a native ad whose parts the app lays out itself.
package com.tnkfactory.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import standin.AdServer;

/**
 * The style argument is ignored in this stub, so each ad gets the same 382 by 200 cover and 96 by
 * 96 icon, unlike TNK, whose style picks the ad's format.
 */
public class NativeAdItem {

    private static final int COLOR = 0xFF8E24AA;
    private static final int FAIL_NETWORK = -2;

    private final Context mContext;
    private final NativeAdListener mListener;
    private String mTitle;
    private String mDescription;
    private String mActionText;
    private Bitmap mIconImage;
    private Bitmap mCoverImage;
    private ViewGroup mLayout;

    public NativeAdItem(Context context, int style, NativeAdListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void prepareAd(String logic) {
        AdServer.request(mContext, "TNK", () -> {
            mTitle = "TNK ad for " + logic;
            mDescription = "A placeholder ad from TNK";
            mActionText = "Learn more";
            mIconImage = AdServer.image(COLOR, 96, 96);
            mCoverImage = AdServer.image(COLOR, 382, 200);
            mListener.onLoad(this);
        }, () -> mListener.onFailure(FAIL_NETWORK));
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getActionText() {
        return mActionText;
    }

    public Bitmap getIconImage() {
        return mIconImage;
    }

    public Bitmap getCoverImage() {
        return mCoverImage;
    }

    /**
     * The layout the app filled with this ad: a tap on it is a click.
     */
    public void attachLayout(ViewGroup layout) {
        mLayout = layout;
        layout.setOnClickListener(v -> mListener.onClick());
        mListener.onShow();
    }

    public void detachLayout() {
        if (mLayout != null) {
            mLayout.setOnClickListener(null);
            mLayout = null;
        }
    }
}
