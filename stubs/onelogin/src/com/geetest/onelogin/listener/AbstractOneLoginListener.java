// Stand-in for the Geetest OneLogin SDK, written for this app's calls; not the SDK's code.
package com.geetest.onelogin.listener;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Receives the outcome of a token request and the authorisation page's events.
 */
public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject result);

    public void onAuthWebActivityCreate(Activity activity) {
    }

    public void onPrivacyCheckBoxClick(boolean checked) {
    }

    public void onPrivacyClick(String name, String url) {
    }
}
