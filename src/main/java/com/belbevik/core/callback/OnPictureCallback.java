/*
 * Bridges the picture selector's result callback to a List-based one. The inherited ArrayList
 * overload fills each item's empty real path from its plain path, then hands the list on. Cancel
 * does nothing unless it is overridden.
 */
package com.belbevik.core.callback;

import android.text.TextUtils;
import android.util.Log;

import com.belbevik.core.util.ListUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public interface OnPictureCallback extends OnResultCallbackListener<LocalMedia> {
    void onResult(List<LocalMedia> result);

    @Override
    default void onResult(ArrayList<LocalMedia> result) {
        Log.i("TAG", "onResult1111: " + result);
        if (!ListUtil.isNullOrEmpty(result)) {
            for (LocalMedia media : result) {
                if (TextUtils.isEmpty(media.getRealPath())) {
                    media.setRealPath(media.getPath());
                }
            }
        }
        Log.i("TAG", "onResult2222: " + result);
        // Casting to List picks the abstract overload that implementers supply, instead of
        // recursing back into this method.
        onResult((List<LocalMedia>) result);
    }

    @Override
    default void onCancel() {
    }
}
