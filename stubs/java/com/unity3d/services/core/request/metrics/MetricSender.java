// Stand-in for the ads SDK's metric sender: collecting tells whether native metrics are collected.
package com.unity3d.services.core.request.metrics;

public class MetricSender {
    public static class Collecting {
        private final boolean on;

        Collecting(boolean on) {
            this.on = on;
        }

        public boolean isEnabled() {
            return on;
        }
    }

    public final Collecting collecting;

    public MetricSender(boolean nativeCollecting) {
        this.collecting = new Collecting(nativeCollecting);
    }
}
