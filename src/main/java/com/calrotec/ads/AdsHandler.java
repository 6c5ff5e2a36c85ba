/*
 * Base class for one native-ad provider. A subclass's init prepares the SDK and load requests an
 * ad and marks LOADING; the provider's callbacks then set LOADED or NO_AD and forward to onLoaded
 * or onLoadFailed, which notify the OnAdListener. display shows the ad only while isLoaded holds,
 * which needs LOADED plus an age under 30 minutes counted from the last setState(LOADED). Because
 * it is a Runnable, a handler can be posted, and run simply calls load. The set* helpers fill
 * views of mLayout, so a layout must exist first.
 */
package com.calrotec.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrotec.analytics.AnalyticsEvent;

public abstract class AdsHandler implements Runnable {

	/**
	 * 1000*60*30 = 1,800,000 ms, which fits in int arithmetic.
	 */
	public static final long DEFAULT_VALID_LIMIT_TIME = 1000*60*30; // 30 min.
	protected final String TAG;
	protected Activity mActivity;
	protected ViewGroup mContainer;
	protected ViewGroup mLayout;
	protected OnAdListener mListener;
	/**
	 * Set by onLoaded and cleared by displayPrevious, so each completed load allows at most one
	 * replay.
	 */
	private boolean mIsLoaded = false;
	private long mLoadedTime = 0;
	public static final boolean DEBUG_LOG = false;
	
	public static enum AdSize {
		SMALL, LARGE, POPUP
	};
	
	public static enum AdState {
		NO_AD, LOADING, LOADED
	}
	
	private AdState mState;
	
	public static interface OnAdListener{
		public void onLoaded(AdsHandler handler);
		public void onLoadFailed(AdsHandler handler, String errorMsg);
		public void onClicked(AdsHandler handler);
	}
	
	public AdsHandler(Activity activity, ViewGroup container, OnAdListener listener){
		TAG = getClass().getSimpleName();
		mActivity = activity;
		mContainer = container;
		mListener = listener;
		mState = AdState.NO_AD;
	}
	
	public abstract void init();
	public abstract boolean load();
	public abstract boolean display();
	
	/**
	 * Example: a class named CaulyHandler yields "Cauly".
	 */
	public String getName(){
		return TAG.replace("Handler", "");
	}
	
	protected void inflateLayout(int layoutId){
		if(mContainer == null){
			return;
		}
		// The layout is inflated without attaching it, so subclasses add mLayout to the container
		// themselves; with no container, mLayout keeps its old value.
		mLayout = (ViewGroup) mActivity.getLayoutInflater().inflate(layoutId, mContainer, false);
	}	
	
	public void setIcon(int id){
		ImageView icon = (ImageView) mLayout.findViewById(R.id.native_ad_icon);
		icon.setImageResource(id);
	}
	
	public void setIcon(Bitmap icon){
		ImageView iconImage = (ImageView)mLayout.findViewById(R.id.native_ad_icon);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageBitmap(icon);
	}
	
	public void setAction(int id){
		TextView action = (TextView) mLayout.findViewById(R.id.native_ad_call_to_action);
		action.setText(id);
	}
	
	public void setAction(String actionText){
		TextView action = (TextView) mLayout.findViewById(R.id.native_ad_call_to_action);
		// A null or empty text leaves the button's visibility and text unchanged.
		if(actionText != null && !actionText.isEmpty()){
			action.setVisibility(View.VISIBLE);
			action.setText(actionText);
		}
	}
	
	public void setTitle(int id){
		TextView title = (TextView) mLayout.findViewById(R.id.native_ad_title);
		title.setText(id);
	}
	
	public void setTitle(String text){
		TextView title = (TextView) mLayout.findViewById(R.id.native_ad_title);
		title.setText(text);
	}
	
	public void setDescription(int id){
		TextView description = (TextView) mLayout.findViewById(R.id.native_ad_body);
		description.setText(id);
	}
	
	public void setDescription(String description){
		TextView textView = (TextView) mLayout.findViewById(R.id.native_ad_body);
		textView.setText(description);
	}
	
	public void setMainImage(int id){
		ImageView imageView = (ImageView)mLayout.findViewById(R.id.native_main_image);
		imageView.setImageResource(id);
	}
	
	public void setMainImage(Bitmap image){
		ImageView imageView = (ImageView)mLayout.findViewById(R.id.native_main_image);
		imageView.setImageBitmap(image);
	}
	
	public void setState(AdState newState){
		// Only a move to LOADED restarts the validity clock that isLoaded and displayPrevious
		// check.
		if(newState == AdState.LOADED){
			mLoadedTime = System.currentTimeMillis();
		}
		mState = newState;
	}
	
	public boolean isNoAd(){
		return mState == AdState.NO_AD; 
	}
	
	public boolean isLoading(){
		return mState == AdState.LOADING;
	}

	public boolean isLoaded(){
		if(mState == AdState.LOADED){
			if(isLastAdValid()){
				return true;
			}else{
				// Example: an ad loaded 31 minutes ago is still LOADED but reports false here.
				debugLog("loaded time is invalid, about ms:" + (System.currentTimeMillis() - mLoadedTime));
			}
		}
		return false;
	}
	
	public void onPause(){
	}
	
	public void onResume(){
	}

	@Override
	public void run() {
		load();
	}
	
	public boolean displayPrevious(){
		debugLog("displayPrevious");
		// Refuses while a request is pending, when no load has completed since the last replay, or
		// when the ad is 30 minutes old or more.
		if(isLoading() || !mIsLoaded || !isLastAdValid()){
			return false;
		}
		mIsLoaded = false;
		AdState oldState = mState;
		// display checks isLoaded, so the state is forced to LOADED, which also restarts the
		// 30-minute clock; restoring oldState on failure does not undo the new time.
		setState(AdState.LOADED);
		if(!display()){
			Log.e(TAG, "failed to display previous ad");
			setState(oldState);
			return false;
		}
		return true;
	}
	
	public void cancel() {
		setState(AdState.NO_AD);
	}
	
	public void destroy(){
		// Nulling mLayout lets a subclass's createView build a fresh layout next time.
		if(mContainer != null && mLayout != null){
			mContainer.removeView(mLayout);
			mLayout = null;
		}
	}

	protected void onLoaded(AdsHandler ad) {
		mIsLoaded = true;

		if (mListener != null) {
			mListener.onLoaded(ad);
		}
	}
	
	protected void onLoadFailed(AdsHandler ad, String errorMsg){
		if(mListener != null){
			mListener.onLoadFailed(ad, errorMsg);
		}
	}
	
	protected void onClicked(AdsHandler ad) {
		if(mListener != null){
			mListener.onClicked(ad);
		}
	}
	
	public String getTag(){
		return TAG;
	}
	
	public static String getLabelText(Context context){
		return AnalyticsEvent.getLabelText(context);
	}
	
	protected String getLabelText() {
		return getLabelText(mActivity);
	}

	private boolean isLastAdValid(){
		return ((System.currentTimeMillis() - mLoadedTime) < DEFAULT_VALID_LIMIT_TIME);
	}
	protected static void debugLog(String logTag, String msg){
		// DEBUG_LOG is false, so neither overload writes anything; when it is enabled, the tag
		// gets a leading #.
		if(DEBUG_LOG){
			Log.d("#"+logTag, msg);
		}
	}
	
	protected void debugLog(String msg){
		if(DEBUG_LOG){
			debugLog(TAG, msg);
		}
	}
}
