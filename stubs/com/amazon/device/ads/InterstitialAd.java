package com.amazon.device.ads;

import android.app.Activity;

/** Stand-in for Amazon Mobile Ads' interstitial: every load succeeds, and a loaded ad shows once. */
public class InterstitialAd implements Ad {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Activity activity) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean loadAd() {
        loaded = true;
        listener.onAdLoaded(this, new AdProperties());
        return true;
    }

    /**
     * Shows nothing and calls no listener, unlike the real one.
     */
    public boolean showAd() {
        boolean shows = loaded;
        loaded = false;
        return shows;
    }
}
