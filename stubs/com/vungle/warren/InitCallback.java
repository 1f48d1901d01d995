// Stand-in for Vungle SDK (com.vungle.warren.InitCallback): never fills; told when init ends.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
