/*
 * Gives a Cordova page login, logout, stored user info, a ticket and the gateway address, treating
 * a non-empty userinfo in the user_info preference as logged in. execute keeps the latest
 * CallbackContext in a field and dispatches by action name. loginApp opens the login activity
 * named in the app's meta-data. When it returns with request code 1122, onActivityResult either
 * reports not logged in or goes on to fetch a ticket. getTicket posts the stored user record, with
 * this app's mark added as proxyapp, to generateTicket and answers with the reply as a JSON
 * string.
 */
package com.eldero.android.jssdklib.login;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.http.request.PostRequest;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.ElderoUtils;
import com.eldero.android.jscomplat.utils.SPUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*-------------------用户体系Plugin----------------------------*/
public class LoginPlugin extends CordovaPlugin {

    /**
     * Only onActivityResult reads it, so it must still refer to the loginApp call when the login
     * activity returns.
     */
    private CallbackContext mCallbackContext;//页面传递过来的回调

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) {

        mCallbackContext = callbackContext;

        if ("loginApp".equals(action)) {
            //App授权登录
            loginMyApp(callbackContext);
            return true;
        }else if("logout".equals(action)){
            //App登出
            logoutMyApp(callbackContext);
            return true;
        }else if("getUserInfo".equals(action)){
            //App授权获取用户信息
            getUserInfo(callbackContext);
            return true;
        }else if("getTicket".equals(action)){
            //App授权获取用户票据
            getUserTicket(callbackContext);
            return true;
        }
        else if("getGateway".equals(action)){
            getGateway(callbackContext);
            return true;
        }
        else {
            return false;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentresult) {
        super.onActivityResult(requestCode, resultCode, intentresult);
        // 1122 matches the code loginMyApp uses. After a successful login the page receives a
        // ticket reply instead of the logged-in text.
        if (requestCode == 1122) {
            if(TextUtils.isEmpty(SPUtils.init("user_info").getString("userinfo",""))){
                mCallbackContext.success("未登录");
            }else {
                getUserTicket(mCallbackContext);
            }
        }
    }
    /**
     * 登录
     * @param callbackContext
     */
    private void loginMyApp(CallbackContext callbackContext){
        CordovaInterface cordova = this.cordova;
        if(!TextUtils.isEmpty(SPUtils.init("user_info").getString("userinfo", ""))){
            //已登录
            callbackContext.success("已登录");
        } else {
            String loginPathIntent = "";
            Intent intent =new Intent();
            try {
                Bundle metaData = cordova.getActivity().getPackageManager().getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA).metaData;
                // The null check lets an app without meta-data fall through to the not-logged-in
                // answer.
                if (metaData != null) {
                    loginPathIntent = metaData.getString("HANWEBJSSDK_LOGINCLASSMAME");
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if(!"".equals(loginPathIntent) && loginPathIntent != null){
                intent.setComponent(new ComponentName(cordova.getActivity().getPackageName(), loginPathIntent));
                cordova.startActivityForResult(this, intent, 1122);
            }else {
                callbackContext.success("未登录");
            }
        }
    }

    /**
     * 注销
     * @param callbackContext
     */
    private void logoutMyApp(CallbackContext callbackContext){
        if(TextUtils.isEmpty(SPUtils.init("user_info").getString("userinfo",""))){
            //未登录
            callbackContext.success("暂无用户登录信息");
        }else {
            // LoginOut does the sign-out; success is reported without reading the preference
            // again.
            ElderoUtils.LoginOut();
            callbackContext.success("注销成功");
        }
    }
    /**
     * 获取用户信息
     * @param callbackContext
     */
    private void getUserInfo(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // The stored JSON text is returned as it is, with no server call.
            callbackContext.success(userInfo);
        }
    }
    /**
     * 获取用户票据
     * @param callbackContext
     */
    private void  getUserTicket(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        int type = SPUtils.init("user_info").getInt("type",1);
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            getTicket(callbackContext);
        }
    }
    private void getTicket(final CallbackContext callbackContext) {
        String userInfo = SPUtils.init("user_info").getString("userinfo", "");
        // Guards direct calls made without a stored record; nothing is sent then.
        if(userInfo == null || "".equals(userInfo)){
            return;
        }
        try {
            JSONObject object = new JSONObject(userInfo);
            // The whole stored record is forwarded, with proxyapp added from ConstantNew.APPMARK.
            object.put("proxyapp", ConstantNew.APPMARK);
            PostRequest request = ElderoUtils.postJisInterfaceOld("generateTicket", object.toString(), true);
            request.execute(new RequestCallBack<String>() {
                @Override
                public void onSuccess(String requestData) {
                    try {
                        // The reply's data is itself a JSON string. It is parsed, given usertype
                        // only when retcode is 000000, then stored back as a string. For example,
                        // data {"ticket":"t"} with stored type 1 becomes the string
                        // {"ticket":"t","usertype":"1"}.
                        JSONObject object = new JSONObject(requestData);
                        String data = object.getString("data");
                        JSONObject dataObj = new JSONObject(data);
                        String returnCode = object.optString("retcode", "-1");
                        if("000000".equals(returnCode)){
                            dataObj.put("usertype", SPUtils.init("user_info").getInt("type",1)+"");
                        }
                        object.put("data", dataObj.toString());
                        if (null != callbackContext) {
                            callbackContext.success(object.toString());
                        }

                    } catch (JSONException e) {

                        // A missing or non-JSON data field is answered like a network failure:
                        // retcode -1 with the failure message, still sent through success.
                        try {
                            JSONObject  object2 = new JSONObject();
                            object2.put("retcode","-1");
                            object2.put("msg","票据获取失败");
                            if (null != callbackContext) {
                                callbackContext.success(object2.toString());
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }

                        e.printStackTrace();
                    }
                }
                @Override
                public void onFail(int errCode, String errMsg) {
                    try {
                        JSONObject  object2 = new JSONObject();
                        // Same fixed reply as the parse-failure branch, so the page sees one shape
                        // for every ticket failure.
                        object2.put("retcode","-1");
                        object2.put("msg","票据获取失败");
                        if (null != callbackContext) {
                            callbackContext.success(object2.toString());
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取接口网关域名
     * @param callbackContext
     */
    private void getGateway(CallbackContext callbackContext) {
        if (null != callbackContext) {
            // Returns ConstantNew.JIS_API as it is; no request is made.
            callbackContext.success(ConstantNew.JIS_API);
        }
    }

}
