package com.belbevik.core.js;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belbevik.core.util.AtyIntent;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page with a loading bar over its top edge. The bar follows the page's load progress and
 * goes away when the page is loaded or {@link #dissmissLoading()} is called. Links open in the
 * same view; the page's file inputs are handed to the {@link OnFileChooseListener}.
 */
public class LoadingX5WebView extends FrameLayout {

    private final WebView webView;
    private final ProgressBar loading;
    private OnFileChooseListener onFileChooseListener;
    private boolean fromArticle;

    public LoadingX5WebView(Context context) {
        this(context, null);
    }

    public LoadingX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!fromArticle) {
                    return false;
                }
                AtyIntent.to("url", url);
                return true;
            }
        });
        webView.setWebChromeClient(new ChromeClient());
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        loading.setMax(100);
        addView(loading, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The web view showing the page.
     */
    public WebView getWebView() {
        return webView;
    }

    /**
     * Shows the loading bar and loads the page at the URL.
     */
    public void loadWithUrl(String url) {
        loading.setProgress(0);
        loading.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /**
     * Shows the loading bar and loads the HTML text (with its scripts) as a page at baseUrl.
     */
    public void loadDataWithBaseURLAddJs(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loading.setProgress(0);
        loading.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * For an article's body: its links open in a web page screen of their own instead of
     * replacing the article.
     */
    public void setFromArticle(boolean fromArticle) {
        this.fromArticle = fromArticle;
    }

    /**
     * Hides the loading bar, whether or not the page is loaded.
     */
    public void dissmissLoading() {
        loading.setVisibility(View.GONE);
    }

    public void setOnFileChooseListener(OnFileChooseListener onFileChooseListener) {
        this.onFileChooseListener = onFileChooseListener;
    }

    /**
     * Picks the files for a file input of the page and passes them (or null when none) to the
     * callback it is given.
     */
    public interface OnFileChooseListener {

        /**
         * One file, for a page asking through the older single-file entry.
         */
        void onChooseFile(ValueCallback<Uri> uploadFile);

        /**
         * Any files, for an input that names no accepted types and no capture.
         */
        void onChooseFiles(ValueCallback<Uri[]> uploadFiles);

        /**
         * Files of the input's accepted types (comma separated, e.g. "image/*"), taken with the
         * camera when the input asks for capture.
         */
        void onChoose(ValueCallback<Uri[]> uploadFiles, boolean fromCamera, String type);
    }

    private final class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            loading.setProgress(newProgress);
            if (newProgress >= 100) {
                dissmissLoading();
            }
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (onFileChooseListener == null) {
                uploadFile.onReceiveValue(null);
            } else {
                onFileChooseListener.onChooseFile(uploadFile);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> uploadFiles,
                                         FileChooserParams params) {
            if (onFileChooseListener == null) {
                return false;
            }
            String[] types = params.getAcceptTypes();
            String type = types == null ? "" : String.join(",", types);
            if (params.isCaptureEnabled() || !type.isEmpty()) {
                onFileChooseListener.onChoose(uploadFiles, params.isCaptureEnabled(), type);
            } else {
                onFileChooseListener.onChooseFiles(uploadFiles);
            }
            return true;
        }
    }
}
