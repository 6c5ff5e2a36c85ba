/*
 * Fills a large banner area by trying ad network handlers one at a time in a fixed order, showing
 * a local default image until one succeeds. loadAds runs on every resume and after each failure:
 * when the network is up and needRefresh allows, getNextAds returns the handler for mNextIndex,
 * and init and load start it. The handler answers through onLoaded or onLoadFailed. A success
 * displays that handler, replaces the previous one, restarts the order and tells the listener on
 * the first load into a view; a failure moves on to the next handler. The order begins with
 * FacebookHandler when StoreInfo.isPlayStore() is true and with ExelBidHandler otherwise. The
 * flags mIsLoading and mIsLoaded and the time mLoadedTime decide when to refresh and when the
 * default image appears.
 */
package com.android.jcam.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.jcam.util.NetworkUtil;
import com.calrotec.StoreInfo;
import com.calrotec.ads.AdsHandler;
import com.calrotec.ads.CaulyHandler;
import com.calrotec.ads.ExelBidHandler;
import com.calrotec.ads.FacebookHandler;
import com.calrotec.ads.TNKHandler;
import com.calrotec.analytics.AnalyticsEvent;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.R;

public class BannerFragmentLarge extends Fragment implements AdsHandler.OnAdListener {

    private static final String FACEBOOK_PLACEMENT_ID = "YOUR_FACEBOOK_PLACEMENT_ID";
    private static final String EXELBID_UNIT_ID = "YOUR_EXELBID_UNIT_ID";
    private static final String TNK_LOGIC = "app_home_banner";

    // refresh interval in seconds
    private static final int REFRESH_TIMEOUT = 120;
    /**
     * CaulyHandler ads go stale after 30 seconds instead of 120; needRefresh multiplies by 1000 to
     * compare in milliseconds.
     */
    private static final int REFRESH_CAULY_TIMEOUT = 30;

    private static final String TAG = "BannerFragmentLarge";

    /**
     * Receives true on the first ad loaded into a view, and false once when the default image is
     * first set up for a view.
     */
    public interface BannerFragmentListener {
        void onBannerLoaded(boolean adLoaded);
    }

    private BannerFragmentListener mListener;

    public static final boolean MARKET_PLAYSTORE = StoreInfo.isPlayStore();
    String CAULY_ONESTORE_APP_CODE = "YOUR_CAULY_ONESTORE_APP_CODE";
    String CAULY_PLAYSTORE_APP_CODE = "YOUR_CAULY_PLAYSTORE_APP_CODE";
    static private final boolean USE_HSCROLL_BANNER = false;
    private static final int AD_SHOW_COUNT = 3;

    // UI
    private View mRootView;
    private ViewGroup adViewBannerContainer;
    private ImageView mDefaultBannerView;

    private AdsHandler mBannerHandler;
    /**
     * Chosen once per instance from the store check.
     */
    String CAULY_APP_CODE = MARKET_PLAYSTORE ? CAULY_PLAYSTORE_APP_CODE : CAULY_ONESTORE_APP_CODE;
    /**
     * Position in the handler order; reset to 0 on resume and on success, advanced by each
     * getNextAds, and set back to 0 when the order runs out.
     */
    private int mNextIndex;

    private boolean mIsLoaded = false;
    private boolean mIsLoading = false;
    /**
     * Time of the last successful load in ms; 0 makes needRefresh treat a shown ad as stale.
     */
    private long mLoadedTime = 0;
    private boolean mIsDestroyed = false;

    public void setBannerFragmentListener(BannerFragmentListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        debugLog("onCreateView");
        mIsDestroyed = false;
        mRootView = inflater.inflate(R.layout.fragment_banner_large, container, false);

        adViewBannerContainer = (ViewGroup) mRootView.findViewById(com.calrotec.ads.R.id.banner_container);

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the order from the first handler; a shown ad that is still fresh
        // blocks the request in needRefresh.
        mNextIndex = 0;

        // Banner loading
        loadAds();
    }

