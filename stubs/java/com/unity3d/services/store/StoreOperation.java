// Stand-in for the ads SDK's store operations.
package com.unity3d.services.store;

public enum StoreOperation {
    INITIALIZATION, PURCHASE_HISTORY, SKU_DETAILS
}
