package com.belbevik.core.util;

import java.util.Collection;

/**
 * Small collection checks.
 */
public class ListUtil {

    /**
     * True for a null or empty collection.
     */
    public static boolean isNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
