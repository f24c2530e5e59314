package com.drabetro.cloud.helper;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts from the assets, loaded once each.
 */
public class TypefaceHelper {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /** The font at that asset path, or the default font when it can't be loaded. */
    public static synchronized Typeface get(Context context, String path) {
        Typeface typeface = CACHE.get(path);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                typeface = Typeface.DEFAULT;
            }
            CACHE.put(path, typeface);
        }
        return typeface;
    }
}
