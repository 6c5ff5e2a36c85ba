// Stand-in for the RAT tracker (com.mocoplex.rat), which no registry here serves: each custom tag
// goes to android.util.Log (tag "RAT") with its event name and JSON payload, instead of to the service.
package com.mocoplex.rat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class Tracker {

    private static final String TAG = "RAT";
    private static final Tracker sInstance = new Tracker();

    public static Tracker getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    public void customTag(Context context, String event, JSONObject data) {
        Log.i(TAG, event + " " + data);
    }
}
