// Stand-in for MoPub SDK (com.mopub.nativeads.NativeErrorCode): never fills; the error a failed native load reports.
package com.mopub.nativeads;

public enum NativeErrorCode { NETWORK_NO_FILL }
