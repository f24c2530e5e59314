// Stand-in for the Alipay/Aliyun face verification SDK, written for this app's calls; not the SDK's code.
package com.alipay.face.api;

/**
 * The outcome of a verification: code 1000 is success.
 */
public class ZIMResponse {
    public int code;
    public String reason;
}
