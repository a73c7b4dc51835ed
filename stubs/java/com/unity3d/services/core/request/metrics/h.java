// Stand-in for the ads SDK's metric sender: b tells whether native metrics are collected.
package com.unity3d.services.core.request.metrics;

public class h {
    public static class Collecting {
        private final boolean on;

        Collecting(boolean on) {
            this.on = on;
        }

        public boolean a() {
            return on;
        }
    }

    public final Collecting b;

    public h(boolean nativeCollecting) {
        this.b = new Collecting(nativeCollecting);
    }
}
