/*
 * Hosts a routed web page in an X5 WebView and acts as the native end of its JavaScript bridge.
 * loadData loads the URL, registers MyXtJsInterface as "_xt_js_bridge_", then wires file choosing
 * and acceptMessage, which dispatches each JSON message by "name" to permission prompts, bar and
 * background styling, a version check or an overlay video player with ads. Requests needing an
 * answer park their raw message in checkMag; sendMag, the version observer or
 * onRequestPermissionsResult replies and clears it. Page file requests wait in uploadFile or
 * uploadFiles until a picker, chooser or denial completes them, and location results go to MMKV.
 */
package com.belbevik.component_volunteer.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.reflect.TypeToken;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.R2;
import com.belbevik.component_volunteer.home.bean.LocationBean;
import com.belbevik.component_volunteer.net.VolunteerViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.bean.AdvertBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.js.LoadingX5WebView;
import com.belbevik.core.player.SuperPlayerModel;
import com.belbevik.core.player.SuperPlayerView;
import com.belbevik.core.player.ui.sdplayer.SDBasePlayer;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.ColorUtil;
import com.belbevik.core.util.DeviceUtil;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.LocationUtils;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.NoDoubleClickUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.FloatWindowView;
import com.belbevik.core.view.TitleBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * URL网页
 */
@Route(path = "/volunteer/url")
public class VolunteerUrlFragment extends BaseFragment implements FragmentOnKeyListener, LocationUtils.LocationUtilsInterface {
    /**
     * Views bound by ButterKnife from the layout given by getContentViewId; myWebView is set to
     * null in onDestroy, and the loading handler and onResume check for that.
     */
    @BindView(R2.id.webView)
    LoadingX5WebView myWebView;
    @BindView(R2.id.title_bar)
    TitleBar titleBar;
    @BindView(R2.id.vedio_player)
    SDBasePlayer vedioPlayer;
    @BindView(R2.id.lay_player)
    RelativeLayout layPlayer;
    @BindView(R2.id.bt_close)
    ImageView btClose;
    /**
     * Bridge object created in loadData, so it stays null until initView has run; acceptMessage,
     * sendMag and every reply path call through it.
     */
    MyXtJsInterface myXtJsInterface;
    /**
     * Filled by ARouter.inject in initView from the "param" route extra; loadData may rewrite it
     * by prefixing the home URL.
     */
    @Autowired(name = "param")
    String params;
    /**
     * Raw JSON of the one bridge request still waiting for an answer. A new request overwrites it,
     * and each reply path sends to it and then sets it to null, so null means nothing is pending
     * and replies are skipped.
     */
    String checkMag;
    private CommonBaseViewModel commonBaseViewModel;
    /**
     * Request code for the system file chooser started in openFileChoose and matched in
     * onActivityResult.
     */
    private static final int CHOOSE_IMAGE = 100;
    /**
     * Pending WebView file callbacks in single-Uri and Uri-array form; each is answered once and
     * then cleared, with the chosen files or with null on cancel or denial.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Substrings matched with contains against the accept type in selectPic.
     */
    private final String videoType = "video";
    private final String imageType = "image";
    private final String audioType = "audio";
    private final String backgroundColor = "backgroundColor";
    private final String frontColor = "frontColor";
    /**
     * Activity class name passed to DeviceUtil.isForeground in onResume and onPause.
     */
    private final String activityPath = "com.belbevik.component_volunteer.web.WebFrgAty";
    /**
     * JSON keys read from the showFullVideoPlayer params.
     */
    private final String top = "top";
    private final String style = "style";
    private final String video = "video";
    private final String videoTypeVr = "videoType";
    private final String videoAD = "videoAD";

    /**
     * Both launchers are registered in onCreate; the multi-permission one reports through sendMag,
     * true only when every requested permission is granted.
     */
    public ActivityResultLauncher<String[]> requestMultiplePermissions;
    public ActivityResultLauncher activityResultLauncher;
    VolunteerViewModel volunHomeViewModel;
    MMKV mmkv;


