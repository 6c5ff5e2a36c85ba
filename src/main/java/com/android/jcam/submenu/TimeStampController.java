/*
 * Manages the time-stamp overlay. At construction it restores the saved selection into the
 * renderer. The selection button inflates a TimeSelectionView on first click and shows it. Choices
 * in that view update the renderer, and choices made by the user are saved through AppSettings. A
 * one-time coach overlay appears on a click while its stored countdown is positive, and
 * onBackPressed closes that overlay before the selection view.
 */
package com.android.jcam.submenu;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.jcam.AppSettings;
import com.android.jcam.submenu.TimeStampManager.TimeStamp;
import com.android.jcam.ui.TimeSelectionView;
import com.android.jcam.ui.TimeSelectionView.OnTimeSelectionListener;
import com.android.jcam.ui.TimeStampRenderer;
import com.android.jcam.util.TimeTickHelper;
import com.calrotec.selfie.sweetplus.R;

import java.util.ArrayList;

public class TimeStampController {
	private static final String TAG = "TimeStampController";
	
	private Activity mActivity;
	private ViewGroup mRootView;
	private TimeStampRenderer mTimeStampRenderer;
	private TimeTickHelper mTimeTickHelper;
	
	private View mTimeSelectionButton;
	private TimeSelectionView mTimeSelectionView;
	private View mCoachTimeStampView;
	
	/**
	 * Selection read from settings in initUI: 0 means none, and a value n > 0 refers to list entry
	 * n - 1. It sets the selection view's starting position when that view is first built.
	 */
	private int mPosition;
	
	public TimeStampController(Activity activity, ViewGroup rootView, TimeStampRenderer timeStampRenderer, TimeTickHelper timeTickHelper) {
		this.mActivity = activity;
		this.mRootView = rootView;
		this.mTimeStampRenderer = timeStampRenderer;
		this.mTimeTickHelper = timeTickHelper;
	
		initUI();
		
	}


	private void initUI() {
		mTimeSelectionButton = mRootView.findViewById(R.id.btn_time_selection);

		mTimeSelectionButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				if (mTimeSelectionView == null) {
					initTimeSelectionUI();
				}
				mTimeSelectionView.setVisible(true);
				
				// Zeroing the countdown before inflating makes the coach overlay appear only once,
				// on this and on later clicks.
				if(AppSettings.readTimeStampNewIndicatorCountDown(mActivity) > 0){
					AppSettings.writeTimeStampNewIndicatorCountDown(mActivity, 0);
					LayoutInflater inflater = mActivity.getLayoutInflater();
					// With attachToRoot true, inflate returns the root view itself, so the lookup
					// below searches the whole root.
					View coachTimeStamp = inflater.inflate(R.layout.coach_timestamp_layout, mRootView, true);
					if(coachTimeStamp != null){
						mCoachTimeStampView = coachTimeStamp.findViewById(R.id.coach_timestamp_container);
						
						if(mCoachTimeStampView != null){
							mCoachTimeStampView.setOnClickListener(new OnClickListener(){

								@Override
								public void onClick(View v) {
									if(mCoachTimeStampView != null)
										mCoachTimeStampView.setVisibility(View.GONE);									
								}
								
							});
							
						}
						
					}
					
				}
				
			}
		});
	
		mPosition = AppSettings.readTimeStampSelected(mActivity);
		if(mPosition > 0){
			if(mTimeStampRenderer != null){
				// Positions are 1-based with 0 meaning none, so a saved 3 selects list entry 2. An
				// index past the end of the list leaves the renderer untouched.
				int index = mPosition-1;
				ArrayList<TimeStamp> timeStamps = TimeStampManager.loadTimeStampList(mActivity);
				
								
				if(timeStamps != null && index < timeStamps.size()){
					mTimeStampRenderer.setTimeStamp(timeStamps.get(index));
					mTimeStampRenderer.restoreDrawRectIfNeeded();
					mTimeStampRenderer.setVisible(true);
				}
			}
		}
	}

	/**
	 * Inflates the selection view into the root only once, fills it from the stored list and
	 * starts it at the saved position.
	 */
	public void initTimeSelectionUI(){
		if (mTimeSelectionView == null) {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			inflater.inflate(R.layout.time_selection_view, mRootView, true);

			mTimeSelectionView = (TimeSelectionView) mRootView.findViewById(R.id.time_selection_view);
			mTimeSelectionView.setTimeTickHelper(mTimeTickHelper);
			ArrayList<TimeStamp> timeStamps = TimeStampManager.loadTimeStampList(mActivity);
			mTimeSelectionView.setLayouts(timeStamps);
			mTimeSelectionView.setListener(new OnTimeSelectionListener(){

		
				@Override
				public void onTimeStampChanged(TimeStamp timeStamp, int position,
						boolean fromUser) {
					if(mTimeStampRenderer != null){
						mTimeStampRenderer.setTimeStamp(timeStamp);
						mTimeStampRenderer.setVisible(timeStamp != null);
						mTimeStampRenderer.updateDrawRect(null);
					}
					// Only changes reported with fromUser set are saved; other changes update the
					// renderer without touching the stored position.
					if(fromUser){						
						AppSettings.writeTimeStampSelected(mActivity, position);					
					}
				}});
			mTimeSelectionView.setPosition(mPosition);
		}
	}

	/**
	 * Resets the view to position 0 and hides the renderer; clear itself writes nothing to
	 * AppSettings.
	 */
	public void clear() {
		if(mTimeSelectionView != null){
			mTimeSelectionView.setPosition(0);
			mTimeSelectionView.update();
		}
		if(mTimeStampRenderer != null){
			mTimeStampRenderer.setTimeStamp(null);
			mTimeStampRenderer.setVisible(false);
			mTimeStampRenderer.updateDrawRect(null);
		}
	}

	/**
	 * Before the selection view exists, this returns the stored selection, which uses the same
	 * position numbering.
	 */
	public int getTimestampPosition(){
		if (mTimeSelectionView != null){
			return mTimeSelectionView.getPosition();
		}
		else{
			return AppSettings.readTimeStampSelected(mActivity);
		}
	
	}

	public boolean onBackPressed() {
		
		if(mCoachTimeStampView != null && mCoachTimeStampView.getVisibility() == View.VISIBLE){
			mCoachTimeStampView.setVisibility(View.GONE);
			return true;
		}
		
		if(mTimeSelectionView != null && mTimeSelectionView.isVisible()){
			mTimeSelectionView.setVisible(false);
			return true;
		}
		
		return false;
	}


	public void initialize() {
		
	}

	/**
	 * GONE removes the button from layout rather than only hiding it.
	 */
	public void showTimeSelectionButton(boolean isShow) {
		
		if(isShow){
			mTimeSelectionButton.setVisibility(View.VISIBLE);
		}
		else{
			mTimeSelectionButton.setVisibility(View.GONE);
		}
	}
	
	
}
