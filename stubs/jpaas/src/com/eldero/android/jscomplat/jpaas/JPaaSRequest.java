// Stand-in for the plug-in vendor's JPaaS gateway and user system (a server that can't be had), written for this app's calls.
package com.eldero.android.jscomplat.jpaas;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;

import java.io.File;
import java.util.Map;

/**
 * Calls of the vendor's gateway: licence check, signed interface calls and uploads. The gateway is
 * not available here, so every call is refused and nothing passes the licence check.
 */
public class JPaaSRequest {
    static final int NOT_AVAILABLE = -1;
    static final String MSG = "JPaaS网关不可用";

    public static void post(String appId, String interfaceId, Map<String, String> params, RequestCallBack<String> callBack) {
        callBack.onFail(NOT_AVAILABLE, MSG);
    }

    public static void createSigh(Map<String, String> params, RequestCallBack<String> callBack) {
        callBack.onFail(NOT_AVAILABLE, MSG);
    }

    public static void gateway(String sign, Map<String, String> params, RequestCallBack<String> callBack) {
        callBack.onFail(NOT_AVAILABLE, MSG);
    }

    public static void upload(String appId, String interfaceId, Map<String, String> params, Map<String, String> headers,
                              String body, Map<String, File> files, RequestCallBack<String> callBack) {
        callBack.onFail(NOT_AVAILABLE, MSG);
    }
}
