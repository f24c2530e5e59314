package com.belbevik.xtjs_android.dialog;

/**
 * The listeners of the dialog now shown for a page.
 */
public class DialogResultConfig {
    public static ActionSheetResultListener actionSheetResultListener;
    public static ModleResultListener modleResultListener;
}
