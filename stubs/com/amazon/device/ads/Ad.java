package com.amazon.device.ads;

/** Stand-in for Amazon Mobile Ads: an ad that a listener hears of. */
public interface Ad {
}
