// Stand-in for MoPub SDK (com.mopub.nativeads.NativeAd): never fills, so none is ever made.
package com.mopub.nativeads;

public class NativeAd {
}
