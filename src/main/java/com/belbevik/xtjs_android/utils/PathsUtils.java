package com.belbevik.xtjs_android.utils;

/**
 * File name helpers.
 */
public class PathsUtils {

    /**
     * The text after the last dot ("" when there is none).
     */
    public static String getExtensionName(String filename) {
        if (filename != null) {
            int dot = filename.lastIndexOf('.');
            if (dot > -1 && dot < filename.length() - 1) {
                return filename.substring(dot + 1);
            }
        }
        return "";
    }
}
