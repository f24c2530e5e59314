package com.eldero.android.jscomplat.utils;

import com.eldero.android.jscomplat.http.request.PostRequest;

import org.json.JSONArray;
import org.json.JSONException;

/** The JSSDK's user helpers. */
public class ElderoUtils {

    /** Forgets the signed-in user. */
    public static void LoginOut() {
        SPUtils.init("user_info").clear();
    }

    /** A call of the vendor's user system (its interface name and parameters as JSON). */
    public static PostRequest postJisInterfaceOld(String interfaceName, String params, boolean encrypt) {
        return new PostRequest();
    }

    /** A JSON array text as an array; empty when it is none. */
    public static JSONArray jsontojsonarray(String json) {
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }
}
