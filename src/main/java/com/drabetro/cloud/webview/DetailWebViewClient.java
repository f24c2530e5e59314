package com.drabetro.cloud.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The web view client of a detail page: links go to the article client; the loading view (if any)
 * hides when the page has loaded.
 */
public class DetailWebViewClient extends WebViewClient {
    private final ArticleClient articleClient;
    private final View loadingView;

    public DetailWebViewClient(Activity activity, ArticleClient articleClient, View loadingView) {
        this.articleClient = articleClient;
        this.loadingView = loadingView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return articleClient.openLink(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
