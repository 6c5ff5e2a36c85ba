// Stand-in for Facebook Audience Network's NativeAd: a native ad whose parts the app lays out itself.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import standin.AdServer;

public class NativeAd implements Ad {

    private static final int COLOR = 0xFF4267B2;

    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
        private final Bitmap mBitmap;

        Image(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        public int getWidth() {
            return mBitmap.getWidth();
        }

        public int getHeight() {
            return mBitmap.getHeight();
        }
    }

    private final Context mContext;
    private final String mPlacementId;
    private AdListener mAdListener;
    private String mAdTitle;
    private String mAdBody;
    private String mAdCallToAction;
    private Image mAdIcon;
    private Image mAdCoverImage;
    private View mRegisteredView;

    public NativeAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mAdListener = listener;
    }

    /**
     * The placeholder's images are made in memory, so they are cached whatever the flag.
     */
    public void loadAd(MediaCacheFlag flag) {
        AdServer.request(mContext, "Facebook", () -> {
            mAdTitle = "Facebook ad for " + mPlacementId;
            mAdBody = "Facebook Audience Network, placement " + mPlacementId;
            mAdCallToAction = "Learn more";
            mAdIcon = new Image(AdServer.image(COLOR, 96, 96));
            mAdCoverImage = new Image(AdServer.image(COLOR, 382, 200));
            mAdListener.onAdLoaded(this);
        }, () -> mAdListener.onError(this, AdError.NETWORK_ERROR));
    }

    public String getAdTitle() {
        return mAdTitle;
    }

    public String getAdBody() {
        return mAdBody;
    }

    public String getAdCallToAction() {
        return mAdCallToAction;
    }

    public Image getAdIcon() {
        return mAdIcon;
    }

    public Image getAdCoverImage() {
        return mAdCoverImage;
    }

    /**
     * Sets the held bitmap at once, with nothing downloaded, unlike Facebook's, which fetches the
     * image from its URL.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageBitmap(image.mBitmap);
    }

    /**
     * Only a tap on the view itself counts as a click, and no impression is reported, unlike
     * Facebook's, which also calls onLoggingImpression when the ad is seen.
     */
    public void registerViewForInteraction(View view) {
        unregisterView();
        mRegisteredView = view;
        view.setOnClickListener(v -> mAdListener.onAdClicked(this));
    }

    public void unregisterView() {
        if (mRegisteredView != null) {
            mRegisteredView.setOnClickListener(null);
            mRegisteredView = null;
        }
    }

    /**
     * Releases the ad; the stand-in holds nothing beyond its view registration.
     */
    public void destroy() {
        unregisterView();
    }
}
