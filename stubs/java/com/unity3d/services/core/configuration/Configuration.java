// Stand-in for the ads SDK's configuration: the web view's URL and version, and its experiments.
package com.unity3d.services.core.configuration;

public class Configuration {
    private final String webViewUrl;
    private final String webViewVersion;
    private final Experiments experiments;

    public Configuration(String webViewUrl, String webViewVersion, Experiments experiments) {
        this.webViewUrl = webViewUrl;
        this.webViewVersion = webViewVersion;
        this.experiments = experiments;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public String getWebViewVersion() {
        return webViewVersion;
    }

    public Experiments getExperiments() {
        return experiments;
    }
}
