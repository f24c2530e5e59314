/*
 * Picture selector compression engine whose onStartCompress is empty, so it neither alters the
 * list nor invokes the callback.
 */
package com.belbevik.core.util;

import android.content.Context;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;

import java.util.ArrayList;

public class CompressImageEngine implements CompressEngine {

    @Override
    public void onStartCompress(Context context, ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> call) {
        //不使用压缩
    }
}
