// Stand-in for the ads SDK's store error handler.
package com.unity3d.services.ads.gmascar.handlers;

import com.unity3d.services.store.core.StoreErrorEvent;

public interface StoreErrorHandler {
    void handleError(StoreErrorEvent error);
}
