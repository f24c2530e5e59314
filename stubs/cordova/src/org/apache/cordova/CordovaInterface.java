// Stand-in for the web-page plug-in framework (a vendor-modified Apache Cordova, not served), written for this app's calls; not the framework's code.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

/** What a plug-in reaches of its host: the page's activity and screens started for a result. */
public interface CordovaInterface {
    Activity getActivity();

    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);
}
