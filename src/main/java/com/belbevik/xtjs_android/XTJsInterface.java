/*
 * Receives calls from web page script, turns each into a hook call on the main thread and answers
 * by running script back in the page. Every bridge method hands its raw JSON text to run(), which
 * parses it, pulls out params, invokes an Answer lambda wrapping one cus* hook, and builds the
 * reply through sendToHandler and callbackScript as the answer mode says. Replies reach the web
 * view only through sendMsg, which posts evaluateJavascript to the main-thread handler. Subclasses
 * override the cus* hooks; in the later mode a hook must call sendToHandler with the request JSON
 * for the page to get any answer.
 */
package com.belbevik.xtjs_android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge a page reaches as window._xt_js_bridge_. The page calls a method named after the
 * request with the request as JSON text: {"name": …, "params": {…}, "success": "js(@var)",
 * "fail": "js(@var)", "complete": "js(@var)"}. Each method runs its cus* hook on the main thread;
 * the answer goes back by running the request's success (or fail) script, then its complete
 * script, with @var replaced by the answer's JSON. Hooks that return a JSONObject answer at once
 * (null is a failure) unless they answer later themselves; hooks without an answer of their own
 * are answered with success once they ran.
 */
public class XTJsInterface {

    /**
     * Chooses the request's "success" script in callbackScript; any other code, FAIL_CODE
     * included, picks "fail".
     */
    public static final int SUCCESS_CODE = 1;
    public static final int FAIL_CODE = 0;

    protected final Context mContext;
    /**
     * Runs posted work on the main thread; a message's obj is a script for the page.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            // Messages without obj are dropped; the script still goes through sendMsg, so it runs
            // on a later turn of the main loop.
            if (message.obj != null) {
                sendMsg(message.obj.toString());
            }
        }
    };
    /**
     * The web view the bridge belongs to: an X5 or a system web view.
     */
    protected final Object webView;
    /**
     * The address of the page the bridge serves.
     */
    protected String loadUrl;

    /**
     * The page address is whatever URL the view reports now; it stays null if obj is neither web
     * view type, and loadUrl(String) updates it later.
     */
    public XTJsInterface(Object obj, Context context) {
        this.webView = obj;
        this.mContext = context;
        if (obj instanceof com.tencent.smtt.sdk.WebView) {
            loadUrl = ((com.tencent.smtt.sdk.WebView) obj).getUrl();
        } else if (obj instanceof android.webkit.WebView) {
            loadUrl = ((android.webkit.WebView) obj).getUrl();
        }
    }

    /**
     * The script answering the request: its success script (fail script for FAIL_CODE) and its
     * complete script, each with @var replaced by data.
     */
    public static String callbackScript(JSONObject msg, String data, int code) {
        StringBuilder script = new StringBuilder();
        // A missing key gives "", so a request without a "fail" script answers a failure only
        // through "complete".
        String callback = msg.optString(code == SUCCESS_CODE ? "success" : "fail", "");
        if (!callback.isEmpty()) {
            // Every @var is replaced, not just the first, and the data is inserted as raw JSON
            // text, e.g. "ok(@var)" with {"a":1} gives ok({"a":1});.
            script.append(callback.replace("@var", data)).append(';');
        }
        // The complete script runs after success or fail, whichever code is given.
        String complete = msg.optString("complete", "");
        if (!complete.isEmpty()) {
            script.append(complete.replace("@var", data)).append(';');
        }
        // E.g. {"success":"ok(@var)","complete":"done()"} with SUCCESS_CODE gives
        // ok({...});done(); and with FAIL_CODE gives only done();.
        return script.toString();
    }

    public void sendToHandler(JSONObject msg, JSONObject data, int code) {
        // A null answer is sent as "{}", so callbacks always receive an object.
        sendToHandler(msg, data == null ? "{}" : data.toString(), code);
    }

    public void sendToHandler(JSONObject msg, String data, int code) {
        String script = callbackScript(msg, data == null ? "{}" : data, code);
        // A request without success, fail or complete scripts produces "" and nothing is sent to
        // the page.
        if (!script.isEmpty()) {
            sendMsg(script);
        }
    }

