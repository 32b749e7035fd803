package com.amazon.device.ads;

/** Stand-in for Amazon Mobile Ads: the properties of a loaded ad. */
public class AdProperties {
}
