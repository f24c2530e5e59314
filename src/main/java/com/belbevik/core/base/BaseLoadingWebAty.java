package com.belbevik.core.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.MutableLiveData;

import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.js.RouteBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

/**
 * A screen whose content is a web page that talks to the app.
 *
 * <p>The page sends messages as JSON text {"api": ..., "data": {...}} to
 * {@value #BRIDGE}.postMessage(text). The message with api {@value #API_READY} says that the page
 * can take messages; every other message is handed to {@link #routeBeanChangeData} on the main
 * thread. The app sends messages by calling the page's function {@value #PAGE_RECEIVER} with an
 * object {"id": ..., "api": ..., "data": {...}}.
 */
public abstract class BaseLoadingWebAty extends BaseAty {

    /**
     * Name under which the page finds the app's message entry.
     */
    static final String BRIDGE = "_xt_js_bridge_";

    /**
     * Api of the page's message saying it is loaded and takes messages.
     */
    static final String API_READY = "c2s_ready";

    /**
     * Api of the app's message carrying a search keyword.
     */
    static final String API_SEARCH_KEYWORD = "s2c_searchKeyWord";

    /**
     * The page's function that receives the app's messages.
     */
    static final String PAGE_RECEIVER = "s2cMessage";

    /**
     * The keyword to search for; sent to the page as soon as it is ready.
     */
    protected String keyword;

    /**
     * Whether the page has said that it takes messages.
     */
    protected boolean ready;

    /**
     * Id of the next message the app sends; each sent message takes it and the sender lowers it by
     * one.
     */
    protected int index = -1;

    /**
     * The page's messages, other than its ready message, in the order they came.
     */
    protected final MutableLiveData<RouteBean> routeBeanChangeData = new MutableLiveData<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private LoadingX5WebView webView;

    /**
     * Connects the page of the given view to this screen; call it before the page is loaded.
     */
    protected void setWebView(LoadingX5WebView webView) {
        this.webView = webView;
        ready = false;
        webView.getWebView().addJavascriptInterface(new Bridge(), BRIDGE);
    }

    /**
     * Sends the keyword to the page as the message with the given id.
     */
    protected void jsSendKeyWord(int index, String keyword) {
        if (webView == null) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("keyword", keyword);
        JsonObject message = new JsonObject();
        message.addProperty("id", index);
        message.addProperty("api", API_SEARCH_KEYWORD);
        message.add("data", data);
        webView.getWebView().evaluateJavascript(
                "window." + PAGE_RECEIVER + " && window." + PAGE_RECEIVER + "(" + message + ")", null);
    }

    /**
     * Drops the page's messages that have come but are not yet handed on.
     */
    protected void removeMsg() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        removeMsg();
        super.onDestroy();
    }

    private void onPageMessage(RouteBean message) {
        if (API_READY.equals(message.getApi())) {
            ready = true;
            if (!TextUtils.isEmpty(keyword)) {
                jsSendKeyWord(index, keyword);
                index--;
            }
        } else {
            routeBeanChangeData.setValue(message);
        }
    }

    /**
     * The app's message entry in the page; public so the web view can call it. Its calls come on a
     * background thread.
     */
    public final class Bridge {

        @JavascriptInterface
        public void postMessage(String text) {
            RouteBean message;
            try {
                message = gson.fromJson(text, RouteBean.class);
            } catch (JsonParseException e) {
                return;
            }
            if (message == null || message.getApi() == null) {
                return;
            }
            handler.post(() -> onPageMessage(message));
        }
    }
}
