// Stand-in for the ads SDK's metric sender provider: hands out the installed sender.
package com.unity3d.services.core.request.metrics;

public class i {
    public static h sender = new h(false);

    public static Object a() {
        return sender;
    }
}
