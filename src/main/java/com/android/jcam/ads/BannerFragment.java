/*
 * Shows one banner ad in a container view, switching between an AdFacebookBanner unit and an
 * AdMobBanner unit, and falls back to a local image when there is no network or after two failed
 * loads in a row. refreshAd picks the network from mUseFacebookBanner. The matching load method
 * builds that unit on first use, destroying the other network's unit and clearing the container,
 * then hands it to the private refreshAd, which posts the unit itself as a Runnable on the
 * container. Once an ad has loaded, a new request within MIN_REFRESH_INTERVAL of the last one is
 * skipped. The shared listener updates mIsLoaded and mFailedCount and flips the network on
 * failure. The placement id, from a layout attribute or setFacebookPlacementId, selects the AdMob
 * unit id, analytics action and ad size. Loading starts by itself only when the LOAD_AD argument
 * is true.
 */
package com.android.jcam.ads;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.jcam.AppSettings;
import com.android.jcam.util.NetworkUtil;
import com.calrotec.analytics.AnalyticsEvent;
import com.calrotec.analytics.AnalyticsTrackers;
import com.calrotec.selfie.sweetplus.R;
import com.google.android.gms.ads.AdView;

public class BannerFragment extends Fragment {

    public static final String TAG = "BannerFragment";

    /**
     * Key of the boolean argument read in onCreate; when it is false or absent the view never
     * starts loading, and refreshAd must be called by the host.
     */
    public static String LOAD_AD = "load_ad";

    /**
     * Default network choice, copied into mUseFacebookBanner at construction and in onCreate;
     * switchAd and setFacebookPlacementId change it, and the change reaches the fragment's choice
     * only when made before onCreate copies it.
     */
    private boolean USE_FACEBOOK_BANNER = false;
    /**
     * Network tried on the next refresh; the failure callback flips it so the other network gets
     * the next attempt.
     */
    private boolean mUseFacebookBanner = USE_FACEBOOK_BANNER;
    private static final String FACEBOOK_PLACEMENT_ID = "YOUR_FACEBOOK_PLACEMENT_ID";
    /**
     * 30 * 1000 = 30000 ms: after an ad has loaded, a refresh requested less than 30 seconds after
     * the previous request is skipped.
     */
    private static final int MIN_REFRESH_INTERVAL = 30 * 1000;

    private LinearLayout adViewBannerContainer;

    /**
     * Set on a successful load and cleared when the view is destroyed; while true, failures start
     * no retry and the default image is not drawn.
     */
    private boolean mIsLoaded = false;
    private boolean isDestroyed = false;
    /**
     * Failures since the last success; when it reaches 2 retrying stops and the default image is
     * shown.
     */
    private int mFailedCount = 0;
    /**
     * Time the last unit run was queued; onResume sets it to 0 so the first refresh after resuming
     * is never throttled, since now minus 0 is far above 30000.
     */
    private long lastRequestTime = 0;
    private String mAdMobUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";
    private String mFacebookPlacementId = FACEBOOK_PLACEMENT_ID;

    /**
     * SMALL gives a crop-filled home banner image; POPUP, chosen for non-gallery placements, gives
     * a fit-centred popup image.
     */
    private AdUnit.AdSize mAdSize = AdUnit.AdSize.SMALL;

    private boolean mLoadAd = false;

    public void switchAd() {
        USE_FACEBOOK_BANNER = !USE_FACEBOOK_BANNER;
    }

    AdMobBanner mAdMobBanner;
    private AdFacebookBanner mFacebookBanner;

    /**
     * Callbacks shared by both networks' units, so their counters and flags describe whichever
     * unit reported last.
     */
    private AdUnit.OnAdListener mAdListener = new AdUnit.OnAdListener() {

        @Override
        public void onLoaded(AdUnit unit) {
            debugLog("onLoaded: " + unit.TAG);
            mIsLoaded = true;
            mFailedCount = 0;
        }

        @Override
        public void onLoadFailed(AdUnit unit) {
            debugLog("onLoadFailed: " + unit.TAG);
            // Failures after an ad has been shown are ignored, so the shown ad stays and no retry
            // starts.
            if (!mIsLoaded) {
                mFailedCount++;
                // try the other ad network next
                mUseFacebookBanner = !mUseFacebookBanner;

                // Example: first failure makes the count 1 and retries with the other network; a
                // second failure makes it 2, empties the container and shows the default image.
                if (mFailedCount < 2) {
                    refreshAd();
                } else {
                    // Emptying first matters because loadDefaultBanner adds its image only into a
                    // container with no children.
                    adViewBannerContainer.removeAllViews();
                    loadDefaultBanner();
                }
            }
        }

        @Override
        public void onDialogCanceled(AdUnit unit) {
        }

        @Override
        public void onClicked(AdUnit unit) {
        }
    };
    private String mEventAction = "Banner";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null for a fragment declared in a layout, so loading then stays off.
        Bundle args = getArguments();
        if (args != null) {
            mLoadAd = args.getBoolean(LOAD_AD, false);
        }

