// Stand-in for the web-page plug-in framework (a vendor-modified Apache Cordova, not served), written for this app's calls; not the framework's code.
package org.apache.cordova.engine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The web view client of the plug-ins' pages: http(s) addresses load in the web view itself. */
public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
