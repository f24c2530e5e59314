package com.cmstopcloud.librarys.utils;

import java.util.regex.Pattern;

/**
 * Checks of the text a user types.
 */
public class StringUtils {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** Null, empty or only blanks. */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.toString().trim().length() == 0;
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isMobileNO(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}
