package com.amazon.device.ads;

/** Stand-in for Amazon Mobile Ads: why an ad failed to load. */
public class AdError {
}
