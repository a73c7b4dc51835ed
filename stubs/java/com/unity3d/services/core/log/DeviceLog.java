// Stand-in for the ads SDK's logger.
package com.unity3d.services.core.log;

import android.util.Log;

public class DeviceLog {
    public static void error(String message) {
        Log.e("UnityAds", message);
    }

    public static void exception(String message, Exception e) {
        Log.e("UnityAds", message, e);
    }
}
