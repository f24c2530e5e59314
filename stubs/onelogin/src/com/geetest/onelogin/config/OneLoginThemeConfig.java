// Stand-in for the Geetest OneLogin SDK, written for this app's calls; not the SDK's code.
package com.geetest.onelogin.config;

import android.graphics.Typeface;

/**
 * The look of the authorisation page. No page opens here, so the builder keeps nothing.
 */
public class OneLoginThemeConfig {

    public static class Builder {
        public Builder setAuthBGImgPath(String path) { return this; }
        public Builder setStatusBar(int color, UserInterfaceStyle style, boolean light) { return this; }
        public Builder setAuthNavLayout(int color, int height, boolean translucent, boolean hidden) { return this; }
        public Builder setAuthNavReturnImgView(String img, int width, int height, boolean hidden, int offsetX) { return this; }
        public Builder setAuthNavTextView(String text, int color, int size, boolean hidden, String webText, int webColor, int webSize) { return this; }
        public Builder setLogoImgView(String img, int width, int height, boolean hidden, int offsetY, int offsetBottomY, int offsetX) { return this; }
        public Builder setNumberView(int color, int size, int offsetY, int offsetBottomY, int offsetX) { return this; }
        public Builder setNumberViewTypeface(Typeface typeface) { return this; }
        public Builder setSloganView(int color, int size, int offsetY, int offsetBottomY, int offsetX) { return this; }
        public Builder setSloganViewTypeface(Typeface typeface) { return this; }
        public Builder setSwitchViewLayout(String img, int width, int height) { return this; }
        public Builder setSwitchView(String text, int color, int size, boolean hidden, int offsetY, int offsetBottomY, int offsetX) { return this; }
        public Builder setSwitchViewTypeface(Typeface typeface) { return this; }
        public Builder setLogBtnLayout(String img, String uncheckedImg, int width, int height, int offsetY, int offsetBottomY, int offsetX) { return this; }
        public Builder setLogBtnTextView(String text, int color, int size) { return this; }
        public Builder setLogBtnTextViewTypeface(Typeface typeface) { return this; }
        public Builder setLogBtnLoadingView(String img, int width, int height, int offsetRightX) { return this; }
        public Builder setPrivacyLayout(int width, int offsetY, int offsetBottomY, int offsetX, boolean isUseNormalWebActivity) { return this; }
        public Builder setPrivacyCheckBox(String unchecked, String checked, boolean isChecked, int width, int height, int offsetY, int offsetX) { return this; }
        public Builder setLogBtnDisableIfUnChecked(boolean disable) { return this; }
        public Builder setPrivacyClauseView(int baseColor, int clauseColor, int size) { return this; }
        public Builder setPrivacyClauseViewTypeface(Typeface base, Typeface clause) { return this; }
        public Builder setPrivacyClauseTextStrings(String s1, String s2, String s3, String s4, String s5, String s6, String s7,
                                                   String s8, String s9, String s10, String s11, String s12) { return this; }
        public Builder setPrivacyLineSpacing(float add, float mult) { return this; }
        public Builder setPrivacyAddFrenchQuotes(boolean add) { return this; }

        /**
         * Every setter above drops its arguments, so build always returns a new, empty theme; in
         * the SDK the theme carries these settings to the page, while OneLoginHelper.requestToken
         * here never reads it.
         */
        public OneLoginThemeConfig build() {
            return new OneLoginThemeConfig();
        }
    }
}
