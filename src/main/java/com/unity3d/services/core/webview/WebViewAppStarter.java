package com.unity3d.services.core.webview;

import com.valtaza.guesstv1.lib.model.TvPlayDaoImpl;
import com.unity3d.services.core.configuration.Configuration;
import com.unity3d.services.core.log.DeviceLog;

public final class WebViewAppStarter implements Runnable {

    public final Configuration configuration;

    public WebViewAppStarter(Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public void run() {
        WebViewApp webViewApp;
        try {
            webViewApp = new WebViewApp(configuration, true, null);
        } catch (Exception e) {
            // On failure, WebViewApp.conditionVariable.open() runs and the method returns before any
            // URL is loaded or WebViewApp.currentApp is assigned.
            DeviceLog.error("Couldn't construct WebViewApp");
            WebViewApp.conditionVariable.open();
            return;
        }

        String webAppUrl = (String) new TvPlayDaoImpl(configuration.getWebViewUrl(), configuration).obj;
        webViewApp.webView.loadUrl(webAppUrl);
        // Assigned only after loadUrl has been called on the new instance.
        WebViewApp.currentApp = webViewApp;
    }

}
