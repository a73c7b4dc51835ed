// Stand-in for the ads SDK's web-view app: holds its configuration and the WebView it loads the
// web app into. e is the published instance, f is released when construction fails.
package com.unity3d.services.core.webview;

import android.os.ConditionVariable;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.unity3d.services.core.configuration.Configuration;

public class a {
    public static a e;
    public static final ConditionVariable f = new ConditionVariable();

    public final Configuration configuration;
    public final WebView b_3;

    public a(Configuration configuration, boolean createWebView, Object webViewClient) {
        if (configuration.getWebViewUrl() == null) throw new IllegalArgumentException("no web view url");
        this.configuration = configuration;
        this.b_3 = new WebView(Utils.getApp());
    }
}
