// Stand-in for the ads SDK's store error event.
package com.unity3d.services.store.core;

import com.unity3d.services.store.StoreError;
import com.unity3d.services.store.StoreOperation;

public class StoreErrorEvent {
    public final StoreOperation operation;
    public final String message;
    public final int operationId;
    public final StoreError errorCode;
    public final String detail;

    public StoreErrorEvent(StoreOperation operation, String message, int operationId, StoreError errorCode, String detail) {
        this.operation = operation;
        this.message = message;
        this.operationId = operationId;
        this.errorCode = errorCode;
        this.detail = detail;
    }
}
