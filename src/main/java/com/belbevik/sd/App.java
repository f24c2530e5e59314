package com.belbevik.sd;

import android.util.Log;

import com.belbevik.core.base.BaseApp;

/**
 * The application class named in the manifest.
 */
public class App extends BaseApp {

    /**
     * Starts the share and push services once the user has agreed to the privacy policy. Their
     * vendor SDKs are not part of this build.
     */
    public void initMob() {
        Log.i("App", "share and push services not available");
    }
}
