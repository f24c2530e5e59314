/*
 * Exposes fingerprint checks to Weex JavaScript. biometricsAvaliable reports through its callback
 * whether the device can use fingerprints. authWithBiometrics builds a FingerprintVerifyManager
 * for the current activity and keeps the JS callback in a field. That field is shared: the
 * fingerprint callbacks and onActivityResult, for the device-credential confirmation request, both
 * report through it, so a later authWithBiometrics call redirects earlier results.
 * onActivityDestroy calls cancellationSignal on the last manager built.
 */
package com.eldero.android.weexlib.biometrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.eldero.android.biometric.fingerprint.FingerprintAndrM;
import com.eldero.android.biometric.fingerprint.FingerprintCallback;
import com.eldero.android.biometric.fingerprint.FingerprintVerifyManager;
import com.eldero.android.utils.ElderoCallback;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class BiometricsModule extends WXModule {
    private FingerprintVerifyManager manager;
    /**
     * Holds the callback from the most recent authWithBiometrics. It is set before the context
     * check, so it is replaced even when no manager is built.
     */
    private JSCallback callback;

    /**
     * 判断指纹模块可用性
     *
     * @param jsCallback
     */
    @JSMethod
    public void biometricsAvaliable(JSCallback jsCallback) {
        // With no context the callback is never invoked.
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        // FingerprintManager exists from API level 23, so older devices report unavailable before
        // the service is requested.
        if (Build.VERSION.SDK_INT < 23) {
            if (jsCallback != null) {
                jsCallback.invoke(ElderoCallback.error("指纹模块不可用"));
            }
            return;
        }
        FingerprintManager fingerprintManager = (FingerprintManager) mWXSDKInstance.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
            if (jsCallback != null) {
                jsCallback.invoke(ElderoCallback.error("指纹模块不可用"));
            }
            return;
        }
        // Hardware that is present but has no enrolled fingerprint gives a different error message
        // from missing hardware.
        if (!fingerprintManager.hasEnrolledFingerprints()) {
            if (jsCallback != null) {
                jsCallback.invoke(ElderoCallback.error("没有录入指纹"));
            }
            return;
        }
        if (jsCallback != null) {
            jsCallback.invoke(ElderoCallback.success("指纹模块可用"));
        }
    }

    /**
     * 指纹验证
     *
     * @param jsCallback
     */
    @JSMethod
    public void authWithBiometrics(JSCallback jsCallback) {
        this.callback = jsCallback;
        if (mWXSDKInstance.getContext() == null) {
            return;
        }
        // The Weex context must be an Activity here, and any other Context type throws
        // ClassCastException.
        Activity currentAty = (Activity) mWXSDKInstance.getContext();
        manager = new FingerprintVerifyManager.Builder(currentAty)
                .callback(new FingerprintCallback() {
                    @Override
                    public void onSucceeded() {
                        // Uses the field rather than jsCallback, so the result goes to whichever
                        // callback was stored last.
                        if (callback != null) {
                            callback.invoke(ElderoCallback.success("指纹验证成功"));
                        }
                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onHwUnavailable() {

                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.invoke(ElderoCallback.error("取消指纹识别"));
                        }
                    }
                }).build();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FingerprintAndrM.REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS) {
            // -1 is Activity.RESULT_OK, and any other result, such as the user backing out, is
            // reported as a cancel.
            if (resultCode == -1) {
                if (callback != null) {
                    callback.invoke(ElderoCallback.success("验证成功"));
                }
            } else {
                if (callback != null) {
                    callback.invoke(ElderoCallback.error("取消指纹识别"));
                }
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        if (manager != null) {
            manager.cancellationSignal();
        }
        super.onActivityDestroy();
    }
}
