/*
 * Lets a web page open a native QR scanner and get the decoded text back. execute checks a global
 * enable flag, stores the callback in a field and, on the UI thread, requests the camera and
 * storage-read permissions. The permission results are remembered in shared preferences, and they
 * decide whether the scan screen is launched. The scan screen's result comes back through
 * onActivityResult, which answers the stored callback, so that field links the request to its
 * later result.
 */
package com.eldero.android.jssdklib.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.eldero.android.jscomplat.jpaas.ConstantNew;
import com.eldero.android.jscomplat.utils.SPUtils;
import com.eldero.android.jscomplat.utils.ToastUtils;
import com.eldero.android.jscomplat.widget.dialog.JmDialog;
import com.eldero.android.jscomplat.widget.qrcode.activity.CaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class QRCodePlugin extends CordovaPlugin {

    /**
     * Callback of the most recent execute call. A new call replaces it, so only the latest request
     * receives the scan result.
     */
    protected CallbackContext mCallbackContext;
    /**
     * Subscription to the permission request. It is disposed in onDestroy so that results arriving
     * after the plugin is torn down are not processed.
     */
    private Disposable mDisposable;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // When the feature is disabled, execute returns true without answering the callback; only
        // a toast is shown.
        if (!ConstantNew.GOT_DEVICE_PLUGIN){
            ToastUtils.showShort("设备能力组件未被开启");
            return true;
        }
        mCallbackContext = callbackContext;
        if ("getQRCode".equals(action)) {
            cordova.getActivity().runOnUiThread(this::getQRCode);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


    /**
     * 获取二维码
     */
    private void getQRCode() {
        // requestEach emits one result per permission. The camera result is saved as a denied
        // flag, which is true when the permission is not granted. The storage result reads that
        // flag back, so the scanner opens only when the camera flag was written first and both
        // permissions were granted.
        mDisposable = new RxPermissions(cordova.getActivity()).requestEach(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                            if (permission.name.equalsIgnoreCase(Manifest.permission.CAMERA)) {
                                SPUtils.init().putBoolean(Manifest.permission.CAMERA, !permission.granted);
                                if (permission.granted) {
                                    //同意了权限
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //拒绝了权限
                                    ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
                                } else {
                                    //勾选不再提醒后拒绝，提示用户需要去应用详情-权限中手动开启
                                    new JmDialog.Builder(cordova.getActivity())
                                            .setTitle("提示")
                                            .setMessage("我们需要相机权限为您提供服务，请在设置中开启")
                                            .setPositiveButton("我知道了", (i, dialog, value) -> {

                                            })
                                            .create()
                                            .show();
                                }

                            } else if (permission.name.equalsIgnoreCase(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                if (permission.granted) {
                                    //同意了权限
                                    SPUtils.init().putBoolean(Manifest.permission.READ_EXTERNAL_STORAGE, false);
                                    // The default of true means an unrecorded camera result counts
                                    // as denied. With both permissions granted, the scanner opens
                                    // and the handler returns before reaching the error below.
                                    if (!SPUtils.init().getBoolean(Manifest.permission.CAMERA, true)) {
                                        intentQRCode();
                                        return;
                                    }

                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    //拒绝了权限
                                    ToastUtils.showShort("您已拒绝权限，无法使用二维码组件");
                                } else {
                                    //勾选不再提醒后拒绝，提示用户需要去应用详情-权限中手动开启
                                    new JmDialog.Builder(cordova.getActivity())
                                            .setTitle("提示")
                                            .setMessage("我们需要读取手机储存权限为您提供服务，请在设置中开启")
                                            .setPositiveButton("我知道了", (i, dialog, value) -> {

                                            })
                                            .create()
                                            .show();
                                }
                                // Reached for every storage result that does not open the scanner:
                                // storage denied, or storage granted while the camera flag says
                                // denied.
                                mCallbackContext.error("您已拒绝权限，无法使用二维码组件");
                            }
                        }
                );

    }

    /**
     * 调取自定义二维码扫描界面
     */
    private void intentQRCode() {
        Intent intent = new Intent(cordova.getActivity(), CaptureActivity.class);
        // Request code 1 is passed, but onActivityResult decides only on the result code.
        cordova.startActivityForResult(this, intent, 1);
    }

    /**
     * 获取二维码扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK sends the SCAN_RESULT extra to the page. Any other code, such as leaving the
        // scanner without scanning, is reported to the page as a cancelled scan.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String result = intent.getStringExtra("SCAN_RESULT");
                mCallbackContext.success(result);
                break;
            default:
                mCallbackContext.error("扫描已取消");
                break;
        }
    }

}
