package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for Amazon Mobile Ads' banner view: a plain orange placeholder of the ad's size. Every
 * load succeeds, and a tap counts as the user opening the ad.
 */
public class AdLayout extends View implements Ad {
    private final AdSize adSize;
    private AdListener listener;

    public AdLayout(Activity activity, AdSize adSize) {
        super(activity);
        this.adSize = adSize;
        setBackgroundColor(Color.rgb(255, 153, 0));
        setClickable(true);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once and always succeeds, where the real AdLayout loads over the network
     * and reports later.
     */
    public boolean loadAd() {
        listener.onAdLoaded(this, new AdProperties());
        return true;
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        listener.onAdExpanded(this);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = adSize.width > 0 ? adSize.width : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, adSize.height);
    }
}
