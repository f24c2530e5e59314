/*
 * Checks whether text is empty or blank; null counts as empty in every check.
 */
package com.eldero.android.jscomplat.utils;

/** Text checks. */
public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        // Scans character by character and stops at the first non-whitespace one, so an empty
        // string is also true.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
