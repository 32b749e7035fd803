package com.muzhiwan.embed.sdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the popup window SDK: it logs the window's showing and hiding over an activity. */
public class PopUtils {
    private static final String TAG = "PopUtils";

    public static void showWindow(Activity activity) {
        Log.i(TAG, "showWindow " + activity.getLocalClassName());
    }

    public static void hideWindow(Activity activity) {
        Log.i(TAG, "hideWindow " + activity.getLocalClassName());
    }
}
