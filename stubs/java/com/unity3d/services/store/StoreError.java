// Stand-in for the ads SDK's store error codes.
package com.unity3d.services.store;

public enum StoreError {
    NO_SUCH_METHOD, ILLEGAL_ACCESS, JSON_ERROR, INVOCATION_TARGET, CLASS_NOT_FOUND, UNKNOWN_ERROR
}
