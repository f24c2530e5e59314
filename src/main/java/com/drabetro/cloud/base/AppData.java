/*
 * A singleton that parses the JSON stored under two settings keys into SplashMenuEntity and
 * IndicatorEntity on every call. It holds no state of its own. The key constants are public and
 * name the settings entries these getters read.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;

/**
 * The app's cached server data: the menus ("splash_menu") and the subscribable columns
 * ("sub_indicator"), kept as JSON in the settings.
 */
public class AppData {
    public static final String SPLASH_MENU = "splash_menu";
    public static final String SUB_INDICATOR = "sub_indicator";
    private static final AppData INSTANCE = new AppData();

    public static AppData getInstance() {
        return INSTANCE;
    }

    public SplashMenuEntity getSplashMenuEntity(Context context) {
        // Nothing is cached, so each call parses the latest stored string. If the key has never
        // been written, the default null is what gets parsed.
        return FastJsonTools.createJsonBean(XmlUtils.getInstance(context).getKeyStringValue(SPLASH_MENU, null), SplashMenuEntity.class);
    }

    public IndicatorEntity getSubEntity(Context context) {
        return FastJsonTools.createJsonBean(XmlUtils.getInstance(context).getKeyStringValue(SUB_INDICATOR, null), IndicatorEntity.class);
    }
}