    @Override
    public void onDestroyView() {
        mIsDestroyed = true;
        // A new view starts over: nothing is loaded or loading into it, and its image is unset.
        mIsLoaded = false;
        mIsLoading = false;
        mDefaultBannerView = null;
        if (mBannerHandler != null) {
            mBannerHandler.destroy();
            mBannerHandler = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLoaded(AdsHandler handler) {
        Log.v(TAG, "onLoaded, " + handler.getName());
        // An ad that arrives after the view is gone is released, not shown.
        if (mIsDestroyed) {
            handler.destroy();
            return;
        }

        // Only the first load into the current view notifies the listener; later refreshes are
        // silent.
        if (!mIsLoaded && mListener != null) {
            if (!mIsLoaded) {
                mListener.onBannerLoaded(true);
            }
        }

        mIsLoading = false;
        mIsLoaded = true;
        mLoadedTime = System.currentTimeMillis();
        // A later run of failures starts again from the first handler.
        mNextIndex = 0;

        hideDefaultBanner();

        // A different handler replaces the shown one: the old one is destroyed and its views
        // removed before the new one displays into the same container; the same handler reloading
        // is kept.
        if (mBannerHandler != null && mBannerHandler != handler) {
            mBannerHandler.destroy();
            if (adViewBannerContainer.getChildCount() > 0) {
                adViewBannerContainer.removeAllViews();
            }
        }
        mBannerHandler = handler;

        handler.display();

        AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_LAUNCHER_BANNER_SHOW, handler.getName(), AdUnit.getLabelText(getActivity()));
    }

    @Override
    public void onLoadFailed(AdsHandler handler, String error) {
        // Moves on to the next handler in order while the view exists. When the order is
        // exhausted, getNextAds returns null and the default banner is shown if nothing has loaded.
        Log.v(TAG, "onLoadFailed, " + handler.getName() + ", error:" + error);
        mIsLoading = false;
        // With 0 here, a shown ad counts as stale, so loadAds goes on to the next handler even
        // while an ad is displayed.
        mLoadedTime = 0;
        // A failed handler shows nothing and is released; the shown one keeps its ad.
        if (handler != mBannerHandler) {
            handler.destroy();
        }

        if (!mIsDestroyed) {
            loadAds();
        }
    }

    @Override
    public void onClicked(AdsHandler handler) {
        // A click marks the ad stale, so the next loadAds, such as on resume, requests a new one.
        mLoadedTime = 0;

        AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_LAUNCHER_BANNER_CLICKED, handler.getName(), AdUnit.getLabelText(getActivity()));
    }

    private void loadAds() {
        FragmentActivity activity = getActivity();

        if (NetworkUtil.isNetworkAvailable(activity)) {
            // While a request is in flight nothing new starts, so each callback drives at most one
            // next request.
            if (needRefresh()) {
                final AdsHandler handler = getNextAds();

                if (handler != null) {
                    mIsLoading = true;
                    mLoadedTime = 0;
                    handler.init();
                    handler.load();
                }
            }
        }

        // Also reached when the network is up but the order is exhausted or no refresh was needed;
        // with nothing shown or loading, the default image appears.
        if (!mIsLoading && !mIsLoaded) {
            // default
            showDefaultBanner("No_network");
        }
    }

