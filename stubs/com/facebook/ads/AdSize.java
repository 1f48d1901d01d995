// Stand-in for Facebook Audience Network (com.facebook.ads.AdSize): never fills; the banner size asked for.
package com.facebook.ads;

public enum AdSize { BANNER_HEIGHT_50 }
