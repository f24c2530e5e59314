/*
 * Runs a camera QR scanner and routes each decoded string by its content. A login prefix goes to a
 * view-model login call, and any text is handed back unrouted when a web caller opened the screen.
 * Wrapped base64 JSON links and whitelisted web links open pages, coupon and payment prefixes go
 * to verification and a payment login request, and anything else shows a confirm dialog. Camera
 * permission is checked in onStart before scan starts the preview, and onStop stops the camera.
 * Scanning pauses while a dialog is up and resumes through startSpotAndShowRect; results for web
 * callers go back through a shared view model in onDestroy.
 */
package com.belbevik.core.zxing;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.core.R;
import com.belbevik.core.R2;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.PaymentLoginApi;
import com.belbevik.core.net.gson.ResultException;
import com.belbevik.core.point.PointUtil;
import com.belbevik.core.util.AppUtils;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.DefaultPictureSelectorStyle;
import com.belbevik.core.util.GlideEngine;
import com.belbevik.core.util.ListUtil;
import com.belbevik.core.util.MyPermissionDialogUtils;
import com.belbevik.core.util.OnMyPermissionsListener;
import com.belbevik.core.util.QrCodeVerifyProvider;
import com.belbevik.core.util.WhiteListUtils;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.view.EpProgressDialog;
import com.belbevik.core.view.TitleBar;
import com.belbevik.core.vm.QrcodeViewModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Route(path = "/qrcode/scan")
@RuntimePermissions
public class ZxingAty extends BaseAty implements QRCodeView.Delegate {
    /**
     * Tracks whether the flashlight is on; it starts false, so the first tap opens it.
     */
    private boolean flashFlag;
    @BindView(R2.id.titleBar)
    TitleBar titleBar;
    @BindView(R2.id.qrcode_view)
    ZXingView qrcodeView;
    @BindView(R2.id.img_album)
    ImageView imgAlbum;

    /**
     * Filled by ARouter injection in init. When it is non-empty the raw scan text is returned to
     * the caller instead of being routed, and the value closeAlbums hides the album button.
     */
    @Autowired
    String fromWeb;

    private QrcodeViewModel qrcodeViewModel;
    /**
     * App-scope view model; its loginLiveData carries the outcome of zxingLogin back to the
     * observer set up in init.
     */
    ZxingViewModel zxingViewModel;
    private ClipboardManager manager;
    /**
     * Set when the copy button closes the link dialog, so the dismiss callback does not restart
     * scanning on a screen that is about to finish.
     */
    private boolean isExit;

