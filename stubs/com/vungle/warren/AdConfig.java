// Stand-in for Vungle SDK (com.vungle.warren.AdConfig): never fills; holds the play options; nothing is shown.
package com.vungle.warren;

public class AdConfig {

    public enum AdSize { VUNGLE_MREC }

    private boolean muted;
    private AdSize adSize;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }
}
