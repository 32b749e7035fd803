package com.amazon.device.ads;

import android.util.Log;

/** Stand-in for Amazon Mobile Ads' registration: it refuses an empty app key. */
public class AdRegistration {
    private static final String TAG = "AdRegistration";

    public static void enableLogging(boolean enable) {
        Log.i(TAG, "logging " + enable);
    }

    /**
     * Only logs; the real call switches to test ads.
     */
    public static void enableTesting(boolean enable) {
        Log.i(TAG, "testing " + enable);
    }

    public static void setAppKey(String appKey) {
        if (appKey == null || appKey.isEmpty()) {
            throw new IllegalArgumentException("The app key is empty");
        }
        Log.i(TAG, "app key " + appKey);
    }
}
