package com.belbevik.xtjs_android.power;

/**
 * Values the bridge sends along with uploads: the user's token and the organisation id.
 */
public class JsAndroid {
    public static String cqToken;
    public static String orgId;
}
