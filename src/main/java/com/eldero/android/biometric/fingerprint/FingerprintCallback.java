package com.eldero.android.biometric.fingerprint;

/** The outcome of a fingerprint check. */
public interface FingerprintCallback {
    void onSucceeded();

    /** A finger that does not match; the check goes on. */
    void onFailed();

    /** No sensor or no enrolled finger. */
    void onHwUnavailable();

    void onCancel();
}
