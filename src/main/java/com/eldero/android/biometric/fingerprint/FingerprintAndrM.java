/*
 * Runs one fingerprint check and reports it to a FingerprintCallback. authenticate checks the
 * sensor and enrolled fingers, shows a non-cancelable dialog and starts the platform's check with
 * a fresh CancellationSignal, which it keeps in a field so cancel can end the check. A match
 * dismisses the dialog and reports success; a non-match reports failure and the check goes on. An
 * error dismisses the dialog and, unless the signal was cancelled, sends a lockout to the
 * device-credential screen or reports a cancel.
 */
package com.eldero.android.biometric.fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * A fingerprint check through the platform's FingerprintManager, with a dialog whose "取消" cancels
 * it. When too many fingers failed (lockout) the device's own credential screen takes over; its
 * result comes back to the activity with REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS.
 */
public class FingerprintAndrM {
    public static final int REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS = 0x0f01;

    private CancellationSignal cancellationSignal;

    void authenticate(Activity activity, FingerprintCallback callback) {
        FingerprintManager manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
            callback.onHwUnavailable();
            return;
        }
        // The dialog button and the callbacks below capture this local, so they act on this
        // check's signal even if a later call replaces the field.
        CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("请验证指纹")
                .setCancelable(false)
                .setNegativeButton("取消", (d, which) -> {
                    signal.cancel();
                    callback.onCancel();
                })
                .show();
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                dialog.dismiss();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                dialog.dismiss();
                // A cancel from the dialog button has already called onCancel, and a cancel from
                // cancel() reports nothing, so no further outcome follows.
                if (signal.isCanceled()) {
                    return;
                }
                Intent credential = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                        ? ((KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE)).createConfirmDeviceCredentialIntent("指纹验证", null)
                        : null;
                // The intent is null for any error other than a lockout, or when the keyguard
                // gives no intent; the caller then gets onCancel.
                if (credential != null) {
                    activity.startActivityForResult(credential, REQUEST_CODE_CONFIRM_DEVICE_CREDENTIALS);
                } else {
                    callback.onCancel();
                }
            }
        }, null);
    }

    void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }
}
