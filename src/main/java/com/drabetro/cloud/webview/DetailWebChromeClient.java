package com.drabetro.cloud.webview;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * The chrome client of a detail page's web view: the progress bar (if any) follows the page's
 * loading and hides when it is done.
 */
public class DetailWebChromeClient extends WebChromeClient {
    private final ProgressBar progressBar;

    public DetailWebChromeClient(Activity activity, ProgressBar progressBar, WebView webView) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            progressBar.setVisibility(newProgress < 100 ? ProgressBar.VISIBLE : ProgressBar.GONE);
        }
    }
}
