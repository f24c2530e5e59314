// Stand-in for the Aliyun number-auth SDK, written for this app's calls; not the SDK's code.
package com.mobile.auth.gatewayauth;

/** Results of the environment check and token requests, as JSON text. */
public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
