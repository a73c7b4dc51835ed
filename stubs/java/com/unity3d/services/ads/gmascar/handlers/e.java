// Stand-in for the ads SDK's store error handler.
package com.unity3d.services.ads.gmascar.handlers;

public interface e {
    void handleError(com.unity3d.services.store.core.b error);
}
