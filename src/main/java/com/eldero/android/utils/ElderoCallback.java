package com.eldero.android.utils;

import java.util.HashMap;
import java.util.Map;

/** The answer a module gives a page: status "success" or "error", and a message. */
public class ElderoCallback {

    public static Map<String, Object> success(String msg) {
        return result("success", msg);
    }

    public static Map<String, Object> error(String msg) {
        return result("error", msg);
    }

    private static Map<String, Object> result(String status, String msg) {
        Map<String, Object> result = new HashMap<>();
        result.put("status", status);
        result.put("msg", msg);
        return result;
    }
}