    /**
     * Allowed hosts read by checkWhiteList; while it is null every URL fails the check.
     */
    List<String> whiteList;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_zxing;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("扫一扫");
        // Injection must run before the fromWeb check at the end of init, or that check would
        // always see null.
        ARouter.getInstance().inject(this);
        manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);


        whiteList = WhiteListUtils.getWhiteList(this);

        qrcodeView.setDelegate(this);
        // Stretches the scan box to the full screen width.
        qrcodeView.getScanBoxView().setRectWidth(ScreenUtils.getScreenWidth());
        qrcodeViewModel = getAppScopeVm(QrcodeViewModel.class);
        // Messages posted to the app-scope view model are shown as a hint dialog, which pauses
        // scanning until it is confirmed.
        qrcodeViewModel.qrcodeLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showHint(s);
            }
        });

        zxingViewModel = getAppScopeVm(ZxingViewModel.class);
        zxingViewModel.loginLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // An empty value resumes scanning so another code can be tried; any non-empty
                // value is taken as a finished login and closes the screen.
                if (ObjectUtils.isEmpty(s)) {
                    if (qrcodeView != null) {
                        qrcodeView.startSpotAndShowRect();
                    }
                } else {
                    ToastUtils.showShort("登录成功");
                    finish();
                }
            }
        });
        if (ObjectUtils.isNotEmpty(fromWeb) && "closeAlbums".equals(fromWeb)) {
            imgAlbum.setVisibility(View.GONE);
        }
    }

    /**
     * Raw scan text kept for a web caller and read in onDestroy; it stays null if no code was
     * scanned.
     */
    String result;

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i("TAG", "onScanQRCodeSuccess");
        vibrate();
        if (!TextUtils.isEmpty(result)) {

            // The order of checks matters. The login prefix is tested before fromWeb, so a login
            // code is never returned to a web caller. A wrapped qrcode?param= link is tested
            // before the plain whitelist check.
            if (result.startsWith("lxh:")) {
                // Without a logged-in user no login request is sent; the user is sent to log in
                // instead.
                if (ObjectUtils.isEmpty(BaseApp.getInstance().getUserEntity())) {
                    ToastUtils.showShort("请先登录");
                    PointUtil.toLogin("扫码");
                } else {
                    zxingViewModel.zxingLogin(result);
                }
            } else if (!TextUtils.isEmpty(fromWeb)) {
                this.result = result;
                finish();
            } else if (URLUtil.isNetworkUrl(result) && result.contains("qrcode?param=")) {
                String start = "param=";
                result = result.substring(result.indexOf(start) + start.length());
                JSONObject json = null;
                try {
                    byte[] bytes = EncodeUtils.base64Decode(result);
                    json = new JSONObject(new String(bytes));
                    String opentype = null;
                    String param = null;
                    // A missing key leaves opentype or param null; a null opentype matches none of
                    // the web types and goes to the generic AtyIntent branch.
                    if (json.has("opentype")) {
                        opentype = json.get("opentype").toString();
                    }
                    if (json.has("param")) {
                        param = json.get("param").toString();
                    }
                    // These four types open a web page only for a network URL whose host passes
                    // the whitelist; anything else goes to the link dialog so the user decides.
                    if ("webapp".equals(opentype) || "ad".equals(opentype) || "url".equals(opentype) || "web".equals(opentype)) {
                        if (URLUtil.isNetworkUrl(param) && checkWhiteList(param)) {
                            AtyIntent.to("web", param);
                            finish();
                        } else {
                            showDialog(param);
                            // Returns without finishing so the dialog stays on this screen.
                            return;
                        }
                    } else {
                        // Other types are passed straight to AtyIntent with their param, and the
                        // scanner closes.
                        AtyIntent.to(opentype, param);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showHint("无法识别该二维码");
                }
            } else if (URLUtil.isNetworkUrl(result) && checkWhiteList(result)) {
                AtyIntent.to("web", result);
                finish();
            } else if (result.startsWith("coupon://")) {
                // The verifier is looked up by route; this branch does not finish the screen.
                QrCodeVerifyProvider provider = (QrCodeVerifyProvider) ARouter.getInstance().build("/ticket/qrcode_verify").navigation();
                provider.verify(result);
            } else if (result.startsWith("payment:")) {
                paymentLogin(result);
            } else {
                showDialog(result);
            }
        }
    }

    private EpProgressDialog progressDialog;

    /**
     * Sends the whole scanned text, prefix included, as the token. Both the response and failure
     * paths dismiss the progress dialog and finish the screen, so one payment code is handled per
     * visit.
     */
    private void paymentLogin(String token) {
        // The progress dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = EpProgressDialog.createDialog(this);
        }
        progressDialog.show();
        PaymentLoginApi.getNetServer().paymentLogin(token).enqueue(new Callback<ApiResponse<Object>>() {
            @Override
            public void onResponse(@NonNull Call<ApiResponse<Object>> call, @NonNull Response<ApiResponse<Object>> response) {
                if (response.isSuccessful()) {
                    ApiResponse<Object> apiResponse = response.body();
                    if (apiResponse != null) {
                        // Status 1 counts as success; any other status shows the server's message.
                        if (apiResponse.getStatus() == 1) {
                            ToastUtils.showShort("扫码成功");
                        } else {
                            ToastUtils.showShort(apiResponse.getMsg());
                        }
                    } else {
                        ToastUtils.showShort(response.message());
                    }
                } else {
                    ToastUtils.showShort(response.message());
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                finish();
            }

            @Override
            public void onFailure(@NonNull Call<ApiResponse<Object>> call, @NonNull Throwable t) {
                t.printStackTrace();
                // A ResultException carries its own error text, which is shown in place of the
                // throwable message.
                if (t instanceof ResultException) {
                    ToastUtils.showShort(((ResultException) t).getErrmsg());
                } else {
                    ToastUtils.showShort(t.getMessage());
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * Shows the text in a one-button dialog; scanning starts again when it is confirmed.
     */
    private void showHint(String s) {
        // Scanning and the frame are hidden while the dialog is up, so no new result arrives
        // behind it.
        qrcodeView.stopSpotAndHiddenRect();
        CommonDialog dialog = new CommonDialog(ZxingAty.this);
        dialog.setTitle(s).setSingle(true).setPositive("确定").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                qrcodeView.startSpotAndShowRect();
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {

            }

            @Override
            public void onDialogDismiss() {

            }
        }).show();
    }

    /**
     * Shows a scanned link or text with two choices: copy it to the clipboard and close, or open
     * it in the web page and close. Dismissing the dialog any other way resumes scanning.
     */
    private void showDialog(String result) {
        qrcodeView.stopSpotAndHiddenRect();
        CommonDialog dialog = new CommonDialog(ZxingAty.this);
        dialog.setTitle("将要访问").setMessage(result).setNegtive("继续访问").setPositive("复制链接")
                .setPositiveColor(R.color.red_hint)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        ClipData clipData = ClipData.newPlainText("qrcode", result);
                        manager.setPrimaryClip(clipData);
                        ToastUtils.showShort("已复制剪贴板");
                        isExit = true;
                        dialog.dismiss();
                        // finish runs only once the dialog reports that it is no longer showing.
                        if (!dialog.isShowing()) {
                            finish();
                        }

                    }

                    @Override
                    public void onNegativeClick() {
                        AtyIntent.to("web", result);
                        finish();
                    }

                    @Override
                    public void onDialogDismiss() {
                        if (!isExit) {
                            qrcodeView.startSpotAndShowRect();
                        }
                    }
                }).show();
    }

    public boolean checkWhiteList(String url) {
        if (url == null || whiteList == null) {
            return false;
        }
        // A string without a host, such as plain text, is rejected here.
        String host = Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        for (String whiteUrl : whiteList) {
            if (whiteUrl == null) {
                continue;
            }
            if (whiteUrl.contains("://")) {
                String whiteHost = Uri.parse(whiteUrl.trim()).getHost();
                // A URL entry with no host becomes empty, and matchesHost rejects an empty entry.
                whiteUrl = whiteHost == null ? "" : whiteHost;
            }
            if (whiteUrl.contains("*")) {
                int x = whiteUrl.indexOf("*");
                whiteUrl = whiteUrl.substring(x + 1);
            }

            if (matchesHost(host, whiteUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the exact domain or any subdomain of it after dropping one leading dot. The dot in
     * the endsWith check stops a host like xfoo.com from matching foo.com, and an empty domain
     * never matches.
     */
    private boolean matchesHost(String host, String domain) {
        domain = domain.trim().toLowerCase(Locale.ROOT);
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        if (domain.isEmpty()) {
            return false;
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every start, so coming back from the settings page with the permission
        // granted starts the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            scan();
        } else {
            // A non-empty camera value in mmkv chooses the go-to-settings dialog over the request
            // explanation; its cancel only closes the dialog and leaves the screen open.
            if (!TextUtils.isEmpty(mmkv.decodeString("camera"))) {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("您已拒绝相机权限,是否从手机设置里面开启")
                        .setNegtive("取消")
                        .setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                PermissionUtils.launchAppDetailsSettings();
                                dialog.dismiss();

                            }

                            @Override
                            public void onNegativeClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogDismiss() {

                            }
                        }).show();

            } else {
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle("申请相机权限说明").setMessage(getString(R.string.permission_camera_scan)).setNegtive("取消").setPositive("确定")
                        .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                // The generated dispatcher asks for the permission and calls scan
                                // once it is granted, or refuseCamera or askAgain otherwise.
                                ZxingAtyPermissionsDispatcher.scanWithPermissionCheck(ZxingAty.this);
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegativeClick() {
                                // Declining the explanation closes the scanner.
                                finish();
                            }

                            @Override
                            public void onDialogDismiss() {

                            }
                        }).show();
            }

        }
    }


    /**
     * Makes the preview visible, opens the camera and starts decoding; onStop undoes only the
     * camera part.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    public void scan() {
        qrcodeView.setVisibility(View.VISIBLE);
        qrcodeView.startCamera();
        qrcodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // The camera is released before the superclass stop, and onStart opens it again when the
        // screen returns.
        qrcodeView.stopCamera();
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // A web caller gets a value here: the scanned text if one was captured, otherwise null.
        if (fromWeb != null) {
            if (result != null) {
                qrcodeViewModel.qrcodeResultData.postValue(result);
            } else {
                qrcodeViewModel.qrcodeResultData.postValue(null);
            }
        }

        qrcodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 milliseconds as feedback for each scan result.
        vibrator.vibrate(200);
    }

    @OnClick(R2.id.img_flash)
    void imgFlash() {
        if (flashFlag) {
            qrcodeView.closeFlashlight();
        } else {
            qrcodeView.openFlashlight();
        }
        // Flipped after the call so the flag matches the new flashlight state.
        flashFlag = !flashFlag;
    }

    @OnClick(R2.id.img_album)
    void imgAlbum() {
        // Storage permission is checked first with request code 1, and the picker allows a single
        // image.
        MyPermissionDialogUtils.checkPermission(ZxingAty.this, 1, getString(R.string.permission_storage_scan_qrcode), new MyPermissionDialogUtils.CheckPermissionInterface() {
            @Override
            public void havePermission() {
                PictureSelector.create(ZxingAty.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setSelectorUIStyle(new DefaultPictureSelectorStyle())
                        .setMaxSelectNum(1)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setPermissionsInterceptListener(new OnMyPermissionsListener(1))
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (!ListUtil.isNullOrEmpty(result)) {
                                    String realPath = result.get(0).getRealPath();
                                    // Falls back to getPath when no real path is given.
                                    // decodeQRCode reports its result through onScanQRCodeSuccess,
                                    // so album codes follow the same routing as camera scans.
                                    if (TextUtils.isEmpty(realPath)) {
                                        realPath = result.get(0).getPath();
                                    }
                                    qrcodeView.decodeQRCode(realPath);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }

            @Override
            public void dialogDismiss() {

            }
        });
    }

    /**
     * A denied camera permission closes the scanner.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA})//拒绝权限
    public void refuseCamera() {
        finish();
    }

    /**
     * After never-ask-again the only way forward is the app settings page; cancel closes the
     * screen.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA})//拒绝权限
    public void askAgain() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("您已拒绝相机权限，并不再询问,是否从手机设置里面开启")
                .setNegtive("取消")
                .setPositive("确定")
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        dialog.dismiss();
                        AppUtils.gotoAppSettings(ZxingAty.this);
                    }

                    @Override
                    public void onNegativeClick() {
                        finish();
                    }

                    @Override
                    public void onDialogDismiss() {

                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding lets the dispatcher call scan or the denial handlers after the system
        // prompt.
        ZxingAtyPermissionsDispatcher.onRequestPermissionsResult(ZxingAty.this, requestCode, grantResults);

    }
}