    /**
     * Answers the request given as JSON text with success.
     */
    public void sendToHandler(String msg, JSONObject data) {
        // Request text that is not valid JSON is logged and gets no answer.
        try {
            sendToHandler(new JSONObject(msg), data, SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the script in the page, on the main thread.
     */
    public void sendMsg(String script) {
        // Posting even when already on the main thread keeps every evaluateJavascript call on that
        // thread and after the current work.
        handler.post(() -> {
            // If webView is neither type, the script is dropped.
            if (webView instanceof com.tencent.smtt.sdk.WebView) {
                ((com.tencent.smtt.sdk.WebView) webView).evaluateJavascript(script, null);
            } else if (webView instanceof android.webkit.WebView) {
                ((android.webkit.WebView) webView).evaluateJavascript(script, null);
            }
        });
    }

    public void loadUrl(String url) {
        // Recorded before loading, so loadUrl reads the new address even while the page is still
        // loading.
        loadUrl = url;
        if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).loadUrl(url);
        } else if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).loadUrl(url);
        }
    }

    public void clearCache(boolean includeDiskFiles) {
        if (webView instanceof com.tencent.smtt.sdk.WebView) {
            ((com.tencent.smtt.sdk.WebView) webView).clearCache(includeDiskFiles);
        } else if (webView instanceof android.webkit.WebView) {
            ((android.webkit.WebView) webView).clearCache(includeDiskFiles);
        }
    }

    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // The static switch is chosen by the bridge's view type; anything that is not an X5 view,
        // null included, uses the system web view's switch.
        if (webView instanceof com.tencent.smtt.sdk.WebView) {
            com.tencent.smtt.sdk.WebView.setWebContentsDebuggingEnabled(enabled);
        } else {
            android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }

    //------------------------------------------------------------------ dispatch

    private interface Answer {
        /**
         * One hook call per bridge method. json is the whole request and params its "params"
         * object; a returned value counts only in ANSWER_RESULT mode.
         */
        JSONObject run(JSONObject json, JSONObject params) throws Exception;
    }

    /**
     * Answer with the hook's result: null fails with errorBody, anything else succeeds.
     */
    private static final int ANSWER_RESULT = 0;
    /**
     * Answer success with {} once the hook returns without throwing.
     */
    private static final int ANSWER_SUCCESS = 1;
    /**
     * Send nothing after the hook returns; the hook or its later work answers.
     */
    private static final int ANSWER_LATER = 2;

    /**
     * Runs the hook on the main thread and answers as the mode says: with the hook's result, with
     * success once it ran, or not at all (the hook answers itself).
     */
    private void run(String msg, int mode, Answer answer) {
        // Bridge methods are called off the main thread, so parsing, the hook and the answer all
        // happen inside this post.
        handler.post(() -> {
            JSONObject json;
            try {
                json = new JSONObject(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                // Without parsed JSON there are no callback scripts to run, so the page gets no
                // answer.
                return;
            }
            // A request without "params" gets an empty object, so hooks never receive null params.
            JSONObject params = json.optJSONObject("params");
            try {
                JSONObject result = answer.run(json, params == null ? new JSONObject() : params);
                if (mode == ANSWER_RESULT) {
                    // E.g. cusMd5 keeps its default and returns null, so the page's fail script
                    // gets errorBody. cusGetDeviceInfo returns its empty jsTemp, so success gets
                    // {}.
                    sendToHandler(json, result == null ? errorBody() : result, result == null ? FAIL_CODE : SUCCESS_CODE);
                } else if (mode == ANSWER_SUCCESS) {
                    // The hook's return value, null in these lambdas, is ignored.
                    sendToHandler(json, new JSONObject(), SUCCESS_CODE);
                }
            } catch (Exception e) {
                // A throwing hook gets a fail answer in every mode, even ANSWER_LATER.
                e.printStackTrace();
                sendToHandler(json, errorBody(), FAIL_CODE);
            }
        });
    }

    /**
     * The fixed fail body used when a hook returns null or throws; put() with these literal keys
     * does not throw, so the catch only satisfies the checked exception.
     */
    private static JSONObject errorBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("code", 9000);
            body.put("message", "发生错误");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    @JavascriptInterface
    public void saveToPhotos(String msg) {
        // This hook is given the whole request and an empty object to fill. In ANSWER_LATER its
        // return value is dropped, so only its own sendToHandler call answers the page.
        run(msg, ANSWER_LATER, (json, params) -> cusSaveToPhotos(json, new JSONObject()));
    }

    @JavascriptInterface
    public void download(String msg) {
        // The progress script is read from the top of the request, not from params, and is null
        // when absent.
        run(msg, ANSWER_LATER, (json, params) -> cusDownload(json, json.has("progress") ? json.getString("progress") : null, new JSONObject()));
    }

    @JavascriptInterface
    public void downloadArray(String msg) {
        // Unlike the other hooks, this one gets an empty JSONArray to fill.
        run(msg, ANSWER_LATER, (json, params) -> cusDownloadArray(json, new JSONArray()));
    }

    @JavascriptInterface
    public void upload(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> cusUpload(json, new JSONObject()));
    }

    @JavascriptInterface
    public void selectFile(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> cusSelectFile(json, new JSONObject()));
    }

    @JavascriptInterface
    public void chooseMedia(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> cusChooseMedia(json, new JSONObject()));
    }

    @JavascriptInterface
    public void getLocation(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> cusGetLocation(json, new JSONObject()));
    }

    @JavascriptInterface
    public void previewImage(String msg) {
        // Hooks of this kind return nothing and get only params; the page is told success as soon
        // as they return.
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusPreviewImage(params); return null; });
    }

    @JavascriptInterface
    public void vibrateShort(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusVibrateShort(params); return null; });
    }

    @JavascriptInterface
    public void vibrateLong(String msg) {
        // This hook takes no arguments, so params are dropped.
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusVibrateLong(); return null; });
    }

    @JavascriptInterface
    public void scanCode(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> cusScanCode(json, new JSONObject()));
    }

    @JavascriptInterface
    public void openLink(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusOpenLink(params); return null; });
    }

    @JavascriptInterface
    public void navigateToMiniProgram(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusNavigateToMiniProgram(params); return null; });
    }

    @JavascriptInterface
    public void clearCache(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusClearCache(); return null; });
    }

    @JavascriptInterface
    public void openDebugMode(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusOpenDebugMode(); return null; });
    }

    @JavascriptInterface
    public void closeDebugMode(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusCloseDebugMode(); return null; });
    }

    @JavascriptInterface
    public void getWindowInfo(String msg) {
        // This hook defaults to returning the empty jsTemp, so an unchanged subclass still answers
        // success with {}.
        run(msg, ANSWER_RESULT, (json, params) -> cusGetWindowInfo(json, new JSONObject()));
    }

    @JavascriptInterface
    public void getAppBaseInfo(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusGetAppBaseInfo(json, new JSONObject()));
    }

    @JavascriptInterface
    public void getDeviceInfo(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusGetDeviceInfo(json, new JSONObject()));
    }

    @JavascriptInterface
    public void getNetworkType(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusGetNetworkType(json, new JSONObject()));
    }

    @JavascriptInterface
    public void setStorage(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusSetStorage(params); return null; });
    }

    @JavascriptInterface
    public void removeStorage(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusRemoveStorage(params); return null; });
    }

    @JavascriptInterface
    public void getStorage(String msg) {
        // Gets params rather than the whole request, unlike getWindowInfo.
        run(msg, ANSWER_RESULT, (json, params) -> cusGetStorage(params, new JSONObject()));
    }

    @JavascriptInterface
    public void clearStorage(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusClearStorage(); return null; });
    }

    @JavascriptInterface
    public void redirectTo(String msg) {
        // Navigation hooks get the raw request text and parse it themselves; success is sent once
        // they return.
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusRedirectTo(msg); return null; });
    }

    @JavascriptInterface
    public void navigateTo(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusNavigateTo(msg); return null; });
    }

    @JavascriptInterface
    public void navigateBack(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusNavigateBack(msg); return null; });
    }

    @JavascriptInterface
    public void eventOn(String msg) {
        // ANSWER_LATER with a void hook: the page hears nothing unless the hook calls
        // sendToHandler, for example when the event fires.
        run(msg, ANSWER_LATER, (json, params) -> { cusEventOn(msg); return null; });
    }

    @JavascriptInterface
    public void eventOnce(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusEventOnce(msg); return null; });
    }

    @JavascriptInterface
    public void eventEmit(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusEventEmit(params); return null; });
    }

    @JavascriptInterface
    public void eventOff(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusEventOff(params); return null; });
    }

    @JavascriptInterface
    public void encryptSm(String msg) {
        // The crypto and md5 hooks default to null, so without an override these calls always
        // answer fail with errorBody.
        run(msg, ANSWER_RESULT, (json, params) -> cusEncryptSm(params, new JSONObject()));
    }

    @JavascriptInterface
    public void decryptSm(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusDecryptSm(params, new JSONObject()));
    }

    @JavascriptInterface
    public void encryptSm3(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusEncryptSm3(params, new JSONObject()));
    }

    @JavascriptInterface
    public void encryptSm4(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusEncryptSm4(params, new JSONObject()));
    }

    @JavascriptInterface
    public void decryptSm4(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusDecryptSm4(params, new JSONObject()));
    }

    @JavascriptInterface
    public void encryptAes(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusEncryptAes(params, new JSONObject()));
    }

    @JavascriptInterface
    public void decryptAes(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusDecryptAes(params, new JSONObject()));
    }

    @JavascriptInterface
    public void md5(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusMd5(params, new JSONObject()));
    }

    @JavascriptInterface
    public void showToast(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusShowToast(params); return null; });
    }

    @JavascriptInterface
    public void hideToast(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusHideToast(params); return null; });
    }

    @JavascriptInterface
    public void showModal(String msg) {
        // The modal hook answers later itself, presumably once the user responds; the bridge sends
        // nothing.
        run(msg, ANSWER_LATER, (json, params) -> { cusShowModal(msg); return null; });
    }

    @JavascriptInterface
    public void showLoading(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusShowLoading(params); return null; });
    }

    @JavascriptInterface
    public void hideLoading(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusHideLoading(params); return null; });
    }

    @JavascriptInterface
    public void showActionSheet(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusShowActionSheet(msg); return null; });
    }

    @JavascriptInterface
    public void saveFile(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusSaveFile(msg); return null; });
    }

    @JavascriptInterface
    public void removeSavedFile(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusRemoveSavedFile(msg); return null; });
    }

    @JavascriptInterface
    public void zipFiles(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusZipFiles(msg); return null; });
    }

    @JavascriptInterface
    public void unzipFile(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusUnzipFile(msg); return null; });
    }

    @JavascriptInterface
    public void playVoice(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusPlayVoice(msg); return null; });
    }

    @JavascriptInterface
    public void pauseVoice(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusPauseVoice(msg); return null; });
    }

    @JavascriptInterface
    public void stopVoice(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusStopVoice(msg); return null; });
    }

    @JavascriptInterface
    public void seekVoice(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusSeekVoice(msg); return null; });
    }

    @JavascriptInterface
    public void watchVoice(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusWatchVoice(msg); return null; });
    }

    @JavascriptInterface
    public void login(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusLogin(msg); return null; });
    }

    @JavascriptInterface
    public void checkSession(String msg) {
        // A session check answers at once with whatever the hook returns.
        run(msg, ANSWER_RESULT, (json, params) -> cusCheckSession(json, new JSONObject()));
    }

    @JavascriptInterface
    public void authorize(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusAuthorize(msg); return null; });
    }

    @JavascriptInterface
    public void checkVersion(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusCheckVersion(msg); return null; });
    }

    @JavascriptInterface
    public void getUserInfo(String msg) {
        run(msg, ANSWER_LATER, (json, params) -> { cusGetUserInfo(msg); return null; });
    }

    @JavascriptInterface
    public void toShare(String msg) {
        // The hook returns jsTemp by default, but ANSWER_LATER ignores it, so sharing is answered
        // only by the hook itself.
        run(msg, ANSWER_LATER, (json, params) -> cusToShare(json, new JSONObject()));
    }

    @JavascriptInterface
    public void onMenuShareTimeline(String msg) {
        // The menu-share hooks default to returning jsTemp, so each answers success with {} unless
        // overridden to return null.
        run(msg, ANSWER_RESULT, (json, params) -> cusOnMenuShareTimeline(params, new JSONObject()));
    }

    @JavascriptInterface
    public void onMenuShareAppMessage(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusOnMenuShareAppMessage(params, new JSONObject()));
    }

    @JavascriptInterface
    public void onMenuShareQQ(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusOnMenuShareQQ(params, new JSONObject()));
    }

    @JavascriptInterface
    public void onMenuShareWeibo(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusOnMenuShareWeibo(params, new JSONObject()));
    }

    @JavascriptInterface
    public void onMenuShareQZone(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusOnMenuShareQZone(params, new JSONObject()));
    }

    @JavascriptInterface
    public void updateAppMessageShareData(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusUpdateAppMessageShareData(params, new JSONObject()));
    }

    @JavascriptInterface
    public void updateTimelineShareData(String msg) {
        run(msg, ANSWER_RESULT, (json, params) -> cusUpdateTimelineShareData(params, new JSONObject()));
    }

    @JavascriptInterface
    public void setBackgroundColor(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusSetBackgroundColor(msg); return null; });
    }

    @JavascriptInterface
    public void setNavigationBarTitle(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusSetNavigationBarTitle(msg); return null; });
    }

    @JavascriptInterface
    public void setNavigationBarColor(String msg) {
        run(msg, ANSWER_SUCCESS, (json, params) -> { cusSetNavigationBarColor(msg); return null; });
    }

    @JavascriptInterface
    public void loadFontFace(String msg) {
        // Answered with the hook's result, success with {} by default.
        run(msg, ANSWER_RESULT, (json, params) -> cusLoadFontFace(params, new JSONObject()));
    }

    //------------------------------------------------------------------ hooks

    protected JSONObject cusSaveToPhotos(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    /**
     * progressJS is the request's "progress" script or null; the default does nothing and, in
     * ANSWER_LATER mode, the page is never answered.
     */
    protected JSONObject cusDownload(JSONObject jsonObject, String progressJS, JSONObject jsTemp) { return null; }

    /**
     * jsTemp is an empty array here, not an object.
     */
    protected JSONObject cusDownloadArray(JSONObject jsonObject, JSONArray jsTemp) { return null; }

    protected JSONObject cusUpload(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusSelectFile(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusChooseMedia(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusGetLocation(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected void cusPreviewImage(JSONObject jsonObject) { }

    protected void cusVibrateShort(JSONObject jsonObject) { }

    protected void cusVibrateLong() { }

    protected JSONObject cusScanCode(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected void cusOpenLink(JSONObject jsonObject) { }

    protected void cusNavigateToMiniProgram(JSONObject jsonObject) { }

    protected void cusClearCache() { }

    protected void cusOpenDebugMode() { }

    protected void cusCloseDebugMode() { }

    /**
     * Returning jsTemp unchanged answers success with {}; a subclass fills it before returning.
     */
    protected JSONObject cusGetWindowInfo(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusGetAppBaseInfo(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusGetDeviceInfo(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusGetNetworkType(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected void cusSetStorage(JSONObject jsonObject) { }

    protected void cusRemoveStorage(JSONObject jsonObject) { }

    /**
     * Receives only params, so a key to read must sit under "params" in the request.
     */
    protected JSONObject cusGetStorage(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected void cusClearStorage() { }

    /**
     * Receives the unparsed request text; the subclass parses it and answers through sendToHandler
     * if it needs the callbacks.
     */
    protected void cusRedirectTo(String dd) { }

    protected void cusEventOn(String obj) { }

    protected void cusEventEmit(JSONObject obj) { }

    protected void cusEventOnce(String obj) { }

    protected void cusEventOff(JSONObject obj) { }

    /**
     * Returning null here makes run() answer fail with errorBody.
     */
    protected JSONObject cusEncryptSm(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusDecryptSm(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusEncryptSm3(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusEncryptSm4(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusDecryptSm4(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusEncryptAes(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusDecryptAes(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected JSONObject cusMd5(JSONObject jsonObject, JSONObject jsTemp) { return null; }

    protected void cusShowToast(JSONObject params) { }

    protected void cusHideToast(JSONObject jsonObject) { }

    protected void cusShowModal(String dd) { }

    protected void cusShowLoading(JSONObject jsonObject) { }

    protected void cusHideLoading(JSONObject jsonObject) { }

    protected void cusShowActionSheet(String dd) { }

    protected void cusSaveFile(String dd) { }

    protected void cusRemoveSavedFile(String dd) { }

    protected void cusZipFiles(String dd) { }

    protected void cusUnzipFile(String dd) { }

    protected void cusPlayVoice(String dd) { }

    protected void cusPauseVoice(String str) { }

    protected void cusStopVoice(String str) { }

    protected void cusSeekVoice(String str) { }

    protected void cusWatchVoice(String dd) { }

    protected void cusLogin(String dd) { }

    /**
     * The default answers success with {}, whatever the session state.
     */
    protected JSONObject cusCheckSession(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected void cusAuthorize(String dd) { }

    protected void cusCheckVersion(String dd) { }

    protected void cusGetUserInfo(String dd) { }

    protected void cusNavigateTo(String dd) { }

    protected void cusNavigateBack(String dd) { }

    /**
     * Its return value is dropped because toShare uses ANSWER_LATER.
     */
    protected JSONObject cusToShare(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusOnMenuShareTimeline(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusOnMenuShareAppMessage(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusOnMenuShareQQ(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusOnMenuShareWeibo(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusOnMenuShareQZone(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusUpdateAppMessageShareData(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected JSONObject cusUpdateTimelineShareData(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }

    protected void cusSetBackgroundColor(String dd) { }

    protected void cusSetNavigationBarTitle(String dd) { }

    protected void cusSetNavigationBarColor(String dd) { }

    /**
     * The default answers success with {} without loading any font.
     */
    protected JSONObject cusLoadFontFace(JSONObject jsonObject, JSONObject jsTemp) { return jsTemp; }
}
