// Stand-in for the web-page plug-in framework (a vendor-modified Apache Cordova, not served), written for this app's calls; not the framework's code.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

/**
 * The Cordova interface for one activity: starts a screen for a plug-in and hands the result the
 * activity receives back to that plug-in.
 */
public class CordovaInterfaceImpl implements CordovaInterface {
    private final Activity activity;
    private CordovaPlugin activityResultCallback;
    private int activityResultRequestCode;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        activityResultCallback = command;
        activityResultRequestCode = requestCode;
        activity.startActivityForResult(intent, requestCode);
    }

    /** Called by the activity's onActivityResult; false when no plug-in waits for this code. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        if (callback == null || requestCode != activityResultRequestCode) {
            return false;
        }
        activityResultCallback = null;
        callback.onActivityResult(requestCode, resultCode, intent);
        return true;
    }
}
