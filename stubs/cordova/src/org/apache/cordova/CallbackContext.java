// Stand-in for the web-page plug-in framework (a vendor-modified Apache Cordova, not served), written for this app's calls; not the framework's code.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The answer channel of one page call. The framework would pass each answer to the page's script;
 * here the host reads the last success with getResult and the last error with getError.
 */
public class CallbackContext {
    private Object result;
    private String error;

    public void success(String message) {
        sendPluginResult(message);
    }

    public void success(JSONObject message) {
        sendPluginResult(message);
    }

    public void success(JSONArray message) {
        sendPluginResult(message);
    }

    public void error(String message) {
        error = message;
    }

    protected void sendPluginResult(Object message) {
        result = message;
    }

    public Object getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
