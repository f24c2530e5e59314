// Stand-in for the Alipay/Aliyun face verification SDK, written for this app's calls; not the SDK's code.
package com.alipay.face.api;

import android.content.Context;

/**
 * Makes the face verification facade.
 */
public class ZIMFacadeBuilder {

    public static ZIMFacade create(Context context) {
        return new ZIMFacade();
    }
}
