package com.android.jcam.submenu;

import android.content.Context;

import com.calrotec.selfie.sweetplus.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The time stamp styles, one date pattern each, from the time_stamp_patterns array.
 */
public class TimeStampManager {

	public static ArrayList<TimeStamp> loadTimeStampList(Context context) {
		ArrayList<TimeStamp> timeStamps = new ArrayList<TimeStamp>();
		for (String pattern : context.getResources().getStringArray(R.array.time_stamp_patterns)) {
			timeStamps.add(new TimeStamp(pattern));
		}
		return timeStamps;
	}

	public static class TimeStamp {
		private final String mPattern;

		public TimeStamp(String pattern) {
			this.mPattern = pattern;
		}

		/**
		 * The current time in this style.
		 */
		public String getText() {
			return new SimpleDateFormat(mPattern, Locale.getDefault()).format(new Date());
		}
	}
}
