package com.belbevik.component_volunteer.utils;

/**
 * Holds the one LoginCallBack of the app (the main screen); a later setCallBack replaces it.
 */
public class LoginCallBackUtils {

    private static LoginCallBack callBack;

    public static void setCallBack(LoginCallBack loginCallBack) {
        callBack = loginCallBack;
    }

    /**
     * The registered callback, or null when none was set.
     */
    public static LoginCallBack getCallBack() {
        return callBack;
    }
}
