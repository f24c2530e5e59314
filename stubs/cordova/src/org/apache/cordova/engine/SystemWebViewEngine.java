// Stand-in for the web-page plug-in framework (a vendor-modified Apache Cordova, not served), written for this app's calls; not the framework's code.
package org.apache.cordova.engine;

import android.content.Context;
import android.webkit.WebView;

/** The engine of the plug-ins' web view: Android's own WebView. */
public class SystemWebViewEngine {
    private final WebView webView;

    public SystemWebViewEngine(Context context) {
        webView = new WebView(context);
    }

    public WebView getView() {
        return webView;
    }
}
