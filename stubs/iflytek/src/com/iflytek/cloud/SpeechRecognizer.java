// Stand-in for the iFlytek speech SDK, written for this app's calls; not the SDK's code.
package com.iflytek.cloud;

import android.content.Context;

/**
 * Dictation. The speech service is not available here: createRecognizer tells the listener
 * ERROR_NOT_AVAILABLE and gives no recognizer.
 */
public class SpeechRecognizer {

    private SpeechRecognizer() {
    }

    /**
     * Always null: speech recognition is not available.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_NOT_AVAILABLE);
        }
        return null;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public String getParameter(String key) {
        return null;
    }

    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(ErrorCode.ERROR_NOT_AVAILABLE, "speech recognition not available"));
        return ErrorCode.ERROR_NOT_AVAILABLE;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean destroy() {
        return true;
    }
}
