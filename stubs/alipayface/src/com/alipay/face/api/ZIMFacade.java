// Stand-in for the Alipay/Aliyun face verification SDK, written for this app's calls; not the SDK's code.
package com.alipay.face.api;

import android.content.Context;

import java.util.HashMap;

/**
 * Face verification. Not available here: there is no device information and every verification
 * ends with code 1001 (system error), reason "not available".
 */
public class ZIMFacade {

    /**
     * The device information a verification needs; null, as face verification is not available.
     */
    public static String getMetaInfos(Context context) {
        return null;
    }

    public void verify(String certifyId, boolean useMsgBox, HashMap<String, String> extParams, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        response.code = 1001;
        response.reason = "face verification not available";
        callback.response(response);
    }
}
