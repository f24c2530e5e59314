// Stand-in for the Geetest OneLogin SDK, written for this app's calls; not the SDK's code.
package com.geetest.onelogin.config;

import android.content.Context;
import android.view.View;

/**
 * A view added to the authorisation page.
 */
public class AuthRegisterViewConfig {
    private final View view;

    private AuthRegisterViewConfig(View view) {
        this.view = view;
    }

    public interface CustomInterface {
        void onClick(Context context);
    }

    public static class Builder {
        private View view;

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(view);
        }
    }
}
