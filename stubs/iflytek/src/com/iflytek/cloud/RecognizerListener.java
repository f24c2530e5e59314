// Stand-in for the iFlytek speech SDK, written for this app's calls; not the SDK's code.
package com.iflytek.cloud;

import android.os.Bundle;

/**
 * Told how a dictation goes.
 */
public interface RecognizerListener {
    void onBeginOfSpeech();

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onVolumeChanged(int volume, byte[] data);

    void onEndOfSpeech();

    void onError(SpeechError error);

    void onResult(RecognizerResult results, boolean isLast);
}
