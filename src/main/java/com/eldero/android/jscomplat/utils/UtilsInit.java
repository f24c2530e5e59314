package com.eldero.android.jscomplat.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** The host application, as the app's utilities know it. */
public class UtilsInit {
    public static Application getApp() {
        return Utils.getApp();
    }
}
