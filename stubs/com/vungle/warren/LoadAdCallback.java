// Stand-in for Vungle SDK (com.vungle.warren.LoadAdCallback): never fills; told whether a load filled.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
