// Stand-in for Facebook Audience Network (com.facebook.ads.Ad): never fills; the ad a listener is told about.
package com.facebook.ads;

public interface Ad {
}
