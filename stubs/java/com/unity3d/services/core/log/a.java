// Stand-in for the ads SDK's logger.
package com.unity3d.services.core.log;

import android.util.Log;

public class a {
    public static void h(String message) {
        Log.e("UnityAds", message);
    }

    public static void c(String message, Exception e) {
        Log.e("UnityAds", message, e);
    }
}
