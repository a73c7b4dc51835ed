// Stand-in for the ads SDK's metric sender provider: hands out the installed sender.
package com.unity3d.services.core.request.metrics;

public class SDKMetrics {
    public static MetricSender sender = new MetricSender(false);

    public static MetricSender getInstance() {
        return sender;
    }
}
