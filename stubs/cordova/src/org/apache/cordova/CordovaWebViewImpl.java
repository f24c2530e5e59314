// Stand-in for the web-page plug-in framework (a vendor-modified Apache Cordova, not served), written for this app's calls; not the framework's code.
package org.apache.cordova;

import org.apache.cordova.engine.SystemWebViewEngine;

/**
 * The plug-ins' web view. The vendor's framework adds the flag isvalid, which the JSSDK sets from its
 * licence check: while it is false no page is loaded.
 */
public class CordovaWebViewImpl {
    public static boolean isvalid = false;

    private final SystemWebViewEngine engine;

    public CordovaWebViewImpl(SystemWebViewEngine engine) {
        this.engine = engine;
    }

    public void loadUrl(String url) {
        if (isvalid) {
            engine.getView().loadUrl(url);
        }
    }
}
