// Stand-in for the ads SDK's parameter check: a null parameter throws.
package com.unity3d.services.ads.gmascar.utils;

public class a {
    public static void h(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
}
