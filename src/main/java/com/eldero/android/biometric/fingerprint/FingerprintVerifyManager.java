/*
 * Builder collects an activity and a callback. build() calls the private constructor, which starts
 * the fingerprint check at once, so the callback must be set before build(). cancellationSignal()
 * ends that check through the same FingerprintAndrM instance.
 */
package com.eldero.android.biometric.fingerprint;

import android.app.Activity;

/** Starts a fingerprint check when built; cancellationSignal ends it. */
public class FingerprintVerifyManager {
    private final FingerprintAndrM fingerprint = new FingerprintAndrM();

    private FingerprintVerifyManager(Builder builder) {
        fingerprint.authenticate(builder.activity, builder.callback);
    }

    public void cancellationSignal() {
        fingerprint.cancel();
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
