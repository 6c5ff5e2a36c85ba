/*
 * Registers for the system minute tick as soon as it is constructed and calls each added listener
 * on every tick. release() unregisters the receiver and clears the listeners, so it must be called
 * exactly once, before the context goes away.
 */
package com.android.jcam.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Tells its listeners each time the minute changes (ACTION_TIME_TICK), until release().
 */
public class TimeTickHelper {

    public interface OnTimeTickListener {
        void onTimeTick();
    }

    private final Context mContext;
    /**
     * Listeners are kept in the order they were added and called in that order; the same listener
     * added twice is called twice.
     */
    private final ArrayList<OnTimeTickListener> mListeners = new ArrayList<OnTimeTickListener>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (OnTimeTickListener listener : mListeners) {
                listener.onTimeTick();
            }
        }
    };

    public TimeTickHelper(Context context) {
        mContext = context;
        // ACTION_TIME_TICK is delivered only to receivers registered in code, so registering here
        // is required.
        context.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    public void addListener(OnTimeTickListener listener) {
        mListeners.add(listener);
    }

    public void release() {
        mContext.unregisterReceiver(mReceiver);
        // Cleared after unregistering, so that no tick can arrive for the released listeners.
        mListeners.clear();
    }
}
