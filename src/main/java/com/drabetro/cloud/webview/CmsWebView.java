package com.drabetro.cloud.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of the cloud detail pages.
 */
public class CmsWebView extends WebView {

    public CmsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a page given as HTML. */
    public void loadHtml(String html) {
        loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }
}
