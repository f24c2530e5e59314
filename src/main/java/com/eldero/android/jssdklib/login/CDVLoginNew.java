/*
 * Serves login and user-data requests from a Cordova page, sending every answer through a
 * CallbackContext. Login state means only that the user_info preference holds a non-empty userinfo
 * string. execute resets the shared fields (actionType, appId, isWithOutDialog), records the
 * requested variant and calls an entry method. Each entry method either answers the not-logged-in
 * text or reaches callBackWithMethodName, which maps the action name to a worker; three workers
 * post the stored token to a server and answer with a JSON string of result, data and msg.
 * onActivityResult branches on the saved fields, so they must still describe the request when the
 * login screen returns.
 */
package com.eldero.android.jssdklib.login;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.http.request.PostRequest;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.EncryptUtils;
import com.eldero.android.jscomplat.utils.ElderoUtils;
import com.eldero.android.jscomplat.utils.SPUtils;
import com.eldero.android.jscomplat.utils.StringUtils;
import com.eldero.android.jssdklib.utils.gm2.SmCryptoUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*-------------------new用户体系Plugin----------------------------*/
public class CDVLoginNew extends CordovaPlugin {

    /**
     * onActivityResult and callBackWithMethodName answer through this field rather than a
     * parameter, so it always refers to the most recent execute call on this instance.
     */
    private CallbackContext mCallbackContext;//页面传递过来的回调
    /**
     * Only onActivityResult reads it; 0, or any value outside 1 to 3, ends in the logged-in text
     * there.
     */
    private int actionType = 0;//0：原功能  1：主体隐私化  2：整体参数加密  3：单独参数加密
    /**
     * Filled from the first argument of the four AppId actions and passed as the first argument of
     * JPaaSRequest.post; it stays empty when no argument is given.
     */
    private String appId = "";
    public static final String TAG = "CDVLoginNew";
    /** The page's answer when the user's data could not be got. */
    private static final String USER_INFO_FAILED = "{\"result\":\"false\",\"data\":\"\",\"msg\":\"用户信息获取失败\"}";
    /**
     * One object reused by every response of this instance: each callback overwrites result, data
     * and msg before sending, and the catch branches send whatever it holds at that moment.
     */
    private JSONObject resultObj = new JSONObject();
    /**
     * True for the WithoutDialog actions; onActivityResult uses it to choose which entry method to
     * run again.
     */
    private boolean isWithOutDialog = false;
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {

        // The fields are reset on every call so values from an earlier action don't carry into
        // this one; only the AppId branches set appId again.
        mCallbackContext = callbackContext;
        actionType = 0 ;
        appId = "";
        isWithOutDialog = false ;

        // Each branch returns true once it has started handling the action; the answer itself
        // comes later through the callback.
        if ("loginApp".equals(action)) {
            //App授权登录
            loginMyApp(callbackContext);
            return true;
        }
        else if("getUserInfoNew".equals(action)){
            //App授权获取新用户token
            getUserInfoNew(callbackContext);
            return true;
        }
        else if("getUserInfoNewWithoutDialog".equals(action)){
            //App授权获取新用户token无弹框
            isWithOutDialog = true ;
            getUserInfoNewWithoutDialog(callbackContext);
            return true;
        }
        else if("getDesensitizationUserInfo".equals(action)){
            //App授权获取已脱敏用户信息
            actionType = 1 ;
            getDesensitizationUserInfo(callbackContext);
            return true;
        }
        else if("getDesensitizationUserInfoWithoutDialog".equals(action)){
            //App授权获取已脱敏用户信息无弹框
            isWithOutDialog = true ;
            actionType = 1 ;
            getDesensitizationUserInfoWithoutDialog(callbackContext);
            return true;
        }
        else if("getEncryptedUserInfoByAppId".equals(action)){
            //App入参是appMark，授权获取根据appMark做过加密的用户token
            actionType = 2 ;
            // The length check keeps a call with no arguments from throwing; appId then stays
            // empty.
            if(args != null && args.length() > 0) {
                appId = args.getString(0);
            }
            getEncryptedUserInfoByAppId(callbackContext);
            return true;
        }
        else if("getEncryptedUserInfoByAppIdWithoutDialog".equals(action)){
            //App无弹框入参是appMark，授权获取根据appMark做过加密的用户token
            isWithOutDialog = true ;
            actionType = 2 ;
            if(args != null && args.length() > 0) {
                appId = args.getString(0);
            }
            getEncryptedUserInfoByAppIdWithoutDialog(callbackContext);
            return true;
        }
        else if("getUserInfoWithEncryptedParamByAppId".equals(action)){
            //App入参是appMark，授权获取单独加密用户token
            actionType = 3 ;
            if(args != null && args.length() > 0) {
                appId = args.getString(0);
            }
            getUserInfoWithEncryptedParamByAppId(callbackContext);
            return true;
        }
        else if("getUserInfoWithEncryptedParamByAppIdWithoutDialog".equals(action)){
            //App无弹框入参是appMark，授权获取单独加密用户token
            isWithOutDialog = true ;
            actionType = 3 ;
            if(args != null && args.length() > 0) {
                appId = args.getString(0);
            }
            getUserInfoWithEncryptedParamByAppIdWithoutDialog(callbackContext);
            return true;
        }
        else {
            // false tells Cordova this plugin does not handle the action.
            return false;
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResult) {
        super.onActivityResult(requestCode, resultCode, intentResult);
        // 1122 is the request code loginMyApp uses when it starts the login activity. The stored
        // user info, not resultCode, decides whether login counts as done.
        if (requestCode == 1122) {
            if (TextUtils.isEmpty(SPUtils.init("user_info").getString("userinfo", ""))) {
                mCallbackContext.success("未登录");
            } else {
                // Runs the entry method again for the variant recorded by execute; each branch
                // returns, so the logged-in text below is sent only when actionType is none of 1,
                // 2 or 3.
                if (actionType == 1) {
                    if (!isWithOutDialog) {
                        getDesensitizationUserInfo(mCallbackContext);
                    } else {
                        getDesensitizationUserInfoWithoutDialog(mCallbackContext);
                    }
                    return;
                }

                if (actionType == 2) {
                    if (!isWithOutDialog) {
                        getEncryptedUserInfoByAppId(mCallbackContext);
                    } else {
                        getEncryptedUserInfoByAppIdWithoutDialog(mCallbackContext);
                    }
                    return;
                }

                if (actionType == 3) {
                    if (!isWithOutDialog) {
                        getUserInfoWithEncryptedParamByAppId(mCallbackContext);
                    } else {
                        getUserInfoWithEncryptedParamByAppIdWithoutDialog(mCallbackContext);
                    }
                    return;
                }
                mCallbackContext.success("已登录");
            }
        }
    }
    /**
     * 登录
     * @param callbackContext
     */
    private void loginMyApp(CallbackContext callbackContext){
        CordovaInterface cordova = this.cordova;
        // A non-empty stored userinfo counts as logged in, with no server check.
        if(!TextUtils.isEmpty(SPUtils.init("user_info").getString("userinfo", ""))){
            //已登录
            callbackContext.success("已登录");
        } else {
            String loginPathIntent = "";
            Intent intent =new Intent();
            try {
                // The activity class to open is read from the application's meta-data; when the
                // key is absent the string becomes null and the check below answers not logged in.
                loginPathIntent = cordova.getActivity().getPackageManager().getApplicationInfo(cordova.getActivity().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("HANWEBJSSDK_LOGINCLASSMAME");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if(!"".equals(loginPathIntent) && loginPathIntent != null){
                intent.setComponent(new ComponentName(cordova.getActivity().getPackageName(), loginPathIntent));
                // Passing this plugin as the receiver makes Cordova deliver the result to
                // onActivityResult with code 1122, where the answer is sent.
                cordova.startActivityForResult(this, intent, 1122);
            }else {
                callbackContext.success("未登录");
            }
        }
    }
    /**
     * 获取入参是appMark，且加密了的用户信息
     * @param callbackContext
     */
    private void getUserInfoWithEncryptedParamByAppId(final CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // The dialog variant goes through empowerPrivacyPolicy, which checks the stored record
            // again before dispatching with this action name.
            empowerPrivacyPolicy("getUserInfoWithEncryptedParamByAppId");
        }
    }
    /**
     * 获取入参是appMark，且加密了的用户信息
     * @param callbackContext
     */
    private void getUserInfoWithEncryptedParamByAppIdWithoutDialog(final CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // The no-dialog variant dispatches directly; both names reach the same worker.
            callBackWithMethodName("getUserInfoWithEncryptedParamByAppIdWithoutDialog");
        }
    }

    /**
     * 获取入参是appMark，且加密了的用户信息
     * @param callbackContext
     */
    private void getUserInfoWithEncryptedParamByAppIdMethod(final CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {

            try {
                // The stored record must parse as JSON, or the outer catch sends USER_INFO_FAILED.
                // A missing token becomes an empty string and a missing usertype counts as 1.
                JSONObject object = new JSONObject(userInfo);
                String token = object.optString("token","");
                int type = object.optInt("usertype", 1);

                Map<String,String> params = new HashMap<>();
                // Only the SM2-encrypted payload is sent, under encryptJson; the raw token is not
                // a parameter here.
                params.put("encryptJson",getSm2EncryptParameters(type,token));
                // usertype 1 picks the outside-user service and any other value the corporate one;
                // getSm2EncryptParameters makes the same choice, so the encrypted payload names
                // the service being called.
                JPaaSRequest.post(appId, type == 1?"findOutsideUserByToken":"findCorUserByToken", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String requestData) {
                        try {
                            // The server body goes through unchanged as a string under data, and
                            // result is the text true rather than a boolean, e.g.
                            // {"result":"true","data":"...","msg":""}.
                            resultObj.put("result","true");
                            resultObj.put("data",requestData);
                            resultObj.put("msg","");
                            callbackContext.success(resultObj.toString());
                        } catch (Exception e) {
                            callbackContext.success(resultObj.toString());
                            e.printStackTrace();
                        }


                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        try {
                            // Failures are still delivered through success, with result false and
                            // the server's message, so the page has to read result instead of
                            // waiting for the error callback.
                            resultObj.put("result","false");
                            resultObj.put("data","");
                            resultObj.put("msg",errMsg);
                            callbackContext.success(resultObj.toString());
                        } catch (Exception e) {
                            callbackContext.success(resultObj.toString());
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when the stored record does not parse or building the request throws;
                // the page then receives the fixed failure JSON.
                callbackContext.success(USER_INFO_FAILED);
            }
        }
    }
    /**
     * 获取入参是appMark加密的用户信息
     * @param callbackContext
     */
    private void getEncryptedUserInfoByAppId(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // Goes through empowerPrivacyPolicy like the other dialog variants and ends in
            // getEncryptedUserInfoByAppIdMethod.
            empowerPrivacyPolicy("getEncryptedUserInfoByAppId");
        }

    }
    /**
     * 获取入参是appMark加密的用户信息
     * @param callbackContext
     */
    private void getEncryptedUserInfoByAppIdWithoutDialog(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // Dispatches directly to the same worker as the dialog variant.
            callBackWithMethodName("getEncryptedUserInfoByAppIdWithoutDialog");
        }

    }

    /**
     * 获取入参是appMark加密的用户信息
     * @param callbackContext
     */
    private void getEncryptedUserInfoByAppIdMethod(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {

            try {
                // Same parsing and defaults as the encrypted-parameter worker: missing token gives
                // an empty string, missing usertype gives 1.
                JSONObject object = new JSONObject(userInfo);
                String token = object.optString("token","");
                int type = object.optInt("usertype",1);

                Map<String,String> params = new HashMap<>();
                // Here the token is sent as a plain parameter to the Escape services, without SM2
                // encryption.
                params.put("token",token);
                // usertype 1 selects findOutsideUserByTokenEscape, any other value
                // findCorUserByTokenEscape; the server body is passed through as data without
                // being parsed.
                JPaaSRequest.post(appId, type == 1?"findOutsideUserByTokenEscape":"findCorUserByTokenEscape", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String requestData) {
                        try {
                            resultObj.put("result","true");
                            resultObj.put("data",requestData);
                            resultObj.put("msg","");
                            callbackContext.success(resultObj.toString());
                        } catch (Exception e) {
                            callbackContext.success(resultObj.toString());
                            e.printStackTrace();
                        }


                    }
                    @Override
                    public void onFail(int errCode, String errMsg) {
                        try {
                            resultObj.put("result","false");
                            resultObj.put("data","");
                            resultObj.put("msg",errMsg);
                            callbackContext.success(resultObj.toString());
                        } catch (Exception e) {
                            callbackContext.success(resultObj.toString());
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.success(USER_INFO_FAILED);
            }
        }

    }
    /**
     * 获取脱敏后的用户信息
     * @param callbackContext
     */
    private void getDesensitizationUserInfo(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // Ends in getDesensitizationUserInfoMethod through empowerPrivacyPolicy.
            empowerPrivacyPolicy("getDesensitizationUserInfo");
        }

    }
    /**
     * 获取脱敏后的用户信息
     * @param callbackContext
     */
    private void getDesensitizationUserInfoWithoutDialog(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // Dispatches directly to the same worker as the dialog variant.
            callBackWithMethodName("getDesensitizationUserInfoWithoutDialog");
        }

    }
    /**
     * 获取脱敏后的用户信息
     * @param callbackContext
     */
    private void getDesensitizationUserInfoMethod(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            try {
                JSONObject object = new JSONObject(userInfo);
                String token = object.optString("token","");
                int type = object.optInt("usertype",1);
                // This worker does not use appId; it builds its request with
                // getUserInfoEscapeByToken and passes usertype as text, so 1 becomes "1".
                PostRequest request = getUserInfoEscapeByToken(token,type + "");
                request.execute(new RequestCallBack<String>() {
                                    @Override
                                    public void onSuccess(String requestData) {
                                        try {
                                            // Unlike the appId workers, it unwraps the reply:
                                            // retcode 000000 gives result true, any other or
                                            // missing code (default -1) gives false, and data and
                                            // msg are copied from the server JSON. A reply that is
                                            // not JSON lands in the catch and sends resultObj as
                                            // it stands.
                                            JSONObject requestJson = new JSONObject(requestData);
                                            String returnCode = requestJson.optString("retcode","-1");
                                            resultObj.put("result","000000".equals(returnCode)?"true":"false");
                                            resultObj.put("data",requestJson.optString("data",""));
                                            resultObj.put("msg",requestJson.optString("msg",""));
                                            callbackContext.success(resultObj.toString());
                                        } catch (Exception e) {
                                            callbackContext.success(resultObj.toString());
                                            e.printStackTrace();
                                        }


                                    }
                                    @Override
                                    public void onFail(int errCode, String errMsg) {
                                        try {
                                            resultObj.put("result","false");
                                            resultObj.put("data","");
                                            resultObj.put("msg",errMsg);
                                            callbackContext.success(resultObj.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                );
            } catch (Exception e) {
                e.printStackTrace();
                callbackContext.success(USER_INFO_FAILED);
            }
        }

    }

    /**
     * 获取用户信息
     * @param callbackContext
     */
    private void getUserInfoNew(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // Ends in callBackWithMethodName, which returns the stored record unchanged.
            empowerPrivacyPolicy("getUserInfoNew");
        }
    }
    /**
     * 获取用户信息
     * @param callbackContext
     */
    private void getUserInfoNewWithoutDialog(CallbackContext callbackContext){
        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        if(TextUtils.isEmpty(userInfo)){
            //未登录
            callbackContext.success("未登录");
        }else {
            // Dispatches directly; the answer is the same stored record as the dialog variant.
            callBackWithMethodName("getUserInfoNewWithoutDialog");
        }
    }


    /**
     * 是否数据隐私授权
     * @param ActionTye
     */
    private void empowerPrivacyPolicy(String ActionTye){

        String userInfo =SPUtils.init("user_info").getString("userinfo","");
        // When StringUtils.isTrimEmpty reports the record as empty it returns without sending
        // anything to the page.
        if (StringUtils.isTrimEmpty(userInfo)) {
            return;
        }
        callBackWithMethodName(ActionTye);
    }

    /**
     * 回调接口方法名
     * @param ActionTye
     */
    private void callBackWithMethodName(String ActionTye){
        // Both names of each pair go to the same worker, and every worker receives
        // mCallbackContext. An unknown name falls to default and nothing is sent.
        switch (ActionTye)
        {
            case "getDesensitizationUserInfo":
            case "getDesensitizationUserInfoWithoutDialog":
                getDesensitizationUserInfoMethod(mCallbackContext);
                break;
            case "getEncryptedUserInfoByAppId":
            case "getEncryptedUserInfoByAppIdWithoutDialog":
                getEncryptedUserInfoByAppIdMethod(mCallbackContext);
                break;
            case "getUserInfoWithEncryptedParamByAppId":
            case "getUserInfoWithEncryptedParamByAppIdWithoutDialog":
                getUserInfoWithEncryptedParamByAppIdMethod(mCallbackContext);
                break;
            case "getUserInfoNew":
            case "getUserInfoNewWithoutDialog":
                // The plain variants return the stored JSON text directly, with no server call.
                mCallbackContext.success(SPUtils.init("user_info").getString("userinfo", ""));
                break;
            default:
                break;
        }
    }

    /**
     * 根据用户类型和userToken获取SM2加密参数
     *
     * @return
     */
    public static String getSm2EncryptParameters(int usertype,String userToken) {
        //空对象：可模拟json、param对象
        Map<String, Object> paramsMap = new HashMap<>();
        //appMark
        String bizId = ConstantNew.APPMARK;
        //params对象
        Map<String, String> pramMap = new HashMap<>();
        // The params object carries only the token; it is nested inside the outer map, and the
        // whole map is serialized and encrypted below.
        pramMap.put("token", userToken);
        JSONObject object = new JSONObject(pramMap);
        /**---通用方式begin----*/
        //生成时间time
        String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        //生成sign
        String sign = EncryptUtils.encryptMD5ToString(bizId + ConstantNew.APPWORD + time);
        // The sign is an MD5 of appmark, APPWORD and time joined in that order, so the time sent
        // here must be the same string used for the sign. That is why time is formatted once, as
        // local yyyyMMddHHmmss, and reused.
        paramsMap.put("appmark", bizId);
        paramsMap.put("time", time);
        paramsMap.put("sign", sign);
        // Chosen from usertype the same way as the service name passed to JPaaSRequest.post.
        paramsMap.put("servicename", usertype == 1?"findOutsideUserByToken":"findCorUserByToken");
        paramsMap.put("params", object);
        /**---通用方式end----*/
        //公钥Key,国密为publickey_sm
        String publickey;
        // usertype 1 selects the first public key and any other value the second, matching the
        // service name put in the payload.
        if(usertype==1){//个人
            publickey = "04450d75718d065fd3e952da58f2199b5b0a6dac7a51da3b68c38461525a4caf109e7873939f12e00d160b722a38ac3d55ff7d16bf1c9a0adc74663326558caba7";
        }else {//企业
            publickey = "04c64287560c2db60181f3673c738f47bc8ad08d744f40f1a55c5b7b49da1efcacd6ec5fc2a7497b447d2d9803fcd24aba8898aa394641da8357898b1c23eadc07";
        }
        /**---需要进行加密与base64处理begin----*/
        JSONObject jsonObject = new JSONObject(paramsMap);
        // The serialized JSON of the whole map is encrypted with the chosen key; the result is
        // what the caller sends as encryptJson.
        String sm2En = SmCryptoUtil.sm2Encode(jsonObject.toString(), publickey);
        return sm2En;
    }

    /**
     * 目前APP环境获取用户信息
     *
     * @return
     */
    public PostRequest getUserInfoEscapeByToken(String userToken,String usertype) throws Exception {
        JSONObject object = new JSONObject();
        object.put("token", userToken);
        String params = object.toString();
        // usertype arrives as text, so only exactly "1" selects the outside-user service. The
        // request is only built here and runs when the caller executes it.
        PostRequest postRequest = ElderoUtils.postJisInterfaceOld(("1".equals(usertype) ? "findOutsideUserByTokenEscape" : "findCorUserByTokenEscape"), params, false);
        return postRequest;
    }


}
