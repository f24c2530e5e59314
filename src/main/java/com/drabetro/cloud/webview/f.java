package com.drabetro.cloud.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import a.a.a.d.e;

/**
 * The web view client of a detail page: links go to the article client; the loading view (if any)
 * hides when the page has loaded.
 */
public class f extends WebViewClient {
    private final e articleClient;
    private final View loadingView;

    public f(Activity activity, e articleClient, View loadingView) {
        this.articleClient = articleClient;
        this.loadingView = loadingView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return articleClient.a(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
