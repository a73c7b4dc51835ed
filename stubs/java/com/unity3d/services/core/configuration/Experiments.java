// Stand-in for the ads SDK's experiments: their data, and whether they go to the web view.
package com.unity3d.services.core.configuration;

import org.json.JSONObject;

public class Experiments {
    private final JSONObject experimentData;
    private final boolean forwardToWebView;

    public Experiments(JSONObject experimentData, boolean forwardToWebView) {
        this.experimentData = experimentData;
        this.forwardToWebView = forwardToWebView;
    }

    public JSONObject getExperimentData() {
        return experimentData;
    }

    public boolean isForwardExperimentsToWebViewEnabled() {
        return forwardToWebView;
    }
}
