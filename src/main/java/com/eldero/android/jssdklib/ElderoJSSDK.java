/*
 * Stores the SDK's JPaaS configuration and sets the static CordovaWebViewImpl.isvalid flag. The
 * two shorter init overloads funnel into the full one with default values. When
 * ConstantNew.APP_CHECK is set, the app key and secret are read from the manifest meta-data and
 * posted to a remote check. The flag is then written from the response callback; otherwise it is
 * set to true at once.
 */
package com.eldero.android.jssdklib;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CordovaWebViewImpl;
import org.json.JSONException;
import org.json.JSONObject;

public class ElderoJSSDK {

    public static void init(Application application) {
        // Every configuration value is passed as null.
        init(application, null, null, null, null);
    }

    /**
     * 初始化方法
     */
    public static void init(Application application, String jmasurl, String mobileid, String siteid, String sitename) {
        // jmasurl goes into the jpaasurl slot. appmark, appword, secret, jisapi, channelid and
        // japplySiteId are null, and rsaDec is true.
        init(application, jmasurl, null, null, null, true, null, mobileid, siteid, sitename, null, null);
    }

    /**
     * jpaas版初始化方法
     */
    public static void init(Application application, String jpaasurl, String appmark, String appword,
                            String secret, boolean rsaDec, String jisapi, String mobileid, String siteid,
                            String sitename, String channelid, String japplySiteId) {
        ConstantNew.init(jpaasurl, appmark, appword, secret, rsaDec, jisapi, mobileid, siteid, sitename, channelid, japplySiteId);
        // With the check on, isvalid is not touched here, and it keeps its prior value until the
        // callback runs. If the package lookup fails, it is only logged.
        if (ConstantNew.APP_CHECK) {
            try {
                ApplicationInfo appInfo = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

                // The package name is sent as apkPageName alongside the manifest key and secret.
                checkAppValidNew(appInfo.metaData.getString("HANWEBJSSDK_APPKEY"), appInfo.metaData.getString("HANWEBJSSDK_APPSECRET"), application.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            CordovaWebViewImpl.isvalid = true;
        }
    }


    private static void checkAppValidNew(String appkey, String appsecret, String apkpagename) {
        // The same millisecond value is sent as uniquecode and hashed into tokenuuid with the
        // device UUID, tying the token to that request.
        long l = System.currentTimeMillis();
        String tokenuuid = EncryptUtils.encryptMD5ToString(l + "318qwe" + ConstantNew.UUID);
        Map<String, String> datas = new HashMap<>();
        datas.put("key", appkey);
        datas.put("secret", appsecret);
        datas.put("apkPageName", apkpagename);
        datas.put("type", "3");
        datas.put("udid", ConstantNew.UUID);
        datas.put("uniquecode", String.valueOf(l));
        datas.put("tokenuuid", tokenuuid);

        JPaaSRequest.post("jmopennzjk", "qdhfxyz", datas,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.d("HC", result);
                        String sucstr = "false";
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing key or unparseable JSON leaves "false". Only the exact
                            // string "true" validates, so {"isvalid":"true"} gives true while
                            // {"isvalid":"TRUE"} gives false.
                            sucstr = jsonObject.optString("isvalid", "false");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        CordovaWebViewImpl.isvalid = "true".equals(sucstr);
                    }

                    @Override
                    public void onFail(int code, String errorInfo) {
                        Log.d("HC", errorInfo);
                        // Any request failure marks the app invalid.
                        CordovaWebViewImpl.isvalid = false;
                    }
                });
    }
}
