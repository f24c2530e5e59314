package com.belbevik.core.util;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * Turns colour text from the server config into an Android ARGB int.
 */
public class ColorUtil {

    /**
     * Accepts "#RGB", "#RRGGBB", "#RRGGBBAA" (web order, alpha last), "rgb(r,g,b)" and
     * "rgba(r,g,b,a)" with a from 0 to 1. The leading "#" may be left out. For example
     * "#FF000080" gives half-transparent red. Null, empty or unreadable text gives
     * {@link Color#TRANSPARENT}.
     */
    public static int getColorArgb(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        String text = color.trim();
        try {
            String lower = text.toLowerCase();
            if (lower.startsWith("rgb")) {
                return parseRgbFunction(lower);
            }
            String hex = text.startsWith("#") ? text.substring(1) : text;
            switch (hex.length()) {
                case 3:
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1)
                            + hex.charAt(2) + hex.charAt(2);
                    return Color.parseColor("#" + hex);
                case 6:
                    return Color.parseColor("#" + hex);
                case 8:
                    // Web order RRGGBBAA is moved to Android order AARRGGBB.
                    return Color.parseColor("#" + hex.substring(6) + hex.substring(0, 6));
                default:
                    return Color.TRANSPARENT;
            }
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    private static int parseRgbFunction(String text) {
        int open = text.indexOf('(');
        int close = text.lastIndexOf(')');
        if (open < 0 || close <= open) {
            return Color.TRANSPARENT;
        }
        String[] parts = text.substring(open + 1, close).split(",");
        if (parts.length < 3) {
            return Color.TRANSPARENT;
        }
        int r = clamp(Math.round(Float.parseFloat(parts[0].trim())));
        int g = clamp(Math.round(Float.parseFloat(parts[1].trim())));
        int b = clamp(Math.round(Float.parseFloat(parts[2].trim())));
        int a = 255;
        if (parts.length > 3) {
            a = clamp(Math.round(Float.parseFloat(parts[3].trim()) * 255));
        }
        return Color.argb(a, r, g, b);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }
}
