// Stand-in for the Alipay/Aliyun face verification SDK, written for this app's calls; not the SDK's code.
package com.alipay.face.api;

/**
 * Told the outcome of a verification.
 */
public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
