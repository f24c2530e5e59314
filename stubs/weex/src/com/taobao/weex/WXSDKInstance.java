// Stand-in for the Weex SDK (not served), written for this app's calls; not the SDK's code.
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * One page. A page's call of a registered module reaches the method of that name marked
 * {@link JSMethod}, on one module object per page; activity results and the end of the activity
 * are passed on to those modules.
 */
public class WXSDKInstance {
    private final Context context;
    private final Map<String, WXModule> modules = new HashMap<>();

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void callModuleMethod(String moduleName, String methodName, Object... args) throws Exception {
        WXModule module = modules.get(moduleName);
        if (module == null) {
            module = WXSDKEngine.MODULES.get(moduleName).getDeclaredConstructor().newInstance();
            module.mWXSDKInstance = this;
            modules.put(moduleName, module);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)) {
                method.invoke(module, args);
                return;
            }
        }
        throw new NoSuchMethodException(moduleName + "." + methodName);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityDestroy() {
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
        }
    }
}
