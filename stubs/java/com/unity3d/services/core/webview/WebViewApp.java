// Stand-in for the ads SDK's web-view app: holds its configuration and the WebView it loads the
// web app into. currentApp is the published instance, conditionVariable is released when
// construction fails.
package com.unity3d.services.core.webview;

import android.os.ConditionVariable;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.unity3d.services.core.configuration.Configuration;

public class WebViewApp {
    public static WebViewApp currentApp;
    public static final ConditionVariable conditionVariable = new ConditionVariable();

    public final Configuration configuration;
    public final WebView webView;

    public WebViewApp(Configuration configuration, boolean createWebView, Object webViewClient) {
        if (configuration.getWebViewUrl() == null) throw new IllegalArgumentException("no web view url");
        this.configuration = configuration;
        this.webView = new WebView(Utils.getApp());
    }
}
