/*
 * Bridges JavaScript calls from an X5 WebView page to native Android features of the volunteer
 * module: login state, consent and runtime-permission checks, face verification, speech dictation
 * or local recording, sharing, navigation and status-bar styling. Most calls arrive as a JSON
 * string holding the request name and a params object. They are answered by passing that parsed
 * request, a JSON payload and SUCCESS_CODE or FAIL_CODE to sendToHandler. Work that needs the host
 * screen, such as asking for a missing permission or changing the title, is posted raw to MsgData
 * for an outside observer. An asynchronous reply is matched to its request by keeping the request
 * string in a field (loginMsg, logoutMsg, recordMag) until a LiveData observer or SDK callback
 * answers it. State lives in MMKV and in BaseApp's user entities, and the constructor needs a
 * context that is both a LifecycleOwner and a ViewModelStoreOwner.
 */
package com.belbevik.component_volunteer.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.component_volunteer.utils.BackToHomeViewModel;
import com.belbevik.component_volunteer.utils.JsonParser;
import com.belbevik.component_volunteer.utils.VolunteerDialog;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.core.common.Constant;
import com.belbevik.core.db.UserDao;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.js.JsViewModel;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.point.PointConstant;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.vm.MobViewModel;
import com.belbevik.xtjs_android.CusXTJsInterface;
import com.belbevik.xtjs_android.power.JsAndroid;
import com.belbevik.xtjs_android.utils.JsDisplayUtils;
import com.belbevik.xtjs_android.utils.JsStorageUtils;
import com.kunminx.architecture.ui.callback.UnPeekLiveData;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyXtJsInterface extends CusXTJsInterface {


    int showTime=1500;
    /**
     * Receives raw request strings the bridge cannot finish by itself, such as missing-permission
     * cases, title and colour changes and the full-screen video request. postValue lets it be fed
     * from any thread, including the bridge's own, and no reply is sent from here for these
     * events.
     */
    public final UnPeekLiveData<String> MsgData = new UnPeekLiveData<>();
    /**
     * Whether the user has agreed to share profile data. It is loaded from MMKV key userAuthorize
     * in the constructor and set true (and persisted) only by the consent dialog's positive
     * button, so once granted it survives restarts.
     */
    boolean userAuthorize=false;
    /**
     * Share content captured by setShareData from the update and onMenuShare hooks; while it is
     * non-null, cusToShare uses it in place of the shareInfo carried by the share request itself.
     */
    ShareParam shareParamData;
    LoadingX5WebView loadingX5WebView;
    public void setLoadingX5WebView(LoadingX5WebView loadingX5WebView) {
        this.loadingX5WebView = loadingX5WebView;
    }

    /**
     * Parses the original request string back into a JSONObject before replying; if msg is not
     * valid JSON, the error is printed and nothing reaches the page.
     */
    public void sendMagSuccess(String msg,JSONObject data){
        try {
            sendToHandler(new JSONObject(msg),data,SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like sendMagSuccess but with FAIL_CODE, and a null payload is replaced by an empty object so
     * the failure reply still carries a data object.
     */
    public void sendMagFail(String msg,JSONObject data){
        try {
            if(ObjectUtils.isEmpty(data)){
                data= new JSONObject();
            }
            sendToHandler(new JSONObject(msg),data,FAIL_CODE);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * When nobody is signed in, the request is parked in loginMsg and the native login flow
     * starts; the userLiveData observer registered in the constructor answers once a user (or
     * null) is published. With a user already present, the reply is immediate and carries the
     * UserEntity serialised by Gson.
     */
    @Override
    protected void cusLogin(String msg) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity==null){
            loginMsg=msg;
            PointUtil.toLogin(PointConstant.WEB_FROM);
        }else{
            sendMsg(msg,GsonUtils.toJson(userEntity),SUCCESS_CODE);
        }
    }

    /**
     * Returns data untouched when no user is signed in; otherwise returns the signed-in UserEntity
     * as JSON, and if that conversion throws, the incoming data is returned instead.
     */
    @Override
    protected JSONObject cusCheckSession(JSONObject msg, JSONObject data) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if (userEntity!=null){
            try {
                data=new JSONObject(GsonUtils.toJson(userEntity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Reads params.scope and accepts each scope with or without the "scope." prefix. A scope not
     * listed falls out of the switch with no reply, and a request without params.scope is printed
     * and dropped.
     */
    @Override
    protected void cusAuthorize(String event) {

        try {
            JSONObject jsonObject = new JSONObject(event);
            String scope = jsonObject.getJSONObject("params").getString("scope");
            JSONObject data=new JSONObject();
            switch (scope){
                case "scope.userLocation":
                case "userLocation":
                case "scope.userLocationBackground":
                case "userLocationBackground":
                    // Location counts as granted when either the fine or the coarse permission is
                    // held; only when both are missing is the request failed or deferred.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        // shouldShowRequestPermissionRationale is true when the user refused
                        // before without blocking future prompts. In that case an explanatory
                        // dialog is shown and the page gets an immediate failure with an empty
                        // payload. Otherwise the event goes to MsgData so the host can ask for the
                        // permission, and this method sends nothing.
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                                || ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            VolunteerDialog.showLocationDialog(mContext);
                            sendToHandler(new JSONObject(event),data,FAIL_CODE);
                        }else{
                            MsgData.postValue(event);
                        }
                    }else{
                        data.put("permission",true);
                        sendToHandler(new JSONObject(event),data,SUCCESS_CODE);
                    }
                    break;
                case "scope.userInfo":
                case "userInfo":
                    // Reuses the stored consent; without it, the consent dialog is opened on the
                    // UI thread and that dialog sends the reply.
                    if(userAuthorize){
                        data.put("permission",true);
                        sendToHandler(new JSONObject(event),data,SUCCESS_CODE);
                    }else{
                        ViewUtils.runOnUiThread(() -> showAuthoriDialog(event));

                    }
                    break;
                case "scope.record":
                case "record":
                    // Recording needs all three permissions: storage read, storage write and
                    // microphone. If any one is missing, the raw event is handed to MsgData and no
                    // reply is sent here.
                    if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                    &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                    &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED){
                        try {
                            data.put("permission",true);
                            sendToHandler(new JSONObject(event),data,SUCCESS_CODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{

                        Log.e("qwh","无权限");
                        MsgData.postValue(event);
                    }
                    break;
                // The remaining scopes follow the same rule: when every listed permission is
                // granted, the page gets an immediate success with permission:true; otherwise the
                // event goes to MsgData with no reply from this method. Bluetooth, contacts and
                // calendar each need both of their two permissions.
                case "camera":
                case "scope.camera":
                    if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
                            data.put("permission",true);
                            sendToHandler(new JSONObject(event),data,SUCCESS_CODE);

                    }else{

                        Log.e("qwh","无权限");
                        MsgData.postValue(event);
                    }
                    break;
                case "bluetooth":
                case "scope.bluetooth":
                    if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH)== PackageManager.PERMISSION_GRANTED
                            &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_ADMIN)== PackageManager.PERMISSION_GRANTED){
                        data.put("permission",true);
                        sendToHandler(new JSONObject(event),data,SUCCESS_CODE);
                    }else{

                        Log.e("qwh","无权限");
                        MsgData.postValue(event);
                    }
                    break;
                case "writePhotosAlbum":
                case "scope.writePhotosAlbum":
                    if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED){
                        data.put("permission",true);
                        sendToHandler(new JSONObject(event),data,SUCCESS_CODE);
                    }else{

                        Log.e("qwh","无权限");
                        MsgData.postValue(event);
                    }
                    break;

                case "addPhoneContact":
                case "scope.addPhoneContact":
                    if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS)== PackageManager.PERMISSION_GRANTED
                        &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CONTACTS)== PackageManager.PERMISSION_GRANTED){
                        data.put("permission",true);
                        sendToHandler(new JSONObject(event),data,SUCCESS_CODE);
                    }else{

                        Log.e("qwh","无权限");
                        MsgData.postValue(event);
                    }
                    break;
                case "addPhoneCalendar":
                case "scope.addPhoneCalendar":
                    if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_CALENDAR)== PackageManager.PERMISSION_GRANTED
                            &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_CALENDAR)== PackageManager.PERMISSION_GRANTED){
                        data.put("permission",true);
                        sendToHandler(new JSONObject(event),data,SUCCESS_CODE);
                    }else{

                        Log.e("qwh","无权限");
                        MsgData.postValue(event);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the user for consent to share profile data for the pending event. Agreeing sets the
     * flag in memory and under MMKV key userAuthorize, then answers a getUserInfo request with
     * user data through replyUserInfo and any other request with permission:true. Refusing answers
     * with FAIL_CODE and code 9004 and leaves the stored flag as it was.
     */
    private void showAuthoriDialog(String event) {
        JSONObject jsData=new JSONObject();
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle(mContext.getString(R.string.volunteer_dialog_apply))
                .setMessage(mContext.getString(R.string.volunteer_dialog_msg))
                .setNegtive(mContext.getString(R.string.volunteer_dialog_no))
                .setPositive(mContext.getString(R.string.volunteer_dialog_ok))
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        userAuthorize=true;

                        mmkv.encode("userAuthorize",userAuthorize);
                        dialog.dismiss();
                        try {
                            if("getUserInfo".equals(new JSONObject(event).getString("name"))){
                                replyUserInfo(event);
                            }else{
                                jsData.put("permission",true);
                                sendToHandler(new JSONObject(event),jsData,SUCCESS_CODE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNegativeClick() {
                        dialog.dismiss();
                        try {
                            jsData.put("code",9004);
                            jsData.put("message","暂无权限");
                            sendToHandler(new JSONObject(event), jsData, FAIL_CODE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                });
        // The dialog is shown only while the Activity is not finishing, because a dialog window
        // cannot be attached to a finishing Activity; in that case the event gets no reply. A
        // non-Activity context shows it directly.
        if(mContext instanceof Activity){
            if(!((Activity) mContext).isFinishing()){
                dialog.show();
            }
        }else{
            dialog.show();
        }
    }

    /**
     * Title changes are only forwarded to MsgData for the host; unlike the background,
     * navigation-bar and version hooks below, this hook does not call the superclass afterwards.
     */
    @Override
    protected void cusSetNavigationBarTitle(String event) {
        MsgData.postValue(event);
    }

    @Override
    protected void cusSetBackgroundColor(String event) {
        MsgData.postValue(event);
        super.cusSetBackgroundColor(event);

    }

    @Override
    protected void cusSetNavigationBarColor(String event) {
        MsgData.postValue(event);
        super.cusSetNavigationBarColor(event);
    }

    @Override
    protected void cusCheckVersion(String event) {
        MsgData.postValue(event);
        super.cusCheckVersion(event);
    }

    /**
     * Callable from the page directly; the whole request string goes to MsgData and no reply is
     * sent from here.
     */
    @JavascriptInterface
    public void showFullVideoPlayer(String msg){
        Log.e("qwh","showFullVideoPlayer:"+msg);
        MsgData.postValue(msg);
    }
    /**
     * Set in the constructor only when the bridge's target object is an X5 WebView; goBack and
     * getSysinfo read it.
     */
    WebView x5WebView;
    /**
     * Activity-scoped view model. appLogin and saveUserInfo ask it to reload home data,
     * appLoginOut starts logout through it, and the constructor observes its logout and member
     * data.
     */
    VolunteerViewModel volunHomeViewModel;
    MobViewModel mobViewModel;
    /**
     * Default MMKV store holding consent, member id, user_info, the volunteer and team flags, the
     * cached location and the cached status-bar height.
     */
    protected MMKV mmkv;
    /**
     * Runs on the UI thread. A non-empty params.memberId is stored together with the whole params
     * object as user_info; an absent or empty memberId only clears both. clearChildren runs first
     * in both cases, so BaseApp's in-memory child never survives a member change. Both paths then
     * reload home data and reply with an empty success object; a request without params is printed
     * and gets no reply.
     */
    @JavascriptInterface
    public void appLogin(String msg){
        ViewUtils.runOnUiThread(()-> {
        try {
            Log.e("qwh","appLogin:"+msg);
            JSONObject jsonObject = new JSONObject(msg).getJSONObject("params");
            if(jsonObject.has("memberId")&& ObjectUtils.isNotEmpty(jsonObject.getString("memberId"))){
                clearChildren();
                String memberId = jsonObject.getString("memberId");
                //存本地
                mmkv.encode("memberId",memberId);
                mmkv.encode("user_info",jsonObject.toString());
            }else{
                clearChildren();
            }
            volunHomeViewModel.getMobileHome();
            sendToHandler(new JSONObject(msg),new JSONObject(),SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        });
    }

    /**
     * Removes both stored child keys and BaseApp's in-memory child entity, so replyUserInfo falls
     * back to the main user and getChildUserInfo to a failure.
     */
    private void clearChildren() {
        mmkv.remove("memberId");
        mmkv.remove("user_info");
        BaseApp.getInstance().clearUserEntityChildren();
    }

    /**
     * Replaces the signed-in user with one built from jsonObject. If someone is already signed in,
     * that user and the volunteer, team-creator and verified flags are cleared first. The database
     * keeps a single user row: any existing row is deleted before the new one is inserted, then
     * BaseApp is updated and home data reloaded.
     */
    private void saveUserInfo(JSONObject jsonObject) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        if(userEntity!=null){
            BaseApp.getInstance().clearUserEntity();
            mmkv.encode("isVolunteer",false);
            mmkv.encode("isTeamCreator",false);
            mmkv.remove("verified");
        }
        UserEntity currentUser = GsonUtils.fromJson(jsonObject.toString(), new TypeToken<UserEntity>() {
        }.getType());
        //存数据库
        UserDao userDao = UserDatabase.getInstance().getUserDao();
        if(userDao.queryUser()!=null){
            userDao.delete(userDao.queryUser());
        }
        userDao.insertUsers(currentUser);
        BaseApp.getInstance().setUserEntity(currentUser);
        volunHomeViewModel.getMobileHome();
    }

    /**
     * The pending appLoginOut request; the logoutLiveData observer in the constructor answers it
     * and ignores emissions while it is empty.
     */
    String logoutMsg=null;

    /**
     * Sends no reply itself: the request is kept in logoutMsg and the outcome arrives through
     * volunHomeViewModel.logoutLiveData.
     */
    @JavascriptInterface
    public void appLoginOut(String msg){
        logoutMsg=msg;
        Log.e("qwh","appLoginOut:"+msg);
        volunHomeViewModel.logout();
    }

    /**
     * Stores params.isVolunteer in MMKV and replies with an empty success object; if params or
     * isVolunteer is missing, the exception is printed and no reply is sent.
     */
    @JavascriptInterface
    public void refreshVolunteerState(String msg){
        ViewUtils.runOnUiThread(()-> {
            try {
                Log.e("qwh","refreshVolunteerState:"+msg);
                boolean isVolunteer=false;
                JSONObject jsonObject = new JSONObject(msg).getJSONObject("params");
                isVolunteer=jsonObject.getBoolean("isVolunteer");
                mmkv.encode("isVolunteer",isVolunteer);
                sendToHandler(new JSONObject(msg),new JSONObject(),SUCCESS_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Replies with the in-memory child entity as JSON, or with the generic failure from sendMsg
     * (code 9000) when there is none.
     */
    @JavascriptInterface
    public void getChildUserInfo(String msg){
        ViewUtils.runOnUiThread(()-> {
            Log.e("qwh","getChildUserInfo:"+msg);

            UserEntity userEntityChildren = BaseApp.getInstance().getUserEntityChildren();
            if (userEntityChildren!=null){
                sendMsg(msg,GsonUtils.toJson(userEntityChildren),SUCCESS_CODE);
            }else{
                sendMsg(msg,null,FAIL_CODE);
            }
        });
    }

    /**
     * Does nothing, and sends no reply, when BaseApp.mainAty is null. Otherwise it finishes the
     * activities above the main one while keeping the main one open. It then signals backHome on
     * the app-scoped BackToHomeViewModel and replies with an empty success object.
     */
    @JavascriptInterface
    public void backToHome(String msg){
        ViewUtils.runOnUiThread(()-> {
            Log.e("qwh", "backToHome:" + msg);
            if(BaseApp.mainAty!=null){
                ActivityUtils.finishToActivity(BaseApp.mainAty,false);
                backToHomeViewModel.backHome.postValue(true);
                sendSuccessMsg(msg);
            }
        });
    }
    private final BackToHomeViewModel backToHomeViewModel;

    /**
     * MMKV must be opened before the consent flag is read, and the activity-scoped view models
     * must exist before their LiveData is observed. mContext is cast to LifecycleOwner for every
     * observe call, so these observers follow that screen's lifecycle and stop when it is
     * destroyed.
     */
    public MyXtJsInterface(Object object, Context mContext) {
        super(object, mContext);
        if(object instanceof WebView){
            x5WebView=(WebView) object;
        }
        // 默认缓存模式
        x5WebView.getSettings().setCacheMode(-1);
        mmkv = MMKV.defaultMMKV();
        userAuthorize=mmkv.decodeBool("userAuthorize",false);
        backToHomeViewModel=BaseVMProvider.getAppVM(BackToHomeViewModel.class);

        volunHomeViewModel = getAtyScopeViewModel(VolunteerViewModel.class);

        // Completes a pending cusLogin: a published user gives success with its JSON, and a null
        // user gives the generic failure. loginMsg is cleared in both branches so a later user
        // change cannot answer the same request twice; with nothing pending, the change is
        // ignored.
        BaseVMProvider.getAppVM(AppUserViewModel.class).userLiveData.observe((LifecycleOwner) mContext, new Observer<UserEntity>() {
            @Override
            public void onChanged(UserEntity user) {
                if(loginMsg!=null){
                    if (user!=null){
                        sendMsg(loginMsg,GsonUtils.toJson(user),SUCCESS_CODE);
                        loginMsg=null;
                    }else{
                        sendMsg(loginMsg,null,FAIL_CODE);
                        loginMsg=null;
                    }
                }
            }
        });
        mobViewModel=getAtyScopeViewModel(MobViewModel.class);

        // Seeds the static JsAndroid.cqToken from the user signed in when the bridge is built;
        // this line does not update it for later logins.
        userEntity = BaseApp.getInstance().getUserEntity();
        if(userEntity!=null){

            JsAndroid.cqToken=userEntity.getToken();

        }
        // Ignores emissions unless an appLoginOut request is pending. A non-empty string means
        // success: it is shown as a toast and the request gets an empty success reply. An empty or
        // null string produces the generic failure with code 9000.
        volunHomeViewModel.logoutLiveData.observe((LifecycleOwner) mContext, s -> {
            if (ObjectUtils.isEmpty(logoutMsg)){
                return;
            }
            if (!TextUtils.isEmpty(s)) {
                ToastUtils.showShort(s);
                sendSuccessMsg(logoutMsg);
                UserEntity userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity!=null){
                    Log.e("qwh","UserEntity:"+userEntity.toString());
                }else {
                    Log.e("qwh","UserEntity==null 退出登录成功");
                }
            }else{
                sendMsg(logoutMsg,null, FAIL_CODE);
            }
        });
        // Member data updates the flags only while a user is signed in. The verified value is
        // written only for a non-volunteer whose member record has verified equal to 1; in every
        // other case, any earlier stored value stays in place.
        volunHomeViewModel.mMemberData.observe((LifecycleOwner) mContext, bean -> {
            if(bean!=null){
                userEntity = BaseApp.getInstance().getUserEntity();
                if (userEntity!=null){
                    mmkv.encode("isVolunteer",bean.isIs_volunteer());
                    mmkv.encode("isTeamCreator",bean.isIs_team_manager());
                    if (!bean.isIs_volunteer()&&bean.getMember()!=null&&bean.getMember().getVerified()==1){
                        mmkv.encode("verified",bean.getMember().getVerified());
                    }
                }

            }
        });
        // The local recorder is prepared here so that startRecord can switch to it at once when
        // dictation is unavailable.
        recorderUtils.init(mContext);
    }

    /**
     * Reads params.data.certify_id and starts face verification with it. Response code 1000 is
     * treated as success and returns certifyId plus platform "android". Any other code fails with
     * that code, and only the five listed codes also carry a message. An empty id shows a toast
     * and fails with an empty payload, and input that does not parse also fails.
     */
    @JavascriptInterface
    public void toVerify(String msg){
        Log.e("qwh","toVerify:"+msg);
        try {
            String certifyId = new JSONObject(msg).getJSONObject("params").getJSONObject("data").getString("certify_id");
            if(ObjectUtils.isNotEmpty(certifyId)){
                ZIMFacadeBuilder.create(mContext.getApplicationContext()).verify(certifyId, true, null, new ZIMCallback() {
                    @Override
                    public boolean response(ZIMResponse response) {
                        Log.e("AliyunFace","response.code:"+response.code);
                        if(1000==response.code){
                            try {
                                JSONObject object = new JSONObject();
                                object.put("certifyId",certifyId);
                                object.put("platform","android");
                                sendMagSuccess(msg,object);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            Log.d("AliyunFace","认证成功。");
                        }else{
                            try {
                                JSONObject object = new JSONObject();
                                object.put("code",response.code);
                                switch (response.code){
                                    case 1001:
                                        object.put("message","系统错误");
                                        break;
                                    case 1003:
                                        object.put("message","验证中断");
                                        break;
                                    case 2006:
                                        object.put("message","刷脸失败");
                                        break;
                                    case 2002:
                                        object.put("message","网络错误");
                                        break;
                                    case 2003:
                                        object.put("message","客户端设备时间错误");
                                        break;
                                    default:
                                        break;
                                }
                                sendMagFail(msg,object);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            Log.e("AliyunFace","认证失败。");
                        }
                        return true;
                    }
                });
            }else{
                ToastUtils.showShort("获取认证失败");
                sendMagFail(msg,null);
            }
        } catch (JSONException e) {
            e.getMessage();
            sendMagFail(msg,null);
        }
    }

    /**
     * Returns the face SDK's device meta-info string as the success payload; an empty string, or
     * one that is not a JSON object, produces a failure with an empty payload.
     */
    @JavascriptInterface
    public void getMetaInfo(String msg){
        Log.e("qwh","getMetaInfo:"+msg);
        String metaInfos = ZIMFacade.getMetaInfos(mContext.getApplicationContext());
        if(ObjectUtils.isEmpty(metaInfos)){
            sendMagFail(msg,null);
            return;
        }
        try {
            sendMagSuccess(msg,new JSONObject(metaInfos));
        } catch (JSONException e) {
            e.getMessage();
            sendMagFail(msg,null);
        }
    }

    /**
     * Answers the page itself and returns null. A cached location_info string in MMKV is read into
     * LocationBean and written back to JSON, so only the bean's fields reach the page. Without it
     * the reply fails; code 9000 and the stored location_ERROR text are added only when that text
     * exists, otherwise the incoming data is sent as is.
     */
    @Override
    protected JSONObject cusGetLocation(JSONObject msg, JSONObject data) {
        try {
            String locationInfo = mmkv.getString("location_info", "");
            if(!ObjectUtils.isEmpty(locationInfo)){
                LocationBean locationBean = GsonUtils.fromJson(locationInfo, LocationBean.class);
                sendToHandler(msg,new JSONObject(GsonUtils.toJson(locationBean)),SUCCESS_CODE);
            }else{
                String locationError = mmkv.getString("location_ERROR", "");
                if(!ObjectUtils.isEmpty(locationError)){
                    data.put("code",9000);
                    data.put("message",locationError);
                }
                sendToHandler(msg,data,FAIL_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Profile data is sent without asking for local pages (see setWhiteList) and for users who
     * already agreed; everyone else gets the consent dialog, which sends the reply. This runs on
     * the UI thread because the dialog needs it.
     */
    @Override
    protected void cusGetUserInfo(String event) {
        ViewUtils.runOnUiThread(()->{
            if(setWhiteList()){
                replyUserInfo(event);
            }else if(userAuthorize){
                replyUserInfo(event);
            }else{
                showAuthoriDialog(event);
            }
        });
    }

    /**
     * Prefers the child entity over the signed-in user and falls back to an empty object; the
     * reply is a success in every case, even when nobody is signed in.
     */
    private void replyUserInfo(String event) {
        UserEntity userEntity = BaseApp.getInstance().getUserEntity();
        UserEntity userEntityChildren = BaseApp.getInstance().getUserEntityChildren();
        try {
            if(ObjectUtils.isNotEmpty(userEntityChildren)){
                sendMagSuccess(event,new JSONObject(GsonUtils.toJson(userEntityChildren)));
            }else if(ObjectUtils.isNotEmpty(userEntity)){
                sendMagSuccess(event,new JSONObject(GsonUtils.toJson(userEntity)));
            }else{
                sendMagSuccess(event,new JSONObject());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地页面无需用户授权
     */
    private boolean setWhiteList() {
        return ObjectUtils.isNotEmpty(loadUrl) && loadUrl.startsWith("file://");
    }

    /**
     * Steps back in WebView history when possible, otherwise finishes the hosting Activity; the
     * success reply is sent in both cases, after the navigation call.
     */
    @JavascriptInterface
    public void goBack(String msg){
        Log.e("qwh","goBack:"+msg);
        ViewUtils.runOnUiThread(()->{
            if(x5WebView.canGoBack()){
                x5WebView.goBack();
            }else if(mContext instanceof Activity){
                ((Activity) mContext).finish();
            }
            sendSuccessMsg(msg);
        });
    }

    /**
     * Cached signed-in user, refreshed in the constructor and by the member-data observer, where
     * it serves only as a null check.
     */
    UserEntity userEntity;
    /**
     * Replies success with an empty payload; a request string that is not JSON is printed and left
     * unanswered.
     */
    private void sendSuccessMsg(String msg){
        try {
            Log.e("qwh","msg=="+msg);
            sendToHandler(new JSONObject(msg),new JSONObject(), SUCCESS_CODE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, data must be JSON object text because it becomes the payload. Any other type
     * ignores data and sends code 9000 with a fixed error message, so failure callers pass null.
     */
    private void sendMsg(String msg,String data,int type){
        try {
            if (type==SUCCESS_CODE){
                sendToHandler(new JSONObject(msg),new JSONObject(data), type);
            }else{
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("code",9000);
                jsonObject.put("message","发生错误");
                sendToHandler(new JSONObject(msg),jsonObject, FAIL_CODE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Applies the same three-permission check as the record scope of cusAuthorize; when one is
     * missing, the request goes to MsgData and no reply is sent here.
     */
    @JavascriptInterface
    public void checkDictationPermission(String msg){
        Log.e("qwh","checkDictationPermission:"+msg);
        if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("permission",true);
                sendToHandler(new JSONObject(msg),jsonObject, SUCCESS_CODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{

            Log.e("qwh","无权限");
            MsgData.postValue(msg);
        }
    }

    /**
     * The live dictation recognizer: beginRecord creates it, and it is set back to null when
     * starting fails or the last result arrives. endRecord uses whether it is null to choose
     * between stopping dictation and finishing the local recording.
     */
    private SpeechRecognizer mIat;
    /**
     * The request to answer with dictation results. printResult replies only while it is set;
     * endRecord sets it, and a timed startRecord sets it just before stopping.
     */
    String recordMag;
    /**
     * beginTime is taken when speech starts. totalTime is the whole seconds from then to the
     * latest result; for example, 3500 ms gives 3 because of integer division.
     */
    long beginTime;
    long totalTime;
    /**
     * Directory for dictation audio: the app-specific external "msc" folder, resolved once when
     * the bridge is created.
     */
    String WAV_URL = BaseApp.getAppContext().getExternalFilesDir("msc").getAbsolutePath();

    RecorderUtils recorderUtils = new RecorderUtils();
    /**
     * The recording limit in milliseconds; startRecord receives seconds and multiplies by 1000, so
     * 0 means no timer.
     */
    int duration=0;
    /**
     * 调用语音听写开始听写（ASR）
     * @param msg
     */
    @JavascriptInterface
    public void startRecord(String msg){
        // params.duration is optional and in seconds; for example, 5 becomes a 5000 ms timer. With
        // a timer the reply is deferred: dictation is stopped and answered through printResult, or
        // the local recording is finished by stopVoice. Without a timer, the page gets an
        // immediate empty success and must call endRecord. Missing permissions send the request to
        // MsgData and fail it at once, and input that does not parse is swallowed with no reply.
        Log.e("qwh","startRecord:"+msg);
        try {
            JSONObject jsonObject = new JSONObject(msg).getJSONObject("params");
            duration=0;
            if(jsonObject.has("duration")){
                duration=jsonObject.getInt("duration");
            }
            duration=duration*1000;
            ViewUtils.runOnUiThread(()->{
                if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                        &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED
                        &&ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)== PackageManager.PERMISSION_GRANTED){

                    // beginRecord returns false when the recognizer cannot be created or started,
                    // which switches to the plain local recorder.
                    if(beginRecord(mContext)){
                        //使用讯飞语音听写
                        if(duration>0){
                            ViewUtils.runOnUiThreadDelayed(()->{
                                recordMag=msg;
                                if(mIat!=null){
                                    mIat.stopListening();
                                }

                            }, duration);
                        }else{
                            sendSuccessMsg(msg);
                        }
                    }else{
                        //听写不可用时使用本地录音
                        if(recorderUtils.startVoice()){
                            if(duration>0){
                                ViewUtils.runOnUiThreadDelayed(()->{
                                    stopVoice(msg);
                                }, duration);
                            }else{
                                sendSuccessMsg(msg);
                            }
                        }else{
                            sendMsg(msg,null,FAIL_CODE);
                        }
                    }
                }else{

                    Log.e("qwh","无权限");
                    MsgData.postValue(msg);
                    sendMsg(msg,null,FAIL_CODE);
                }
            });
        } catch (Exception e) {

            e.getMessage();

        }

    }

    /**
     * 调用语音听写结束听写（ASR）
     * @param msg
     */
    @JavascriptInterface
    public void endRecord(String msg){
        // Must follow startRecord. The request becomes recordMag so the final dictation result
        // answers it; when no recognizer is active, the local recording is finished and answered
        // with its file path instead.
        try {
            ViewUtils.runOnUiThread(()-> {
                Log.e("qwh", "endRecord:" + msg);
                //有讯飞听写时停止听写，否则结束本地录音
                this.recordMag=msg;
                if(mIat!=null){
                    mIat.stopListening();
                }else{
                    stopVoice(msg);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Success carries recorderUtils.audioPath as tempFilePath; if the recorder reports it could
     * not finish, the generic failure with code 9000 is sent.
     */
    @Override
    public void stopVoice(String msg) {
        if(recorderUtils.finishVoice()){
            //本地录音结束
            JSONObject object = new JSONObject();
            try {
                object.put("tempFilePath",recorderUtils.audioPath);
                sendMagSuccess(msg,object);
            } catch (Exception e) {
                e.getMessage();
            }

        }else{
            sendMsg(msg,null, FAIL_CODE);
        }
    }

    /**
     * params.delta counts how many screens to close. With BaseApp.activities [A, B, C, D] and
     * delta 1, index 4-1-1 = 2 selects C, and everything above C is finished while C stays. A
     * delta equal to or larger than the list size returns to the main activity. The superclass
     * hook runs afterwards.
     */
    @Override
    protected void cusNavigateBack(String event) {
        try {
            JSONObject jsonObject = new JSONObject(event);
            int go = jsonObject.getJSONObject("params").getInt("delta");
            for(Activity aty:BaseApp.activities){
                Log.e("qwh","name:"+aty.getComponentName());
            }
            if (go<BaseApp.activities.size()){
                ActivityUtils.finishToActivity(BaseApp.activities.get(BaseApp.activities.size()-1-go),false);
            }else{
                ActivityUtils.finishToActivity(BaseApp.mainAty,false);
            }
            super.cusNavigateBack(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * A params object containing opentype is passed whole to AtyIntent.jumpTo. Otherwise
     * params.url is required: an empty url shows a toast, any other url opens the "wmsj_web"
     * target with it, and a missing url key is printed and ignored. No reply is sent from this
     * method.
     */
    @Override
    protected void cusNavigateTo(String event) {
        try {
            JSONObject eventObj = new JSONObject(event);
            JSONObject params = eventObj.getJSONObject("params");
            if (params.has("opentype")) {
                AtyIntent.jumpTo(params.toString());
            } else {
                String url = params.getString("url");
                Log.e("qwh","cusNavigateTo:"+url);
                // 检查 URL 是否为空
                if (url == null || url.isEmpty()) {
                    ToastUtils.showShort(R.string.volunteer_no_ads);

                } else {
                    AtyIntent.to("wmsj_web",url);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void cusRedirectTo(String event) {
        super.cusRedirectTo(event);
    }

    /**
     * The share runs on the UI thread and may finish after this method has returned the superclass
     * result. The whole request is read into ShareBean, and an empty needShareInfo ends it
     * silently. Content captured earlier in shareParamData wins, with the channel still taken from
     * shareInfo's platform. Otherwise content is built from shareInfo, and a WechatApplet share
     * type selects that channel when no platform is named. Of the share branches, only
     * WechatApplet replies here, through its platform listener.
     */
    @Override
    protected JSONObject cusToShare(JSONObject msg, JSONObject data) {
        ViewUtils.runOnUiThread(()->{
            Log.e("qwh","cusToShare:"+msg.toString());
            ShareBean shareBean1 = GsonUtils.fromJson(msg.toString(), ShareBean.class);
            if (ObjectUtils.isEmpty(shareBean1.getNeedShareInfo())){
                return;
            }
            ShareParam shareParam=null;
            String shareChannel=null;
            ShareBean.ShareInfo shareInfo = shareBean1.getShareInfo();
            if(shareParamData!=null){
                shareParam=shareParamData;
                if(shareInfo!=null&&!ObjectUtils.isEmpty(shareInfo.getSharePlatform())){
                    shareChannel=shareInfo.getSharePlatform();
                }
            }else{
                shareParam=new ShareParam();
                shareParam.setType(shareInfo.getShareType());
                shareParam.setTitle(shareInfo.getShareTitle());
                shareParam.setImage(shareInfo.getShareThumb());
                shareParam.setContent(shareInfo.getShareDes());
                shareParam.setUrl(shareInfo.getShareUrl());
                shareParam.setTitleUrl(shareInfo.getShareUrl());
                if(!ObjectUtils.isEmpty(shareInfo.getSharePlatform())){
                    shareChannel=shareInfo.getSharePlatform();
                }else{
                    if("WechatApplet".equals(shareInfo.getShareType())){
                        shareChannel="WechatApplet";
                    }
                }

            }
            //未指定渠道时弹出分享面板
            if(shareChannel==null){
                shareChannel="";
            }
            // Each named channel passes its own fixed id to MobViewModel.share; an empty or
            // unknown channel opens the ShareDialog panel with shareParam.
            switch (shareChannel){
                case "WechatApplet":
                    // The mini-program share is built straight from shareInfo, ignoring
                    // shareParamData: sharePath becomes the WeChat path and shareID the WeChat
                    // user name.
                    Platform.ShareParams sp = new Platform.ShareParams();
                    sp.setTitle(shareInfo.getShareTitle());
                    sp.setTitleUrl(shareInfo.getShareUrl()); //网友点进链接后，可以看到分享的详情
                    //设置分享内容
                    sp.setText(shareInfo.getShareDes());   //分享文本

                    sp.setImageUrl(shareInfo.getShareThumb());//网络图片url

                    sp.setUrl(shareInfo.getShareUrl());//网微信分享链接
                    sp.setWxPath(shareInfo.getSharePath());
                    sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
                    sp.setWxUserName(shareInfo.getShareID());
                    sp.setWxMiniProgramType(0);

                    // The listener is set on the shared WeChat platform object for every share,
                    // replacing the previous one. Success replies with an empty object, while
                    // errors and cancels both send the generic failure.
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    //设置分享事件回调
                    wechat.setPlatformActionListener(new PlatformActionListener() {
                        @Override
                        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                            sendSuccessMsg(msg.toString());
                            Log.e("qwh","分享成功");
                            ToastUtils.showShort("分享成功");
                        }

                        @Override
                        public void onError(Platform platform, int i, Throwable throwable) {
                            Log.e("qwh","分享失败:"+throwable.getMessage());
                            sendMsg(msg.toString(),null,FAIL_CODE);
                            ToastUtils.showShort("分享失败");
                        }

                        @Override
                        public void onCancel(Platform platform, int i) {
                            Log.e("qwh","取消分享");
                            sendMsg(msg.toString(),null,FAIL_CODE);
                            ToastUtils.showShort("取消分享");
                        }
                    });
                    wechat.share(sp);//执行分享
                    break;
                case "douyin":
                    mobViewModel.share((Activity) mContext,5,shareParam);
                    break;
                case "wechat":
                    mobViewModel.share((Activity) mContext,1,shareParam);
                    break;
                case "wechattimeline":
                    mobViewModel.share((Activity) mContext,2,shareParam);
                    break;
                case "qq":
                    mobViewModel.share((Activity) mContext,3,shareParam);
                    break;
                case "weibo":
                    mobViewModel.share((Activity) mContext,4,shareParam);
                    break;
                default:
                    ShareDialog shareDialog=new ShareDialog();
                    shareDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"share");
                    shareDialog.setShareParam(shareParam);
                    break;
            }

        });

        return super.cusToShare(msg, data);
    }

    /**
     * This hook and the five timeline and onMenuShare hooks below only capture the share content
     * through setShareData and then defer to the superclass, so the next cusToShare uses that
     * content.
     */
    @Override
    protected JSONObject cusUpdateAppMessageShareData(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusUpdateAppMessageShareData(msg, data);
    }

    /**
     * Reads title, imgUrl, desc and link from the top level of msg, and link fills both url and
     * titleUrl. If any key is missing, the whole object is set back to null, so cusToShare falls
     * back to the request's own shareInfo. The share type is not set here.
     */
    private void setShareData(JSONObject msg){
        try {
            shareParamData=new ShareParam();
            shareParamData.setTitle(msg.getString("title"));
            shareParamData.setImage(msg.getString("imgUrl"));
            shareParamData.setContent(msg.getString("desc"));
            shareParamData.setUrl(msg.getString("link"));
            shareParamData.setTitleUrl(msg.getString("link"));
        } catch (JSONException e) {
            e.printStackTrace();
            shareParamData=null;
        }
    }

    @Override
    protected JSONObject cusUpdateTimelineShareData(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusUpdateTimelineShareData(msg, data);
    }

    @Override
    protected JSONObject cusOnMenuShareAppMessage(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareAppMessage(msg, data);

    }

    @Override
    protected JSONObject cusOnMenuShareQQ(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareQQ(msg, data);
    }

    @Override
    protected JSONObject cusOnMenuShareQZone(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareQZone(msg, data);

    }

    @Override
    protected JSONObject cusOnMenuShareTimeline(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareTimeline(msg, data);

    }

    @Override
    protected JSONObject cusOnMenuShareWeibo(JSONObject msg, JSONObject data) {
        setShareData(msg);
        return super.cusOnMenuShareWeibo(msg, data);
    }

    /**
     * Must run after mIat is created, as beginRecord does. Parameters are cleared first so nothing
     * from an earlier session carries over; the engine is cloud dictation with JSON results for
     * Mandarin.
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, resultType);

        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT,"mandarin");

        Log.e("qwh","last language:"+mIat.getParameter(SpeechConstant.LANGUAGE));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "10000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "10000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
        // Each session gets its own file named from the current time; for example, 123 gives
        // ".../msc/123iat.wav". The same path is also stored in the global Constant.WAV_URL.
        Constant.WAV_URL = WAV_URL + "/" + System.currentTimeMillis()+"iat.wav";
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Constant.WAV_URL);

    }

    /**
     * 初始化语音识别并开始听写
     * @param context
     */
    private boolean beginRecord(Context context) {
        // A new recognizer is created on every call. The text buffer and per-sentence results are
        // reset so an earlier session's text is not joined onto the new one. If listening cannot
        // start, the recognizer is destroyed and mIat set to null, so the caller falls back to
        // local recording and endRecord later takes the stopVoice path.
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        if(mIat==null){
            return false;
        }

        buffer.setLength(0);
        mIatResults.clear();
        setParam();
        ret = mIat.startListening(mRecognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            Log.e("qwh","听写失败,错误码："+ret+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            mIat.destroy();
            mIat=null;
            return false;
        } else {
            Log.e("qwh","开始监听");
        }
        return true;
    }



    /**
     * 初始化监听器。
     */
    private final InitListener mInitListener = code -> {
        // Only logs the init code; beginRecord neither waits for it nor reads it.
        Log.d("qwh", "SpeechRecognizer init() code = " + code);
        if (code != ErrorCode.SUCCESS) {
            Log.e("qwh","初始化失败，错误码："+code+",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
        }
    };

    // 用HashMap存储听写结果
    private final HashMap<String, String> mIatResults = new LinkedHashMap<>();

    final private String resultType = SpeechConstant.TYPE_JSON;

    private final StringBuffer buffer = new StringBuffer();
    /**
     * Result code of the latest startListening call; any value other than ErrorCode.SUCCESS aborts
     * that session in beginRecord.
     */
    int ret=0;

    /**
     * Callbacks for one dictation session; errors are only logged.
     */
    private final RecognizerListener mRecognizerListener = new RecognizerListener() {

        /**
         * 开始说话
         */
        @Override
        public void onBeginOfSpeech() {
            // Start of the interval that onResult turns into totalTime.
            beginTime=System.currentTimeMillis();
            Log.e("qwh","开始说话beginTime:"+beginTime);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        /**
         * 音量变化回调
         */
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        /**
         * 结束说话
         */
        @Override
        public void onEndOfSpeech() {
            Log.e("qwh","结束说话");
        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
            Log.d("qwh", "onError " + error.getPlainDescription(true));

            Log.e("qwh",error.getPlainDescription(true));

        }

        /**
         * 结果识别
         */
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            // Every result, partial or final, updates totalTime and is passed to printResult. On
            // the last one the recognizer is cancelled, destroyed and cleared; this must come
            // after printResult, which reads the audio path from mIat.
            Log.d("qwh",results.getResultString());

            if (isLast) {
                Log.d("qwh", "onResult 结束");
            }
            totalTime=(System.currentTimeMillis() - beginTime)/1000;
            Log.e("qwh", "onResult==totalTime:" + totalTime);
            printResult(results);
            if(isLast&&mIat!=null){
                mIat.cancel();
                mIat.destroy();
                mIat=null;
            }

        }


    };



    /**
     * Extracts the text of one result with JsonParser and stores it under the result's sn;
     * optString gives "" when sn is absent. When recordMag is set, the page gets the audio path,
     * the joined text and totalTime. Because this runs for every result, the same request can be
     * answered more than once with growing text.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // mIatResults is a LinkedHashMap, so the joined text follows arrival order and a repeated
        // sn replaces its earlier text; for example, sn 1 "hello" and sn 2 " world" give "hello
        // world".
        mIatResults.put(sn, text);
        StringBuilder resultBuffer = new StringBuilder();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        String path = mIat.getParameter(SpeechConstant.ASR_AUDIO_PATH);
        Log.e("qwh","resultBuffer.toString()"+resultBuffer.toString());
        Log.e("qwh","地址"+path);
        Log.e("qwh","音频字节"+new File(path).length());
        Log.e("qwh","时间"+totalTime);
        if(recordMag!=null){
            JSONObject object = new JSONObject();
            try {
                object.put("path",path);
                object.put("text",resultBuffer.toString());
                object.put("time",totalTime);
                sendMagSuccess(recordMag,object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static helper that asks the WeChat open SDK whether the WeChat app is installed on the
     * device.
     */
    public static boolean isWeixinAvilible(Context context) {
        return WXAPIFactory.createWXAPI(context, "com.tencent.mm", true).isWXAppInstalled();
    }

    /**
     * The pending cusLogin request, answered and cleared by the userLiveData observer in the
     * constructor.
     */
    String loginMsg=null;

    private ViewModelProvider mActivityProvider;

    /**
     * The provider is created lazily on mContext, so view models fetched here are shared with the
     * hosting screen and return the same instance for the same class.
     */
    protected <T extends ViewModel> T getAtyScopeViewModel(Class<T> modelClass) {
        if (null == mActivityProvider) {
            mActivityProvider = new ViewModelProvider((ViewModelStoreOwner) mContext);
        }
        return mActivityProvider.get(modelClass);
    }
    private JsViewModel jsViewModel;
    private Observer<Map<String, String>> jsObserver;
    /**
     * A register action subscribes this request to the app-wide JsViewModel: every later non-null
     * map on jsLiveData is sent back to the same request with its name and params, and params must
     * be JSON object text. Registering again first removes the previous observer, so only one
     * stays active. Unregister removes it; any other action, or bad input, is ignored with no
     * reply.
     */
    @JavascriptInterface
    public void notification(String msg){
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if(jsonObject.has("params")){
                jsonObject=jsonObject.getJSONObject("params");
                if(jsonObject.has("action")){
                    String action = jsonObject.getString("action");
                    // the page calls on the bridge's thread; LiveData is observed on the main one
                    if("register".equals(action)){
                        ViewUtils.runOnUiThread(() -> {
                            jsViewModel = BaseVMProvider.getAppVM(JsViewModel.class);
                            if (jsObserver != null) jsViewModel.jsLiveData.removeObserver(jsObserver);
                            jsObserver = map -> {
                                if(map!=null){
                                    try {
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonObject1.put("name",map.get("name"));
                                        jsonObject1.put("params",new JSONObject(map.get("params")));
                                        sendToHandler(new JSONObject(msg),jsonObject1,SUCCESS_CODE);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            };
                            jsViewModel.jsLiveData.observe((LifecycleOwner) mContext, jsObserver);
                        });
                    }else if("unregister".equals(action)){
                        ViewUtils.runOnUiThread(() -> {
                            if (jsViewModel != null) jsViewModel.jsLiveData.removeObserver(jsObserver);
                            jsViewModel=null;
                        });
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Makes the status bar transparent and lets content draw under it; params.statusBarDarkStyle
     * picks dark or light status-bar text. A success reply is sent whenever params exists, even
     * without that key, and nothing is sent when params is absent or an error occurs.
     */
    @JavascriptInterface
    public void setImmersive(String msg){
        Log.e("qwh","setImmersive:"+msg);
        ViewUtils.runOnUiThread(()-> {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if(jsonObject.has("params")){
                    jsonObject=jsonObject.getJSONObject("params");
                    if(jsonObject.has("statusBarDarkStyle")){
                        boolean statusBarDarkStyle = jsonObject.getBoolean("statusBarDarkStyle");

                        ImmersionBar.with((Activity) mContext)
                                .fitsSystemWindows(false)
                                .transparentStatusBar()
                                .statusBarDarkFont(statusBarDarkStyle, 0.2f)
                                .navigationBarEnable(false)

                                .init();

                    }
                    sendSuccessMsg(msg);
                }
            } catch (Exception e) {

            }
        });

    }

    /**
     * Builds a device and app profile. ReadableVersion joins the version name and code; for
     * example, "2.1" and 35 give "2.1.35". SafeInsets has zero right, bottom and left, and top
     * equal to the status-bar height in dp. isInternetReachable and isConnected share one network
     * check, and isWifiEnabled is true only when the APN type is "wifi". A JSON error is printed
     * and nothing is sent.
     */
    @JavascriptInterface
    public void getSysinfo(String msg){

        Log.e("qwh","getSysinfo:"+msg);
        try {
            JSONObject jsonObject = new JSONObject();



            jsonObject.put("ApplicationName",DeviceUtil.getAppName());
            jsonObject.put("Brand",DeviceUtil.getDeviceManufacturer());
            jsonObject.put("BuildNumber",DeviceUtil.getVersionCode());
            jsonObject.put("BundleId",DeviceUtil.getAppPackageName());
            jsonObject.put("Carrier",DeviceUtil.getSimOperator());
            jsonObject.put("DeviceName",DeviceUtil.getDeviceDevice());
            jsonObject.put("ReadableVersion",DeviceUtil.getVerName()+"."+DeviceUtil.getVersionCode());

            jsonObject.put("SafeInsets",new JSONObject("{\"right\":"+0+",\"bottom\":"+0+",\"left\":"+0+",\"top\":"+ConvertUtils.px2dp(BarUtils.getStatusBarHeight())+"}"));

            jsonObject.put("SystemName",DeviceUtil.getSystemName());
            jsonObject.put("SystemVersion",DeviceUtil.getDeviceAndroidVersion());
            jsonObject.put("CoreVersion","3.7.6");
            if(x5WebView!=null)
                jsonObject.put("UserAgent",x5WebView.getSettings().getUserAgentString());
            jsonObject.put("Version",DeviceUtil.getVerName());
            jsonObject.put("imei",DeviceUtil.getOAID());
            jsonObject.put("Config", AppUtils.getmConfig());
            jsonObject.put("Orgid",AppUtils.getOrgId());


            JSONObject netInfo = new JSONObject();
            netInfo.put("type",DeviceUtil.getApnType());
            netInfo.put("isInternetReachable",DeviceUtil.isNetworkAvailable());
            netInfo.put("isConnected",DeviceUtil.isNetworkAvailable());
            netInfo.put("isWifiEnabled","wifi".equals(DeviceUtil.getApnType()));

            jsonObject.put("NetInfo",netInfo);

            sendMagSuccess(msg,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * params.barHide chooses what ImmersionBar hides: 1 hides the status bar, 2 the navigation
     * bar, and any other number both. A reply is sent only when barHide is present.
     */
    @JavascriptInterface
    public void setHideBar(String msg){
        Log.e("qwh","setHideBar:"+msg);
        ViewUtils.runOnUiThread(()-> {
            try {
                JSONObject jsonObject = new JSONObject(msg);
                if(jsonObject.has("params")){
                    jsonObject=jsonObject.getJSONObject("params");
                    if(jsonObject.has("barHide")){
                        int barHide = jsonObject.getInt("barHide");
                        BarHide type=BarHide.FLAG_HIDE_BAR;
                        switch (barHide){
                            case 1:
                                type=BarHide.FLAG_HIDE_STATUS_BAR;
                                break;
                            case 2:
                                type=BarHide.FLAG_HIDE_NAVIGATION_BAR;
                                break;
                            default:
                                break;
                        }
                        ImmersionBar.with((Activity) mContext)
                                .fitsSystemWindows(false)
                                .hideBar(type)
                                .init();
                            sendSuccessMsg(msg);
                    }
                }
            } catch (Exception e) {

            }
        });

    }

    /**
     * Starts from JsDisplayUtils' window info and overrides statusBarHeight with a dp value cached
     * in MMKV. A stored 0 means the value is not yet cached, so the first call measures, stores
     * and uses the current height. Later calls, including those after a restart, reuse the stored
     * number.
     */
    @Override
    protected JSONObject cusGetWindowInfo(JSONObject msg, JSONObject data) {

        JSONObject windowsInfo = JsDisplayUtils.getWindowsInfo(mContext, data);
        int varHeight = mmkv.getInt("varHeight", 0);
        if(varHeight==0){

            mmkv.encode("varHeight",ConvertUtils.px2dp(BarUtils.getStatusBarHeight()));

            varHeight=ConvertUtils.px2dp(BarUtils.getStatusBarHeight());
        }
        try {
            windowsInfo.put("statusBarHeight",varHeight);
        } catch (Exception e) {
        }
        return  windowsInfo;
    }

    /**
     * The host must call this when the screen is destroyed. If a request was saved under storage
     * key eventOn, it is answered with an empty success, and then the local recorder is released.
     */
    public void  onDestroy(){
        String eventOn = JsStorageUtils.getStorage(mContext, "eventOn");
        if (ObjectUtils.isNotEmpty(eventOn)){
            sendSuccessMsg(eventOn);
        }
        if(recorderUtils!=null){
            recorderUtils.release();
        }

    }
}
