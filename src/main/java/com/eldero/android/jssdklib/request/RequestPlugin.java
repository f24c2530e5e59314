/*
 * Lets a web page make HTTP requests through the app's networking layer, either to a plain URL or
 * through a signed gateway call. execute reads positional arguments. For plain requests it stores
 * them in fields that postRequest then reads, and for gateway calls it passes them straight to
 * requestJPaaS. Both paths answer asynchronously: text that starts with [ or { is turned into a
 * JSON array or object before the callback is answered, and other text is passed through
 * unchanged.
 */
package com.eldero.android.jssdklib.request;

import com.eldero.android.jscomplat.api.RequestService;
import com.eldero.android.jscomplat.http.HttpUtils;
import com.eldero.android.jscomplat.http.callback.RequestCallBack;
import com.eldero.android.jscomplat.http.common.RxSchedulers;
import com.eldero.android.jscomplat.http.observer.CallbackObserver;
import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.jpaas.JPaaSRequest;
import com.eldero.android.jscomplat.utils.EncryptUtils;
import com.eldero.android.jscomplat.utils.JLog;
import com.eldero.android.jscomplat.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestPlugin extends CordovaPlugin {

    /**
     * Set by execute just before postRequest runs and read only there, so they hold the values of
     * the last plain request.
     */
    private String url;
    private String data;
    private String header;
    private String type;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (!ConstantNew.GOT_REQUEST_PLUGIN){
            ToastUtils.showShort("网络请求组件未被开启");
            return true;
        }
        JLog.i("zhh","requestPlugin=="+action);
        // The literal is the receiver, so this branch runs whenever action is a suffix of
        // "request", including "request" itself.
        if ("request".endsWith(action)) {
            // getString throws JSONException if any of the first three arguments is missing, and
            // the exception propagates out of execute.
            url = args.getString(0).trim();
            data = args.getString(1).trim();
            header = args.getString(2).trim();
            type = null;
            // The method type comes from index 3 when exactly four arguments are sent, from index
            // 4 when more are sent, and stays null when there are three. For example, [url, data,
            // header, "get"] gives GET, while null or any other value falls through to POST below.
            if (args.length() == 4) {
                type = args.getString(3);
            } else if (args.length() > 4) {
                type = args.getString(4);
            }
            postRequest(callbackContext);
            return true;
        }else if ("requestJPaaS".endsWith(action)){
            String appID = args.getString(0).trim();
            String interfaceID = args.getString(1).trim();
            // Concatenation turns either a JSON object or a string at index 2 into text, so the
            // business content is always sent as a string.
            String param = (args.get(2)+"").trim();
            // Decides whether the gateway response is RSA-decrypted before it is parsed.
            Boolean decryptRSA = args.getBoolean(3);
            requestJPaaS(appID,interfaceID,param,decryptRSA,callbackContext);
            return true;
        }
        return false;
    }

    /**
     * 调用网络请求
     */
    private void postRequest(final CallbackContext callbackContext) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> headers = new HashMap<>();
        // If data fails to parse, header is never attempted and both maps stay empty. If only
        // header fails, the parsed params are kept and headers stay empty. In either case the
        // request is still sent.
        try {
            if (data != null && !"".equals(data)) {
                JSONObject jsonInter = new JSONObject(data);
                params = jsonObject2Map(jsonInter);
            }
            if (header != null && !"".equals(header)) {
                JSONObject headerJson = new JSONObject(header);
                headers = jsonObject2Map(headerJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Observable<String> observable;
        if ("get".equals(type)) {
            observable = HttpUtils.custom().create(RequestService.class).getRequest(headers, url, params);
        } else {
            observable = HttpUtils.custom().create(RequestService.class).postRequest(headers, url, params);
        }
        observable.compose(RxSchedulers.applySchedulers())
                .subscribe(new CallbackObserver<>(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // A null body is still reported through success with a failure
                            // message, so the page must inspect the value it receives.
                            if (data == null) {
                                callbackContext.success("获取数据失败");
                            }else if (data.trim().startsWith("[")) {
                                JSONArray result = new JSONArray(data);
                                callbackContext.success(result);
                            } else if (data.trim().startsWith("{")) {
                                JSONObject result = new JSONObject(data);
                                callbackContext.success(result);
                            } else {
                                callbackContext.success(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            callbackContext.error(e.toString());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        callbackContext.error(errMsg);
                    }
                }));
    }

    /**
     * 对接JPaaS的接口方法
     */
    private void requestJPaaS(String app_id,String interface_id,String biz_content,Boolean decryptRSA,CallbackContext callbackContext){
        // Builds the common gateway parameters and has JPaaSRequest sign them. It then sends them
        // through the gateway together with the signing result. A failure at either step goes
        // straight to the callback's error.
        Map<String, String> params = new HashMap<>();
        //公共参数
        params.put("app_id",app_id);
        params.put("interface_id",interface_id);
        params.put("version","1.0");
        params.put("biz_content",biz_content);
        params.put("charset","UTF-8");
        // Current time in milliseconds since the epoch, converted to a string.
        params.put("timestamp",(new Date().getTime())+"");
        params.put("origin","1");
        JPaaSRequest.createSigh(params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                JPaaSRequest.gateway(data, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Decryption runs before the null check, so a null from either the gateway
                        // or the decryption ends in the failure message.
                        if (decryptRSA){
                            data = EncryptUtils.decryptRSA(data,ConstantNew.DECRYPT_SECRET);
                        }
                        if (data == null) {
                            callbackContext.success("获取数据失败");
                            return;
                        }
                        try {
                            if (data.trim().startsWith("[")) {
                                JSONArray result = new JSONArray(data);
                                callbackContext.success(result);
                            } else if (data.trim().startsWith("{")) {
                                JSONObject result = new JSONObject(data);
                                callbackContext.success(result);
                            } else {
                                callbackContext.success(data);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                            callbackContext.error(e.toString());
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        callbackContext.error(errMsg);
                    }
                });
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                callbackContext.error(errMsg);
            }
        });
    }

    /**
     * jsonObject转Map
     *
     * @param jsonObject 转化器 需要是JSONObject
     * @return map 结果map
     */
    private Map<String, String> jsonObject2Map(JSONObject jsonObject) {
        // Each value is stored in its String.valueOf form. For example, {"page":1,"all":true}
        // becomes page to "1" and all to "true", and nested objects or arrays become their JSON
        // text. A key whose value cannot be read is skipped, and the remaining keys are still
        // converted.
        Map<String, String> map = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            try {
                String key = iterator.next();
                map.put(key, String.valueOf(jsonObject.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
