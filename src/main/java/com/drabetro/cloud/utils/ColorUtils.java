package com.drabetro.cloud.utils;

public class ColorUtils {

    /** "#RRGGBB" of a colour. */
    public static String toHex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
