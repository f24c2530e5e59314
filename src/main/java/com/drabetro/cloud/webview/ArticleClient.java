package com.drabetro.cloud.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * The article client of a detail page's web view: a link tapped in the page opens outside it.
 */
public class ArticleClient {
    private final Activity activity;
    private final WebView webView;

    public ArticleClient(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Opens a link of the page; false for a page the web view loads itself (its own data). */
    public boolean openLink(String url) {
        if (url == null || url.startsWith("data:") || url.startsWith("about:")) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }
}