        // Picks up a network choice made by setFacebookPlacementId during onInflate, which runs
        // before onCreate for layout-declared fragments.
        mUseFacebookBanner = USE_FACEBOOK_BANNER;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        debugLog("onCreateView");
        isDestroyed = false;
        View layout = inflater.inflate(R.layout.fragment_banner, container, false);
        adViewBannerContainer = (LinearLayout) layout.findViewById(R.id.adViewContainer);
        // Posted so the request runs after the container is laid out; loadAdMob sizes the AdView
        // from the container's width and height.
        adViewBannerContainer.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadAd) {
                    refreshAd();
                }
            }
        });
        return layout;
    }

    /**
     * Null or empty ids keep the defaults. The gallery placement id selects the gallery AdMob
     * unit, the "Gallery" action and SMALL; any other id selects the exit unit, "Sponsor", POPUP
     * and the Facebook unit first.
     */
    public void setFacebookPlacementId(Context context, String id) {
        if (id == null || id.isEmpty()) {
            return;
        }

        mFacebookPlacementId = id;

        String galleryId = context.getString(com.android.camera2.R.string.facebook_placement_id_gallery);
        if (mFacebookPlacementId.equals(galleryId)) {
            mAdMobUnitId = context.getString(com.android.camera2.R.string.admob_gallery_banner_id);
            mEventAction = "Gallery";
            mAdSize = AdUnit.AdSize.SMALL;
        } else {
            mAdMobUnitId = context.getString(com.android.camera2.R.string.admob_exit_banner_id);
            mEventAction = "Sponsor";
            mAdSize = AdUnit.AdSize.POPUP;
            USE_FACEBOOK_BANNER = true;
        }
    }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
        debugLog("onInflate");

        // The placement id is the first attribute (index 0) of the BannerFragment styleable; it is
        // read before recycle hands the array back.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerFragment);
        final CharSequence pid = a.getText(0);
        a.recycle();

        if (pid != null) {
            setFacebookPlacementId(context, pid.toString());
        }
    }

    @Override
    public void onDestroyView() {
        debugLog("onDestroyView");
        // Makes later default-banner calls return without touching the dead view.
        isDestroyed = true;
        // The units are bound to this view's container, so a new view gets new units.
        if (mAdMobBanner != null) {
            mAdMobBanner.onDestroy();
            mAdMobBanner = null;
        }
        if (mFacebookBanner != null) {
            mFacebookBanner.onDestroy();
            mFacebookBanner = null;
        }
        // Lets the next view show the default image again after failures.
        mIsLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // onDestroyView already released and cleared the units for a created view; these calls
        // only reach units still held.
        if (mAdMobBanner != null) {
            mAdMobBanner.onDestroy();
        }
        if (mFacebookBanner != null) {
            mFacebookBanner.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // The first refresh after resuming always gets past the 30-second limit.
        lastRequestTime = 0;
        if (mAdMobBanner != null) {
            mAdMobBanner.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mFacebookBanner != null) {
            // Drops a unit run still queued on the container so no request starts while paused.
            adViewBannerContainer.removeCallbacks(mFacebookBanner);
        }
        if (mAdMobBanner != null) {
            adViewBannerContainer.removeCallbacks(mAdMobBanner);
            mAdMobBanner.onPause();
        }
        super.onPause();
    }

    /**
     * Public entry point: without network it shows the default image; otherwise it loads through
     * the network currently chosen.
     */
    public void refreshAd() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (NetworkUtil.isNetworkAvailable(activity)) {
            if (mUseFacebookBanner) {
                loadFacebookAd();
            } else {
                loadAdMob();
            }
        } else {
            loadDefaultBanner();
        }
    }

    /**
     * The unit is itself the Runnable that performs the ad request.
     */
    private void refreshAd(final AdUnit unit) {
        debugLog("refreshAd, unit: " + (unit != null ? unit.TAG : null));
        if (unit == null) {
            Log.e(TAG, "ad unit is null!!");
            loadDefaultBanner();
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Example: an ad is shown and the last request was 10000 ms ago, so 10000 < 30000 and the
        // request is skipped; loadDefaultBanner then returns at once because mIsLoaded is true, so
        // the ad stays.
        if (mIsLoaded && currentTime - lastRequestTime < MIN_REFRESH_INTERVAL) {
            loadDefaultBanner();
            return;
        }

        if (adViewBannerContainer == null) {
            Log.e(TAG, "banner container is null");
            return;
        }

        // Inside the posted step, any queued run of the same unit is removed before posting, so at
        // most one run per unit waits; the time is stamped when queued, not when loaded.
        adViewBannerContainer.post(new Runnable() {
            @Override
            public void run() {
                adViewBannerContainer.removeCallbacks(unit);
                adViewBannerContainer.post(unit);
                lastRequestTime = System.currentTimeMillis();
            }
        });
    }

    private void loadFacebookAd() {
        debugLog("loadFacebookAd");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // A unit is built once per view and reused by later refreshes; switching networks destroys
        // the other unit and empties the container so only one ad occupies it.
        if (mFacebookBanner == null && adViewBannerContainer != null) {
            adViewBannerContainer.removeAllViews();
            if (mAdMobBanner != null) {
                mAdMobBanner.onDestroy();
                mAdMobBanner = null;
            }
            mFacebookBanner = new AdFacebookBanner(activity, adViewBannerContainer,
                    mAdSize, mFacebookPlacementId, mAdListener);
            mFacebookBanner.setEventAction(mEventAction);
        }
        refreshAd(mFacebookBanner);
    }

    private void loadAdMob() {
        debugLog("loadAdMob");
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (mAdMobBanner == null && adViewBannerContainer != null) {
            adViewBannerContainer.removeAllViews();
            if (mFacebookBanner != null) {
                mFacebookBanner.onDestroy();
                mFacebookBanner = null;
            }
            // The container's size is 0 before layout, which the post in onCreateView avoids on
            // the automatic path.
            AdView adView = AdMobBanner.populateBannerAdView(activity, mAdMobUnitId, mAdSize,
                    adViewBannerContainer.getWidth(), adViewBannerContainer.getHeight());
            adViewBannerContainer.removeAllViews();
            adViewBannerContainer.addView(adView);
            mAdMobBanner = new AdMobBanner(activity, adView, mAdListener);
            mAdMobBanner.setEventAction(mEventAction);
            // init runs once, when the unit is created; later refreshes only queue the unit again.
            mAdMobBanner.init();
        }
        refreshAd(mAdMobBanner);
    }

    private void loadDefaultBanner() {
        debugLog("loadDefaultBanner");
        if (adViewBannerContainer == null) {
            Log.e(TAG, "banner container is null");
            return;
        }
        // A shown ad or a destroyed view means no default image.
        if (isDestroyed || mIsLoaded) {
            debugLog("ad banner loaded or activity destroyed");
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Any child, whether an ad view or an earlier default image, keeps the image from
            // being added twice and the show event from being sent again.
            if (adViewBannerContainer.getChildCount() == 0) {
                debugLog("show default banner");
                final ImageView defaultBanner = new ImageView(activity);
                if (mAdSize == AdUnit.AdSize.SMALL) {
                    defaultBanner.setImageResource(R.drawable.homebanner_pinkie);
                    defaultBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    defaultBanner.setImageResource(R.drawable.popup_pinkiecam_sale);
                    defaultBanner.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
                defaultBanner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            AppSettings.linkToTopBanner(activity);
                        }
                    }
                });
                adViewBannerContainer.addView(defaultBanner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_BANNER_SHOW, mEventAction + "-Pinkie", AnalyticsEvent.getLabelText(getActivity()));
            }
        } else {
            // Without an activity no image is added and an error event with the "-NoContext"
            // action is sent instead.
            AnalyticsTrackers.sendEvent(AnalyticsEvent.CATEGORY_BANNER_ERROR, mEventAction + "-NoContext", AnalyticsEvent.getLabelText(getActivity()));
        }
    }

    /**
     * Empty body, so debug messages are dropped.
     */
    private void debugLog(String msg) {
    }
}
