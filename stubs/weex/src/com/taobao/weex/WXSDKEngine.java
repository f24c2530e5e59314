// Stand-in for the Weex SDK (not served), written for this app's calls; not the SDK's code.
package com.taobao.weex;

import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/** Keeps the modules the host registers, by the name pages call them by. */
public class WXSDKEngine {
    static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        MODULES.put(moduleName, moduleClass);
        return true;
    }
}
