// Stand-in for MoPub SDK (com.mopub.mobileads.MoPubErrorCode): never fills; the error a failed load reports.
package com.mopub.mobileads;

public enum MoPubErrorCode { NO_FILL }
