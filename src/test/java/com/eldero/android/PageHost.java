package com.eldero.android;

import android.app.Activity;
import android.content.Intent;

import com.eldero.android.jssdklib.BaseWebViewClient;
import com.eldero.android.jssdklib.camera.ChooseImagePlugin;
import com.eldero.android.jssdklib.launcher.LauncherPlugin;
import com.eldero.android.jssdklib.login.CDVLoginNew;
import com.eldero.android.jssdklib.login.LoginPlugin;
import com.eldero.android.jssdklib.notification.NotificationPlugin;
import com.eldero.android.jssdklib.qrcode.QRCodePlugin;
import com.eldero.android.jssdklib.request.RequestPlugin;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Example host of the web-page plug-ins, doing what the app that loads them does and no more: the
 * Cordova interface for its activity, the pages' web view with the JSSDK's client, the plug-ins
 * under their service names, a page's calls passed to them and the activity's results passed back.
 * The host starts the JSSDK (ElderoJSSDK.init) before it.
 */
public class PageHost {
    public final CordovaInterfaceImpl cordova;
    public final SystemWebViewEngine engine;
    public final CordovaWebViewImpl webView;
    private final Map<String, CordovaPlugin> plugins = new HashMap<>();

    public PageHost(Activity activity) {
        cordova = new CordovaInterfaceImpl(activity);
        engine = new SystemWebViewEngine(activity);
        engine.getView().setWebViewClient(new BaseWebViewClient(engine, activity) {
            @Override
            protected void finishActivity() {
                activity.finish();
            }

            @Override
            protected void intentActivity(Intent it) {
                activity.startActivity(it);
            }
        });
        webView = new CordovaWebViewImpl(engine);
        register("Launcher", new LauncherPlugin());
        register("Notification", new NotificationPlugin());
        register("ChooseImage", new ChooseImagePlugin());
        register("Login", new LoginPlugin());
        register("CDVLoginNew", new CDVLoginNew());
        register("QRCode", new QRCodePlugin());
        register("Request", new RequestPlugin());
    }

    private void register(String service, CordovaPlugin plugin) {
        plugin.privateInitialize(cordova);
        plugins.put(service, plugin);
    }

    /** A page's cordova.exec(service, action, args); the plug-in answers through the returned context. */
    public CallbackContext exec(String service, String action, String args) throws JSONException {
        CallbackContext callbackContext = new CallbackContext();
        plugins.get(service).execute(action, new JSONArray(args), callbackContext);
        return callbackContext;
    }

    /** The activity's onActivityResult. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        cordova.onActivityResult(requestCode, resultCode, intent);
    }
}
