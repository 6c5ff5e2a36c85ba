// Stand-in for ExelBid's ExelBidNative: a native ad that the SDK binds into the app's views.
package com.onnuridmc.exelbid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.onnuridmc.exelbid.common.ExelBidError;
import com.onnuridmc.exelbid.common.NativeAsset;
import com.onnuridmc.exelbid.common.NativeImageControllor;
import com.onnuridmc.exelbid.common.NativeViewBinder;
import com.onnuridmc.exelbid.common.OnAdNativeListener;

import standin.AdServer;

public class ExelBidNative {

    private static final int COLOR = 0xFFF57C00;

    private final Context mContext;
    private final String mUnitId;
    private final OnAdNativeListener mListener;
    private NativeImageControllor mImageController;
    private NativeViewBinder mBinder;
    private String mTitle;
    private Bitmap mIcon;
    private Bitmap mMainImage;

    public ExelBidNative(Context context, String unitId, OnAdNativeListener listener) {
        mContext = context;
        mUnitId = unitId;
        mListener = listener;
    }

    public void setNativeImageController(NativeImageControllor controller) {
        mImageController = controller;
    }

    /**
     * The placeholder ad holds every asset, so any list is met.
     */
    public void setRequiredAsset(NativeAsset[] assets) {
    }

    public void setNativeViewBinder(NativeViewBinder binder) {
        mBinder = binder;
    }

    public void loadAd() {
        AdServer.request(mContext, "ExelBid", () -> {
            mTitle = "ExelBid ad for " + mUnitId;
            mIcon = AdServer.image(COLOR, 96, 96);
            mMainImage = AdServer.image(COLOR, 382, 200);
            mListener.onLoaded();
        }, () -> mListener.onFailed(ExelBidError.NETWORK_EXCEPTION));
    }

    /**
     * Fills the bound views with the loaded ad and makes the bound layout clickable. The images
     * follow once the views are laid out, each passed through the image controller at its view's
     * size.
     */
    public void show() {
        View root = mBinder.root;
        ((TextView) root.findViewById(mBinder.titleTextViewId)).setText(mTitle);
        ((TextView) root.findViewById(mBinder.textTextViewId)).setText("A placeholder ad from ExelBid");
        ((TextView) root.findViewById(mBinder.callToActionButtonId)).setText("Learn more");
        root.post(() -> {
            ImageView icon = root.findViewById(mBinder.iconImageId);
            icon.setImageBitmap(mImageController.iconImageDisplay(mIcon, icon.getWidth(), icon.getHeight()));
            ImageView mainImage = root.findViewById(mBinder.mainImageId);
            mainImage.setImageBitmap(mImageController.mainImageDisplay(mMainImage, mainImage.getWidth(), mainImage.getHeight()));
        });
        root.setOnClickListener(v -> mListener.onClick());
        mListener.onShow();
    }
}
