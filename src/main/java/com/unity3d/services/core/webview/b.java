package com.unity3d.services.core.webview;

import com.valtaza.guesstv1.lib.model.TvPlayDaoImpl;
import com.unity3d.services.core.configuration.Configuration;

public final class b implements Runnable {

    public final Configuration a_4;

    public b(Configuration configuration) {
        this.a_4 = configuration;
    }

    @Override
    public void run() {
        a webViewApp;
        try {
            webViewApp = new a(a_4, true, null);
        } catch (Exception e) {
            // On failure, a.f.open() runs and the method returns before any URL is loaded or a.e
            // is assigned.
            com.unity3d.services.core.log.a.h("Couldn't construct WebViewApp");
            a.f.open();
            return;
        }

        String webAppUrl = (String) new TvPlayDaoImpl(a_4.getWebViewUrl(), a_4).obj;
        webViewApp.b_3.loadUrl(webAppUrl);
        // Assigned only after loadUrl has been called on the new instance.
        a.e = webViewApp;
    }

}
