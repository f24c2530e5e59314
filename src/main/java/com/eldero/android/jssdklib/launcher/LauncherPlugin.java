/*
 * Answers two calls from a Cordova page about other apps on the device. checkInstalledApps takes a
 * JSON array of package names as its first argument and returns an object whose installed list
 * keeps, in input order, only the names AppUtils reports as installed. launchApp starts one
 * package if it is installed and returns result true or false. Any other action returns false, so
 * Cordova treats it as not handled here.
 */
package com.eldero.android.jssdklib.launcher;

import com.eldero.android.jscomplat.utils.AppUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LauncherPlugin extends CordovaPlugin {


    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {

        if ("checkInstalledApps".equals(action)) {

                try {
                    JSONArray apps = args.optJSONArray(0);
                    JSONObject resultObj = new JSONObject();
                    JSONArray resultList = new JSONArray();
                    // The null test in the loop condition turns a missing or non-array first
                    // argument into an empty installed list. For example, ["a","b"] with only b
                    // installed gives {"installed":["b"]}.
                    for (int i =0; apps != null && i < apps.length(); i++) {
                        if (AppUtils.isInstallApp(apps.optString(i))) {
                            resultList.put(apps.optString(i));
                        }
                    }
                    resultObj.put("installed", resultList);
                    callbackContext.success(resultObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            return true;
        } else if ("launchApp".equals(action)) {
            try {
                String appPackageName = args.optString(0);
                JSONObject resultObj = new JSONObject();
                if (AppUtils.isInstallApp(appPackageName)) {
                    AppUtils.launchApp(appPackageName);
                    resultObj.put("result", true);
                } else {
                    resultObj.put("result", false);
                }
                callbackContext.success(resultObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }
}
