package com.belbevik.xtjs_android.sync;

import java.util.ArrayList;

/**
 * Told how a transfer goes: progress in hundredths, the resulting path or address, or why it failed.
 */
public interface ProgressJSListener {

    void onProgress(long current);

    void onFinish(String url);

    void onFail(String msg);

    void onFinishArray(ArrayList<ImageBean> filePathList);
}
