package com.eldero.android;

import com.eldero.android.weexlib.biometrics.BiometricsModule;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

/**
 * Example host of the fingerprint module, doing what the app that loads it does and no more: it
 * registers BiometricsModule and passes a page's calls of its two methods.
 */
public class WeexHost {

    static {
        WXSDKEngine.registerModule("biometrics", BiometricsModule.class);
    }

    public static void biometricsAvaliable(WXSDKInstance page, JSCallback callback) throws Exception {
        page.callModuleMethod("biometrics", "biometricsAvaliable", callback);
    }

    public static void authWithBiometrics(WXSDKInstance page, JSCallback callback) throws Exception {
        page.callModuleMethod("biometrics", "authWithBiometrics", callback);
    }
}
