package com.drabetro.cloud.helper;

import android.content.Context;

import com.cmstopcloud.librarys.utils.ToastUtils;
import com.drabetro.cloud.entities.FileEntity;

import java.util.List;

/**
 * Small shared steps of the cloud screens.
 */
public class CommonHelper {

    /** Tells the user why a request failed. */
    public static void showError(Context context, Throwable e) {
        ToastUtils.show(context, e.getMessage());
    }

    /** Whether one of the uploaded files came from the path. */
    public static boolean containsPath(List<FileEntity> files, String path) {
        for (FileEntity file : files) {
            if (path != null && path.equals(file.getPath())) {
                return true;
            }
        }
        return false;
    }
}
