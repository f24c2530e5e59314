// Stand-in for the Aliyun number-auth SDK, written for this app's calls; not the SDK's code.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-key login through the carrier. No carrier service is available here: the environment check
 * and every token request end, on the main thread, in the listener's onTokenFailed with code
 * "-1" "not available"; no authorisation page opens.
 */
public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private TokenResultListener listener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    /** The look of the authorisation page; no page opens here. */
    public void setAuthUIConfig(AuthUIConfig config) {
    }

    /** Clicks on the authorisation page; no page opens here. */
    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthSDKInfo(String info) {
    }

    public void checkEnvAvailable(int type) {
        notAvailable();
    }

    public void getLoginToken(Context context, int timeout) {
        notAvailable();
    }

    /** Lets the app close the page itself; no page opens here. */
    public void userControlAuthPageCancel() {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void notAvailable() {
        TokenResultListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onTokenFailed("{\"code\":\"-1\",\"msg\":\"not available\"}");
            }
        });
    }
}
