/*
 * Adapts a TNK native ad to the shared ad-handler flow. load() requests an ad, and the listener
 * callbacks move the handler's state and report back through the inherited callbacks. Once the
 * state is loaded, display() fills the inherited layout and attaches it. init() sets TNK's global
 * style flags before any load. One NativeAdItem is created on the first load and reused after
 * that, and both cancel() and later reloads detach it from the layout.
 */
package com.calrotec.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.tnkfactory.ad.Logger;
import com.tnkfactory.ad.NativeAdItem;
import com.tnkfactory.ad.NativeAdListener;
import com.tnkfactory.ad.TnkStyle;

public class TNKHandler extends AdsHandler {
    /**
     * Only init() reads this, so it must be set before init() is called to have any effect.
     */
    protected boolean TNK_ENABLE_LOGGING = false;
    protected NativeAdItem mTnkAdItem;
    /**
     * Passed to prepareAd on every load.
     */
    private final String mLogic;

    public TNKHandler(Activity activity, String logic, ViewGroup container, OnAdListener listener) {
        super(activity, container, listener);

        mLogic = logic;
    }

    /**
     * Inflates the layout once. It is added to the container only while it has no parent, so
     * repeated calls do not add it twice.
     */
    public void createView() {
        if (mLayout == null) {
            inflateLayout(R.layout.banner_large_default);


        }

        if (mLayout != null && mLayout.getParent() == null) {
            mContainer.addView(mLayout);
        }
    }

    @Override
    public void init() {
        if (TNK_ENABLE_LOGGING) {
            Logger.enableLogging(true);
        }

        TnkStyle.AdWall.showProgress = false;
        TnkStyle.AdWall.Detail.showProgress = false;

    }

    @Override
    public boolean load() {
        // Both paths return true, whether a new load starts or one is already running.
        debugLog("load TNK Ad");
        // If a request is already in flight, this returns without starting another.
        if (isLoading()) {
            debugLog("TNK Ad, loading");
            return true;
        }

        if (mTnkAdItem == null) {
            // The listener sets the handler state before calling the inherited callback, so code
            // reached from onLoaded or onLoadFailed already sees LOADED or NO_AD.
            mTnkAdItem = new NativeAdItem(mActivity, 6, new NativeAdListener() {
                public static final int FAIL_NO_AD = -1;

                @Override
                public void onFailure(int errCode) {
                    String errorCode = (errCode == FAIL_NO_AD) ? "NO_AD" : "error Code:" + errCode;
                    debugLog("TNK: onFailure, errCode = " + errorCode);

                    setState(AdState.NO_AD);
                    onLoadFailed(TNKHandler.this, errorCode);
                }

                @Override
                public void onLoad(NativeAdItem item) {
                    debugLog("TNK: onLoad");
                    setState(AdState.LOADED);
                    onLoaded(TNKHandler.this);
                }

                @Override
                public void onClick() {
                    debugLog("TNK: onClick");
                    onClicked(TNKHandler.this);
                }

                @Override
                public void onShow() {
                    debugLog("TNK: onShow");
                }
            });
        } else {
            // A reused item is detached from its previous layout before it prepares a new ad.
            mTnkAdItem.detachLayout();
        }

        mTnkAdItem.prepareAd(mLogic);
        setState(AdState.LOADING);
        return true;
    }

    @Override
    public boolean display() {
        // Requires a loaded ad. Once loaded it returns true even if no layout could be inflated;
        // otherwise it returns false.
        if (isLoaded() && mTnkAdItem != null) {
            createView();
            if (mLayout != null) {
                setIcon(mTnkAdItem.getIconImage());
                setTitle(mTnkAdItem.getTitle());
                setDescription(mTnkAdItem.getDescription());

                setAction(mTnkAdItem.getActionText());
                setMainImage(mTnkAdItem.getCoverImage());
                // Text and images are set first, and only then is the item bound to the filled
                // layout.
                mTnkAdItem.attachLayout(mLayout);

                Log.e(TAG, "tnk description:" + mTnkAdItem.getDescription());
            }
            return true;
        }

        return false;
    }

    @Override
    public void cancel() {
        super.cancel();

        if (mTnkAdItem != null) {
            mTnkAdItem.detachLayout();
        }
    }
}