    /**
     * Delivers media picked through PictureSelector to the Uri-array callback only; the single-Uri
     * callback is not filled here.
     */
    private final OnResultCallbackListener<LocalMedia> resultCallbackListener = new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
            //有可能多选
            if (!ListUtil.isNullOrEmpty(result)) {
                // One Uri per picked item; for example three selected photos give a three-element
                // array handed over in a single call.
                Uri[] uris = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    String path = result.get(i).getPath();
                    // Falls back to the real path when getPath is empty, so each entry has a
                    // string to parse.
                    if (TextUtils.isEmpty(path)) {
                        path = result.get(i).getRealPath();
                    }
                    uris[i] = Uri.parse(path);
                    Log.e("qwh", uris[i].toString());
                }
                // A null or empty result skips this block and leaves uploadFiles pending; clearing
                // after use keeps a later pick from answering the same request twice.
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(uris);
                    uploadFiles = null;
                }
            }

        }

        @Override
        public void onCancel() {
            // Cancelling answers the page with null so its file input request ends without files.
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    };

    /**
     * Answers both pending file callbacks with null and clears them; used when a permission dialog
     * is dismissed before any picker opens.
     */
    private void setFileCallbackNull() {
        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.volunteer_fragment_url;
    }

    @Override
    protected void initView() {
        // This store later receives the location JSON or error text in locationChange.
        mmkv = MMKV.defaultMMKV();
        // Injection must come before loadData, which reads params.
        ARouter.getInstance().inject(this);
        // The status bar is not fitted at first and the title bar stays hidden until the page
        // sends setNavigationBarTitle or setNavigationBarColor.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .init();
        titleBar.setVisibility(View.GONE);
        loadData();
        //设置视屏播放器高设为16：9
        ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
        // Keeps a 16:9 player height for reuse; on a 1080 px wide screen, 1080 * 9 / 16 = 9720 /
        // 16 gives 607 after integer division.
        height = ScreenUtils.getScreenWidth() * 9 / 16;
        layoutParams.height = height;
        layPlayer.setLayoutParams(layoutParams);
    }

    @Override
    protected void initViewModel() {
        volunHomeViewModel = getAtyScopeVm(VolunteerViewModel.class);
        commonBaseViewModel = getAtyScopeVm(CommonBaseViewModel.class);
        //检查版本更新
        commonBaseViewModel.versionLiveData.observe(this, versionBean -> {
            if (checkMag == null)
                return;
            try {
                JSONObject jsonObject = new JSONObject();
                if (versionBean != null) {
                    jsonObject.put("isNewVersion", false);
                    jsonObject.put("version", versionBean.getVersion());
                    jsonObject.put("intro", versionBean.getIntro());
                    jsonObject.put("msg", versionBean.getMsg());
                    jsonObject.put("typeCode", versionBean.getTypeCode());
                    jsonObject.put("url", versionBean.getUrl());
                    jsonObject.put("coreVersion", "3.7.6");
                } else {
                    jsonObject.put("isNewVersion", true);
                    jsonObject.put("coreVersion", "3.7.6");
                }
                myXtJsInterface.sendMagSuccess(checkMag, jsonObject);
                checkMag = null;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity Result launchers must be registered before the fragment is created, hence here
        // rather than when a message arrives. This one asks for a single permission and replies to
        // the page with the outcome.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
            if (result) {
                sendMag(true);
            } else {
                sendMag(false);
            }
        });

        requestMultiplePermissions = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> isGranted) {
                        // Starts false for an empty map, so a request with no entries counts as
                        // denied; BLUETOOTH granted with BLUETOOTH_ADMIN denied also gives false.
                        boolean allGranted = !isGranted.isEmpty();
                        for (String key : isGranted.keySet()) {
                            System.out.println("key= " + key + " and value= "
                                    + String.valueOf(isGranted.get(key)));
                            if (!isGranted.get(key)) {
                                allGranted = false;
                            }
                        }
                        sendMag(allGranted);
                    }

                    private void getLocation(Map<String, Boolean> isGranted) {
                        if (isGranted.get(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            // 获取精准位置
                            LocationUtils.startLocation(getActivity(), VolunteerUrlFragment.this);
                        }
                    }
                });
    }

    /**
     * 向JSbrige 发信息
     * @param isSuccess
     */
    final void sendMag(boolean isSuccess) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("permission", isSuccess);
            // Replies only while a request is pending: success carries just permission true,
            // failure adds code 9004 and a fixed message and goes through sendMagFail. Clearing
            // checkMag afterwards stops a second result from answering the same request.
            if (checkMag != null) {
                if (isSuccess) {
                    myXtJsInterface.sendMagSuccess(checkMag, jsonObject);
                } else {
                    jsonObject.put("code", 9004);
                    jsonObject.put("message", "暂无权限");
                    myXtJsInterface.sendMagFail(checkMag, jsonObject);
                }
                checkMag = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void loadData() {

        // Relative paths are joined to the home URL, so "page/a.html" becomes the home URL
        // followed by "page/a.html"; values starting with http or file, or an empty value, pass
        // through unchanged.
        if (ObjectUtils.isNotEmpty(params) && !params.startsWith("http") && !params.startsWith("file")) {
            params = BaseApp.getInstance().getHomeUrl() + params;
        }
        myWebView.loadWithUrl(params);
        Log.e("qwh", "url:" + params);
        // Remote WebView debugging follows the app's debuggable flag.
        WebView.setWebContentsDebuggingEnabled(
                (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Starts a location request on each load; results arrive in locationChange.
        LocationUtils.startLocation(getActivity(), this);
        // The bridge must exist before fileChoose and acceptMessage run, since acceptMessage
        // observes it and the reply paths call it, so this order matters.
        myXtJsInterface = new MyXtJsInterface(myWebView.getWebView(), getActivity());
        myXtJsInterface.setLoadingX5WebView(myWebView);
        myWebView.getWebView().addJavascriptInterface(myXtJsInterface, "_xt_js_bridge_");
        // Hides the loading indicator after one second through the handler below.
        handler.sendEmptyMessageDelayed(DIALOG_DISSMISS, 1000);
        fileChoose();
        acceptMessage();
    }

     /**
     * 文件选择
     */
    private void fileChoose() {
        // Three entry points: the single and multiple forms go straight to the system chooser,
        // while onChoose first checks permission and then routes by camera flag and accept type.
        myWebView.setOnFileChooseListener(new LoadingX5WebView.OnFileChooseListener() {

            @Override
            public void onChooseFile(ValueCallback<Uri> uploadFile) {
                VolunteerUrlFragment.this.uploadFile = uploadFile;
                openFileChoose();//打开文件选择器

            }


            @Override
            public void onChooseFiles(ValueCallback<Uri[]> uploadFiles) {
                VolunteerUrlFragment.this.uploadFiles = uploadFiles;
                openFileChoose();//打开文件选择器
            }

            @Override
            public void onChoose(ValueCallback<Uri[]> uploadFiles, boolean fromCamera, String type) {
                VolunteerUrlFragment.this.uploadFiles = uploadFiles;
                // If the permission dialog is dismissed, both pending callbacks are answered with
                // null so the page's request ends.
                MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
                    @Override
                    public void havePermission() {
                        selectPic(fromCamera, type);
                    }

                    @Override
                    public void dialogDismiss() {
                        setFileCallbackNull();
                    }
                });//打开相册
            }
        });
    }

    /**
     * 选择图片资源
     *
     * @param fromCaramer
     * @param type
     */
    private void selectPic(boolean fromCaramer, String type) {
        PictureSelector pictureSelector = PictureSelector.create(getActivity());
        if (fromCaramer) {//去拍摄
            // Camera capture records video only when the type mentions video; any other type takes
            // a photo.
            if (type.contains(videoType)) {//视频
                pictureSelector
                        .openCamera(SelectMimeType.ofVideo())
                        .forResult(resultCallbackListener);
            } else {//图片和其他
                pictureSelector
                        .openCamera(SelectMimeType.ofImage())
                        .forResult(resultCallbackListener);
            }
        } else {//去选择
            if (type.contains(imageType)) {
                pictureSelector
                        .openGallery(SelectMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .setMaxSelectNum(9)
                        .isPreviewImage(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 横屏 or 竖屏
                        .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .forResult(resultCallbackListener);
            } else if (type.contains(audioType)) {
                pictureSelector
                        .openGallery(SelectMimeType.ofAudio()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .setMaxSelectNum(1)
                        .isPreviewVideo(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 横屏 or 竖屏
                        .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .forResult(resultCallbackListener);
            } else if (type.contains(videoType)) {
                pictureSelector
                        .openGallery(SelectMimeType.ofVideo()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .setMaxSelectNum(1)
                        .isPreviewVideo(false)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 横屏 or 竖屏
                        .setImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .forResult(resultCallbackListener);
            } else {//其他
                // Types matching none of image, audio or video fall back to the generic system
                // chooser, whose result arrives in onActivityResult.
                openFileChoose();//打开文件选择器
            }

        }
    }

    /**
     * 接收前端发送过来的指令，再做处理
     */
    private void acceptMessage() {
        // Each bridge message is a JSON string whose "name" selects the action; an unknown name
        // does nothing.
        myXtJsInterface.MsgData.observe(this, magString -> {
            try {
                JSONObject jsonObject = new JSONObject(magString);
                String name = jsonObject.getString("name");
                switch (name) {
                    case "checkDictationPermission":
                        // checkDictationPermission goes through the generated permission
                        // dispatcher, and its answer comes from onRequestPermissionsResult.
                        checkMag = magString;
                        VolunteerUrlFragmentPermissionsDispatcher.permissionsSuccessWithPermissionCheck(VolunteerUrlFragment.this);
                        break;
                    case "authorize":
                        // Authorize messages need params.scope; params.message, when present,
                        // becomes the dialog title.
                        JSONObject params = jsonObject.getJSONObject("params");
                        String scope = params.getString("scope");
                        checkMag = magString;
                        String title = params.has("message") ? params.getString("message") : "";

                        // Each scope accepts both a bare and a "scope."-prefixed name. Location,
                        // microphone, camera and album scopes go through permissionDialog with the
                        // codes shown, contacts and calendar request their permission pair
                        // directly, and an unlisted scope sends no reply.
                        switch (scope) {
                            //地理位置权限
                            case "userLocation":
                            case "scope.userLocation":
                            case "scope.userLocationBackground":
                            case "userLocationBackground":
                                permissionDialog(getActivity(), 3, title);
                                break;
                            //麦克风权限
                            case "scope.record":
                            case "record":
                                permissionDialog(getActivity(), 6, title);
                                break;
                            //摄像头权限
                            case "camera":
                            case "scope.camera":
                                permissionDialog(getActivity(), 4, title);
                                break;
                            //申请蓝牙请求权限
                            case "bluetooth":
                            case "scope.bluetooth":
                                String finalTitle2 = title;
                                // The dialog is built on the UI thread and uses a default title
                                // when no message was given. Confirming requests both Bluetooth
                                // permissions through the multi-permission launcher; declining
                                // answers false at once.
                                ViewUtils.runOnUiThread(() -> {
                                    CommonDialog dialog = new CommonDialog(getActivity());
                                    dialog.setTitle(ObjectUtils.isEmpty(finalTitle2) ? "蓝牙权限的申请" : finalTitle2)
                                            .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                                                @Override
                                                public void onPositiveClick() {
                                                    dialog.dismiss();
                                                    requestMultiplePermissions.launch(
                                                            new String[]{Manifest.permission.BLUETOOTH,
                                                                    Manifest.permission.BLUETOOTH_ADMIN});
                                                }

                                                @Override
                                                public void onNegativeClick() {
                                                    sendMag(false);
                                                }

                                                @Override
                                                public void onDialogDismiss() {
                                                }
                                            });
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.show();
                                });
                                break;
                            //申请保存相册请求权限
                            case "writePhotosAlbum":
                            case "scope.writePhotosAlbum":
                                permissionDialog(getContext(), 1, title);
                                break;
                            //通信录的申请
                            case "addPhoneContact":
                            case "scope.addPhoneContact":
                                requestMultiplePermissions.launch(
                                        new String[]{Manifest.permission.READ_CONTACTS,
                                                Manifest.permission.WRITE_CONTACTS});
                                break;
                            //日历的申请
                            case "addPhoneCalendar":
                            case "scope.addPhoneCalendar":
                                requestMultiplePermissions.launch(
                                        new String[]{Manifest.permission.READ_CALENDAR,
                                                Manifest.permission.WRITE_CALENDAR});
                                break;
                        }
                        break;
                    //改变页面title
                    case "setNavigationBarTitle":
                        // A title message makes the bar visible and switches the status bar to
                        // white with dark icons, fitted to system windows.
                        if (jsonObject.has("params")) {
                            JSONObject o = jsonObject.getJSONObject("params");
                            titleBar.setVisibility(View.VISIBLE);
                            titleBar.setMiddleTitle(o.getString("title"));
                            ImmersionBar.with(getActivity())
                                    .fitsSystemWindows(true)
                                    .statusBarColor(com.belbevik.core.R.color.white)
                                    .statusBarDarkFont(true, 0.2f)
                                    .init();
                        }
                        break;
                    case "setNavigationBarColor":
                        if (jsonObject.has("params")) {
                            JSONObject o = jsonObject.getJSONObject("params");
                            titleBar.setVisibility(View.VISIBLE);
                            ImmersionBar.with(getActivity())
                                    .fitsSystemWindows(true)
                                    .statusBarDarkFont(true, 0.2f)
                                    .init();
                            // Colours are parsed by ColorUtil.getColorArgb; the title text falls
                            // back to black when frontColor is absent.
                            if (o.has("backgroundColor")) {
                                String backgroundColor = o.getString("backgroundColor");
                                titleBar.setBackColor(ColorUtil.getColorArgb(backgroundColor));
                            }
                            if (o.has("frontColor")) {
                                String frontColor = o.getString("frontColor");
                                titleBar.setMiddleTitleColor(ColorUtil.getColorArgb(frontColor));
                            } else {
                                titleBar.setMiddleTitleColor(Color.BLACK);
                            }
                        }
                        break;
                    //改变webView的背景颜色
                    case "setBackgroundColor":
                        if (jsonObject.has("params")) {
                            JSONObject o = jsonObject.getJSONObject("params");
                            if (o.has("backgroundColor")) {
                                String backgroundColor = o.getString("backgroundColor");
                                // The WebView background is first set to colour 0 with its
                                // drawable alpha at 0, then the requested colour is applied.
                                myWebView.getWebView().setBackgroundColor(0);
                                myWebView.getWebView().getBackground().setAlpha(0);
                                myWebView.getWebView().setBackgroundColor(ColorUtil.getColorArgb(backgroundColor));
                            }
                        }
                        break;
                    case "checkVersion":
                        // The reply is sent later by the versionLiveData observer in
                        // initViewModel.
                        checkMag = magString;
                        commonBaseViewModel.checkVersion();
                        break;
                    case "showFullVideoPlayer":
                        // Without params the lambda returns and no player is shown.
                        if (!jsonObject.has("params"))
                            return;
                        JSONObject jsonObject1 = jsonObject.getJSONObject("params");
                        if (jsonObject1.has(top)) {
                            // When top is given, a 400px placeholder div is appended to give the
                            // page room, and the page scrolls by top minus 51dp; with top 500 on a
                            // 3x-density screen 51dp is 153 px, so it scrolls down 347 px.
                            // closePlayer removes that div.
                            int top = jsonObject1.getInt(VolunteerUrlFragment.this.top);
                            myWebView.getWebView().evaluateJavascript("    (function () {\n" +
                                    "        var div = document.createElement(\"div\")\n" +
                                    "        div.style = \"width:100%;height:400px\"\n" +
                                    "        div.className = \"android_append_place\"\n" +
                                    "        document.querySelector(\"body\").appendChild(div)\n" +
                                    "        window.scrollTo(0,window.scrollY+" + (top - AutoSizeUtils.dp2px(getActivity(), 51)) + ")        })()", null);
                        }
                        SuperPlayerModel model = new SuperPlayerModel();
                        //判断是是全屏还是非全屏
                        if (jsonObject1.has(style) && jsonObject1.getString(style).equals("full")) {
                            ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
                            layoutParams.height = -1;
                            layPlayer.setLayoutParams(layoutParams);
                        } else {
                            ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
                            layoutParams.height = height;
                            layPlayer.setLayoutParams(layoutParams);
                        }
                        //设置播放视屏
                        if (jsonObject1.has(video)) {
                            model.url = jsonObject1.getString(video);
                        }
                        //设置视屏类型
                        if (jsonObject1.has(videoTypeVr)) {
                            // Only the exact value "vr" marks a VR video.
                            model.isVRVideo = jsonObject1.getString(videoTypeVr).equals("vr");
                        }
                        layPlayer.setVisibility(View.VISIBLE);
                        btClose.setVisibility(View.VISIBLE);
                        // The player is reset and bound to this lifecycle before playing;
                        // closePlayer removes the observer again.
                        vedioPlayer.resetPlayer();
                        getLifecycle().addObserver(vedioPlayer);
                        //设置是否需要弹幕
                        model.isNeedDanmark = false;
                        //广告设置问题
                        if (jsonObject1.has(videoAD)) {
                            String adlistStr = jsonObject1.getString(videoAD);
                            List<AdvertBean> adlist = GsonUtils.fromJson(adlistStr, new TypeToken<List<AdvertBean>>() {
                            }.getType());
                            if (ObjectUtils.isNotEmpty(adlist)) {
                                setAd(adlist, model);
                            }
                        }
                        vedioPlayer.setWindowBackBTVisible(false, null);
                        vedioPlayer.playWithModel(model);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Shows the shared permission dialog for the given code and answers the pending request:
     * granted sends true, with code 3 also starting a location request, and dismissal sends false.
     */
    private void permissionDialog(Context context, int permission, String s) {
        MyPermissionDialogUtils.checkPermission(context, permission, s, new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                sendMag(true);
                if(permission==3)
                    LocationUtils.startLocation(getActivity(),VolunteerUrlFragment.this);
            }

            @Override
            public void dialogDismiss() {
                sendMag(false);
            }
        });
    }

    /**
     * Builds one PlayerADModel from the list: adsenseType 3 fills the main ad fields and 5 the
     * pause-ad fields, each using only the first entry of its advertVoList. A later bean of the
     * same type overwrites an earlier one, and other types are ignored.
     */
    private void setAd(List<AdvertBean> adBeanList, SuperPlayerModel model) {
        SuperPlayerModel.PlayerADModel playerADModel = new SuperPlayerModel.PlayerADModel();
        for (int i = 0; i < adBeanList.size(); i++) {
            AdvertBean bean = adBeanList.get(i);
            int adsenseType = bean.getAdsenseType();
            List<AdvertBean.AdvertVoListBean> advertVoList = bean.getAdvertVoList();
            switch (adsenseType) {
                case 3:
                    // A null or empty entry list leaves this ad type unset.
                    if (advertVoList == null || advertVoList.size() <= 0) {
                        break;
                    }
                    AdvertBean.AdvertVoListBean advertVoListBean = advertVoList.get(0);
                    playerADModel.adID = "" + advertVoListBean.getId();
                    //1--图片
                    //其他--视频
                    if (advertVoListBean.getAdvertForm() == 1) {
                        playerADModel.url = advertVoListBean.getAdvertUrl();
                        playerADModel.type = "img";
                    } else {
                        playerADModel.url = advertVoListBean.getAdvertUrl();
                        playerADModel.type = "video";
                    }
                    playerADModel.link = advertVoListBean.getLinkAddressObj().getParam();
                    playerADModel.duration = advertVoListBean.getShowTime();
                    playerADModel.closableDuration = advertVoListBean.getCloseTime();
                    //判断广告跳转链接是否为空
                    if (advertVoListBean.getLinkAddressObj().getParam() != null)
                        //跳转设置
                        vedioPlayer.setOnADPlayerClickListener(new SuperPlayerView.OnADPlayerClickListener() {
                            @Override
                            public void click() {
                                if (NoDoubleClickUtils.isDoubleClick())
                                    return;
                                AtyIntent.to(advertVoListBean.getLinkAddressObj().getOpentype(), advertVoListBean.getLinkAddressObj().getParam());
                            }
                        });
                    break;
                case 5:
                    //暂停广告
                    if (advertVoList == null || advertVoList.size() <= 0) {
                        break;
                    }
                    AdvertBean.AdvertVoListBean advertVoListBean1 = advertVoList.get(0);
                    playerADModel.adPauseID = "" + advertVoListBean1.getId();
                    playerADModel.adPauseUrl = advertVoListBean1.getAdvertUrl();
                    playerADModel.adPauseJump = advertVoListBean1.getLinkAddressObj().getParam();
                    playerADModel.adPauseJumpType = advertVoListBean1.getLinkAddressObj().getOpentype();
                default:
                    break;
            }

        }
        // Assigned even when no type matched, which gives the player an empty ad model.
        model.adModel = playerADModel;
    }


    /**
     * Opens the system content picker for any MIME type, wrapped in a chooser, once the permission
     * dialog allows it; dismissal answers the pending callbacks with null.
     */
    private void openFileChoose() {
        MyPermissionDialogUtils.checkPermission(getActivity(), 1, "", new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);// 打开系统文件浏览器界面选择文件
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");// 选择文件类型
                Intent chooser = new Intent(Intent.ACTION_CHOOSER);
                chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");// 命名该选择器界面（非必须）
                chooser.putExtra(Intent.EXTRA_INTENT, intent);
                // The result returns to onActivityResult under CHOOSE_IMAGE.
                startActivityForResult(chooser, CHOOSE_IMAGE);
            }

            @Override
            public void dialogDismiss() {
                setFileCallbackNull();
            }
        });

    }

    void showNotAsk() {
        Log.e("qwh","showNotAsk");
        // Sends the user to this app's system settings page through DeviceUtil.
        DeviceUtil.toSelfSetting(getActivity());
    }

    //有权限
    public void permissionsSuccess() {
        Log.e("qwh","permissionsSuccess");
        Log.e("qwh","有权限");
    }

    // NOTE: Delegate the permission handling to generated method
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        VolunteerUrlFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        Log.e("qwh","onRequestPermissionsResult");
        // Only answers a pending request. The value is true only when read storage, write storage
        // and record audio are all granted (0 is PERMISSION_GRANTED), and it is always sent as a
        // success message.
        if(checkMag==null)
            return;

        JSONObject jsonObject = new JSONObject();
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != 0
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0
                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != 0) {
                Log.e("qwh","无权限");
                jsonObject.put("permission", false);
            }else {
                jsonObject.put("permission", true);
            }
            myXtJsInterface.sendMagSuccess(checkMag, jsonObject);
            checkMag = null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history first and finishes the host activity only when there is none;
        // returning true consumes the key either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (myWebView.getWebView().canGoBack()) {
                myWebView.getWebView().goBack();
            } else {
                getActivity().finish();
            }
            return true;
        }
        return false;
    }

    /**
     * [ValueCallback]获得从本地获得文件
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only CHOOSE_IMAGE results with RESULT_OK deliver a file; on API 21 and above the
        // multi-file callback receives a one-element array, which holds null when no data came
        // back.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CHOOSE_IMAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (uploadFiles != null) {
                        Uri result = data == null ? null : data.getData();
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                } else {
                    if (uploadFile != null) {
                        Uri result = data == null ? null : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // Cancellation answers both callbacks with null; other result codes leave them
            // unchanged.
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }

    }

    /**
     * Message code for hiding the loading overlay, sent with a one-second delay from loadData.
     */
    private static final int DIALOG_DISSMISS = 1;
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        //定义处理消息的方法
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DIALOG_DISSMISS:
                    // The check covers a message arriving after onDestroy has cleared myWebView.
                    if (ObjectUtils.isNotEmpty(myWebView))
                        myWebView.dissmissLoading();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // The bridge is torn down before the WebView is destroyed and nulled, and both happen
        // before super.onDestroy.
        myXtJsInterface.onDestroy();
        if (myWebView != null) {
            myWebView.getWebView().destroy();
            myWebView = null;
        }
        super.onDestroy();

    }

    /**
     * 16:9 player height set in initView and restored when leaving full style or landscape.
     */
    int height;
    /**
     * When true, portrait orientation gives the player container full height in
     * onConfigurationChanged.
     */
    boolean isVerticalVideo = false;

    @Override
    public void onResume() {
        super.onResume();
        //检查该页面是否是在前台
        if (!DeviceUtil.isForeground(getActivity(), activityPath)) {
            FloatWindowView.newInstance(getActivity()).showCus("volunteer");
        }

        // Skipped once the WebView has been destroyed in onDestroy; JavaScript timers resume along
        // with the view.
        if (myWebView != null) {
            myWebView.getWebView().onResume();
            myWebView.getWebView().resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        // Same foreground test as onResume, here closing the floating window.
        if (!DeviceUtil.isForeground(getActivity(), activityPath)) {
            FloatWindowView.newInstance(getActivity()).close();
        }

    }

    @Override
    public void locationChange(AMapLocation aMapLocation) {
        // Error code 0 means a valid result: its fields are saved as JSON under "location_info",
        // replacing the last one. Otherwise the code and info go to "location_ERROR" and the
        // stored location is kept.
        if (aMapLocation.getErrorCode() == 0) {
            LocationBean locationBean = new LocationBean();
            locationBean.setProvince(aMapLocation.getProvince());//省信息
            locationBean.setCity(aMapLocation.getCity());//城市信息
            locationBean.setLatitude(String.valueOf(aMapLocation.getLatitude()));//维度
            locationBean.setLongitude(String.valueOf(aMapLocation.getLongitude()));//经度
            locationBean.setAdCode(aMapLocation.getAdCode());//区域编码
            locationBean.setCityCode(aMapLocation.getCityCode());//城市编码
            locationBean.setCountry(aMapLocation.getCountry());//国家信息
            locationBean.setDistrict(aMapLocation.getDistrict());//城区信息
            Log.e("qwh", GsonUtils.toJson(locationBean));
            mmkv.putString("location_info", GsonUtils.toJson(locationBean));
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            Log.e("qwh", "定位错误:" + "location Error, ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
            mmkv.putString("location_ERROR", "ErrCode:"
                    + aMapLocation.getErrorCode() + ", errInfo:"
                    + aMapLocation.getErrorInfo());
        }
    }

    @OnClick(R2.id.bt_close)
    public void closePlayer() {
        // Ignores a second tap in quick succession.
        if (NoDoubleClickUtils.isDoubleClick())
            return;
        // Undoes showFullVideoPlayer: hides the container, pauses and unbinds the player from the
        // lifecycle, then removes the placeholder div from the page.
        layPlayer.setVisibility(View.GONE);
        vedioPlayer.onPause();
        getLifecycle().removeObserver(vedioPlayer);
        myWebView.getWebView().evaluateJavascript("(function () {\n" +
                "        document.querySelector(\".android_append_place\").remove()\n" +
                "    })()",null );

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The close button is hidden in landscape and shown in portrait.
        btClose.setVisibility(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = layPlayer.getLayoutParams();
        // Landscape sets the container height to ScreenUtils.getScreenWidth(); portrait uses
        // match_parent when isVerticalVideo is set and the stored 16:9 height otherwise.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = ScreenUtils.getScreenWidth();
            layPlayer.setLayoutParams(layoutParams);
        } else {
            if (isVerticalVideo) {
                layoutParams = layPlayer.getLayoutParams();
                layoutParams.height = -1;
                layPlayer.setLayoutParams(layoutParams);
            } else {
                layoutParams.height = height;
                layPlayer.setLayoutParams(layoutParams);
            }


        }

    }
}
