// Stand-in for the Aliyun number-auth SDK, written for this app's calls; not the SDK's code.
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

/**
 * The look of the authorisation page. No page opens here, so the builder keeps nothing.
 */
public class AuthUIConfig {

    public static class Builder {
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable drawable) { return this; }
        public Builder setNumberSizeDp(int size) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setDialogWidth(int width) { return this; }
        public Builder setDialogHeight(int height) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setSloganText(String text) { return this; }
        public Builder setSloganOffsetY(int offset) { return this; }
        public Builder setSwitchOffsetY(int offset) { return this; }
        public Builder setUncheckedImgDrawable(Drawable drawable) { return this; }
        public Builder setCheckedImgDrawable(Drawable drawable) { return this; }
        public Builder setPrivacyOffsetY(int offset) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyThree(String name, String url) { return this; }
        public Builder setProtocolGravity(int gravity) { return this; }
        public Builder setNavReturnImgDrawable(Drawable drawable) { return this; }

        /**
         * Every setter above drops its value, so create always returns a new, empty config; in the
         * SDK the config carries these settings to the authorisation page.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