    /**
     * Handles mNextIndex 0 to 3 and advances it; the shown handler is reused when it already has
     * the wanted type, otherwise a new one is built on the shared container. Example with every
     * handler failing on a Play Store build: Facebook, ExelBid, Cauly, TNK, then index 4 resets to
     * 0 and returns null, ending the pass.
     */
    private AdsHandler getNextAds() {
        if (!MARKET_PLAYSTORE) {
            return getNextAdsSecond();
        }

        FragmentActivity activity = getActivity();

        AdsHandler handler = mBannerHandler;
        switch (mNextIndex) {
            case 0:
                if (!(handler instanceof FacebookHandler)) {
                    handler = new FacebookHandler(activity, FACEBOOK_PLACEMENT_ID, adViewBannerContainer, this);
                }
                break;

            case 1:
                if (!(handler instanceof ExelBidHandler)) {
                    handler = new ExelBidHandler(activity, EXELBID_UNIT_ID, adViewBannerContainer, this);
                }
                break;

            case 2:
                if (!(handler instanceof CaulyHandler)) {
                    handler = new CaulyHandler(activity, CAULY_APP_CODE, adViewBannerContainer, this);
                }
                break;

            case 3:
                if (!(handler instanceof TNKHandler)) {
                    handler = new TNKHandler(activity, TNK_LOGIC, adViewBannerContainer, this);
                }
                break;

            default:
                mNextIndex = 0;
                return null;
        }
        mNextIndex++;
        return handler;
    }

    /**
     * Same scheme for other stores, with FacebookHandler moved to the end.
     */
    private AdsHandler getNextAdsSecond() {
        FragmentActivity activity = getActivity();

        AdsHandler handler = mBannerHandler;
        switch (mNextIndex) {
            case 0:
                if (!(handler instanceof ExelBidHandler)) {
                    handler = new ExelBidHandler(activity, EXELBID_UNIT_ID, adViewBannerContainer, this);
                }
                break;

            case 1:
                if (!(handler instanceof CaulyHandler)) {
                    handler = new CaulyHandler(activity, CAULY_APP_CODE, adViewBannerContainer, this);
                }
                break;

            case 2:
                if (!(handler instanceof TNKHandler)) {
                    handler = new TNKHandler(activity, TNK_LOGIC, adViewBannerContainer, this);
                }
                break;

            case 3:
                if (!(handler instanceof FacebookHandler)) {
                    handler = new FacebookHandler(activity, FACEBOOK_PLACEMENT_ID, adViewBannerContainer, this);
                }
                break;

            default:
                mNextIndex = 0;
                return null;
        }
        mNextIndex++;
        return handler;
    }

    /**
     * Example: a shown CaulyHandler ad loaded 40000 ms ago gives 40000 > 30000, so it refreshes;
     * the same age with any other handler needs more than 120000. Never true while loading.
     */
    private boolean needRefresh() {
        long loadedTime = System.currentTimeMillis() - mLoadedTime;
        debugLog("needRefresh, loaded time: " + loadedTime);
        return !mIsLoading && (!mIsLoaded || loadedTime > 1000 * (mBannerHandler instanceof CaulyHandler ? REFRESH_CAULY_TIMEOUT : REFRESH_TIMEOUT));
    }

    /**
     * Hides the default image area and makes the ad container visible.
     */
    private void hideDefaultBanner() {
        View view = mRootView.findViewById(R.id.default_ad_container);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (adViewBannerContainer != null) {
            adViewBannerContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showDefaultBanner(String reason) {
        // Nothing happens while an ad is loading or shown, or after the view is gone.
        if (mIsLoading || mIsLoaded || mIsDestroyed) {
            return;
        }

        debugLog("show default banner");

        // Image, listener call and analytics event happen once per view, since onDestroyView
        // clears mDefaultBannerView; later calls only make the area visible.
        if (mDefaultBannerView == null) {
            mDefaultBannerView = (ImageView) mRootView.findViewById(R.id.default_banner);
            mDefaultBannerView.setImageResource(R.drawable.home_top_banner);
            if (mListener != null) {
                mListener.onBannerLoaded(false);
            }

            AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_LAUNCHER_BANNER_SHOW, "Default_Home", TextUtils.isEmpty(reason) ? "null" : reason);
        }

        View view = mRootView.findViewById(R.id.default_ad_container);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty body, so debug messages are dropped.
     */
    private void debugLog(String msg) {
    }
}
