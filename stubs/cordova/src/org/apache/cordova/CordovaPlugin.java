// Stand-in for the web-page plug-in framework (a vendor-modified Apache Cordova, not served), written for this app's calls; not the framework's code.
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/** A plug-in that a page calls by its service name; the host hands it the Cordova interface. */
public class CordovaPlugin {
    public CordovaInterface cordova;

    public void privateInitialize(CordovaInterface cordova) {
        this.cordova = cordova;
    }

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onDestroy() {
    }
}
