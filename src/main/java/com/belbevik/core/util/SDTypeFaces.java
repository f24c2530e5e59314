/*
 * Picks and caches typefaces for title, tab and body text views. When BaseApp.isSd is set, two
 * bundled asset fonts are used. Otherwise the font paths come from AppUtils, and an empty path
 * falls back to the default bold or normal style. The three getters share one cache keyed by asset
 * path and locked on the cache itself, so each font file that loads is read from assets only once,
 * whichever getter asks for it.
 */
package com.belbevik.core.util;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.belbevik.core.base.BaseApp;

import java.util.Hashtable;

/**
 * description 字体 工具类
 */
public class SDTypeFaces {

    private static final String FACE_TITLE = "fonts/FZLTZHUNHK.TTF";
    private static final String FACE_CONTENT = "fonts/FZLTXHK.TTF";
    /**
     * Keys are asset paths. A path that fails to load is never stored, so it is tried again on
     * every call and returns Typeface.DEFAULT each time it fails.
     */
    private static final Hashtable<String, Typeface> CACHE = new Hashtable<String, Typeface>();

    public static Typeface getTitleFace(String fontPath) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(fontPath)) {
                try {
                    // Throws if the asset is missing or unreadable; the catch below turns that
                    // into the default typeface.
                    Typeface face = Typeface.createFromAsset(BaseApp.getAppContext().getAssets(), fontPath);
                    CACHE.put(fontPath, face);
                } catch (Exception e) {
                    return Typeface.DEFAULT;
                }
            }
            return CACHE.get(fontPath);
        }
    }

    public static Typeface getContentFace(String fontPath) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(fontPath)) {
                try {
                    Typeface face = Typeface.createFromAsset(BaseApp.getAppContext().getAssets(), fontPath);
                    CACHE.put(fontPath, face);
                } catch (Exception e) {
                    return Typeface.DEFAULT;
                }
            }
            return CACHE.get(fontPath);
        }
    }

    public static void setTitleTypeface(TextView item) {
        if (BaseApp.isSd) {
            item.setTypeface(SDTypeFaces.getTitleFace(FACE_TITLE));
        } else {
            String fontPath = AppUtils.getFontBoldPath();
            if (TextUtils.isEmpty(fontPath)) {
                item.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                item.setTypeface(getTitleBoldFace(fontPath));
            }
        }
    }

    public static void setContentTypeface(TextView item) {
        if (BaseApp.isSd) {
            item.setTypeface(SDTypeFaces.getContentFace(FACE_CONTENT));
        } else {
            String fontPath = AppUtils.getFontPath();
            if (TextUtils.isEmpty(fontPath)) {
                item.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                item.setTypeface(getContentFace(fontPath));
            }
        }
    }

    public static void setTitleTabTypeface(TextView item) {
        if (BaseApp.isSd) {
            item.setTypeface(SDTypeFaces.getTitleFace(FACE_TITLE));
        } else {
            String fontPath = AppUtils.getFontBoldPath();
            // With no bold path the view keeps whatever typeface it already has, unlike
            // setTitleTypeface, which switches to default bold.
            if (!TextUtils.isEmpty(fontPath)) {
                item.setTypeface(getTitleBoldFace(fontPath));
            }
        }
    }

    /**
     * Uses the same lookup as getTitleFace and getContentFace, so any of the three returns the
     * same cached instance for a given path.
     */
    public static Typeface getTitleBoldFace(String fontPath) {
        synchronized (CACHE) {
            if (!CACHE.containsKey(fontPath)) {
                try {
                    Typeface face = Typeface.createFromAsset(BaseApp.getAppContext().getAssets(), fontPath);
                    CACHE.put(fontPath, face);
                } catch (Exception e) {
                    return Typeface.DEFAULT;
                }
            }
            return CACHE.get(fontPath);
        }
    }

}
