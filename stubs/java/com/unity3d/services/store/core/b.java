// Stand-in for the ads SDK's store error event.
package com.unity3d.services.store.core;

import com.unity3d.services.store.a;

public class b {
    public final com.unity3d.services.store.b operation;
    public final String message;
    public final int operationId;
    public final a errorCode;
    public final String detail;

    public b(com.unity3d.services.store.b operation, String message, int operationId, a errorCode, String detail) {
        this.operation = operation;
        this.message = message;
        this.operationId = operationId;
        this.errorCode = errorCode;
        this.detail = detail;
    }
}
