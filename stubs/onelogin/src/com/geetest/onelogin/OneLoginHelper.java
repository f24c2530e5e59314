// Stand-in for the Geetest OneLogin SDK, written for this app's calls; not the SDK's code.
package com.geetest.onelogin;

import android.os.Handler;
import android.os.Looper;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-key login through the carrier. No carrier service is available here: every token request
 * ends, on the main thread, in the listener's onResult with status 500 and errorCode -20000
 * "not available"; no authorisation page opens.
 */
public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private AbstractOneLoginListener listener;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject result = new JSONObject();
            try {
                result.put("status", 500);
                result.put("errorCode", "-20000");
                result.put("msg", "not available");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            if (this.listener != null) {
                this.listener.onResult(result);
            }
        });
    }

    /** Adds a view to the authorisation page; there is none here. */
    public void addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
    }

    public void removeOneLoginListener() {
        listener = null;
    }

    /** Closes the authorisation page; none is open here. */
    public void dismissAuthActivity() {
    }

    /** Stops the login button's loading animation; none runs here. */
    public void stopLoading() {
    }
}
